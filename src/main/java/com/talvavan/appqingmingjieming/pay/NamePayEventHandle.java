/*
 * The pay screen calls these hooks; feedback opens the support page, whose url is built from the
 * activity, in the in-app browser.
 */
package com.talvavan.appqingmingjieming.pay;

import android.app.Activity;

import com.talvavan.appqingmingjieming.web.NameWebBrowserActivity;
import com.talvavan.lib.base.utils.KefuUrlBuilder;
import com.talvavan.pay.IPayEventHandle;

/**
 * 支付页上的反馈交给起名解名客服页面；本应用没有 VIP 介绍页，VIP 图默认不显示
 */
public class NamePayEventHandle implements IPayEventHandle {

    @Override
    public void onHandleFeedBack(Activity activity) {
        NameWebBrowserActivity.launch(activity, KefuUrlBuilder.buildKefuUrl(activity), "起名解名客服");
    }

    /**
     * Left empty, so a tap on the VIP image does nothing.
     */
    @Override
    public void onHandleVipClick(Activity activity) {
    }
}
