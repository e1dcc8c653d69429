/*
 * A subclass of SimJsCallJavaImpl with no members of its own. The constructor hands the activity,
 * pay activity class, WebView and parameters straight to the superclass, which handles every call
 * from the page.
 */
package com.velviria.lib.jieyizhuanqu.Interface.iml;

import android.app.Activity;
import android.webkit.WebView;

import oms.mmc.web.SimJsCallJavaImpl;
import oms.mmc.web.WebIntentParams;

/**
 * 解疑网页的 JS 桥，登录、跳转和支付都走通用桥。
 */
public class LanvaVikJsCallJavaImpl extends SimJsCallJavaImpl {

    public LanvaVikJsCallJavaImpl(Activity activity, Class<?> payActivity, WebView webView, WebIntentParams params) {
        super(activity, payActivity, webView, params);
    }
}
