package com.talvavan.pay.paypal;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Opens a payment page at url and reports the outcome to result as an Integer and an Intent.
 */
public interface IPayPayUrlCallback {

    /***
     * 跳转到支付页面
     *
     * @param fragmentActivity 上下文
     * @param url 网址
     * @param result 回调结果
     */
    void goWebPayForResult(FragmentActivity fragmentActivity, String url, Function2<Integer, Intent, Unit> result);
}
