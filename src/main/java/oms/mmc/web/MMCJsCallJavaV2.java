/*
 * Adds a two-argument MMCGoto that passes the page's callback name to impl, beside the inherited
 * one-argument form that the page can still call.
 */
package oms.mmc.web;

import android.webkit.JavascriptInterface;

/**
 * The bridge that pages reach as "MMCWKEventClient": the calls of MMCJsCallJava, and MMCGoto with
 * a callback that is run in the page.
 */
public class MMCJsCallJavaV2 extends MMCJsCallJava {

    public MMCJsCallJavaV2(SimJsCallJavaImpl impl) {
        super(impl);
    }

    /**
     * Script picks the overload by the number of arguments it passes.
     */
    @JavascriptInterface
    public void MMCGoto(String data, String callback) {
        impl.MMCGoto(data, callback);
    }
}
