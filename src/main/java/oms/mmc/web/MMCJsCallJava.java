/*
 * Only the methods marked @JavascriptInterface can be called from page script. Each one forwards
 * straight to impl, and the two getters return impl's JSON objects as text, since the bridge
 * passes strings.
 */
package oms.mmc.web;

import android.webkit.JavascriptInterface;

/**
 * The bridge that pages reach as "lingjiWebApp": each call is handed to the SimJsCallJavaImpl it
 * wraps.
 */
public class MMCJsCallJava {

    /**
     * Protected so that MMCJsCallJavaV2 calls the same impl.
     */
    protected final SimJsCallJavaImpl impl;

    public MMCJsCallJava(SimJsCallJavaImpl impl) {
        this.impl = impl;
    }

    /**
     * Bridge calls arrive on a WebView background thread, not the UI thread, so any UI work in
     * impl has to switch threads.
     */
    @JavascriptInterface
    public void MMCGoto(String data) {
        impl.MMCGoto(data);
    }

    @JavascriptInterface
    public void MMCLogin(String data) {
        impl.MMCLogin(data);
    }

    @JavascriptInterface
    public void MMCOnlinePay(String data, String callback) {
        impl.MMCOnlinePay(data, callback);
    }

    @JavascriptInterface
    public String MMCGetUserInfo() {
        return impl.getUserJson().toString();
    }

    @JavascriptInterface
    public String MMCGetAppInfo() {
        return impl.getAppJson().toString();
    }
}
