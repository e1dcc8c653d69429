package com.talvavan.pay.paypal;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function2;
import kotlin.t_2;

public class PayPayUrlCallbackImpl implements IPayPayUrlCallback {

    /**
     * Does nothing with its arguments; result is not invoked.
     */
    @Override
    public void goWebPayForResult(FragmentActivity fragmentActivity, String url, Function2<Integer, Intent, t_2> result) {
    }
}
