package oms.mmc.web;

import android.webkit.JavascriptInterface;

import java.lang.reflect.Method;

/**
 * The bridge that pages reach as "MMCWKEventClient": the calls of MMCJsCallJava with a callback
 * that is run in the page, and postMessage, which reaches any public method of the wrapped
 * handler that takes the message as its one String.
 */
public class MMCJsCallJavaV2 extends MMCJsCallJava {

    public MMCJsCallJavaV2(SimJsCallJavaImpl impl) {
        super(impl);
    }

    @JavascriptInterface
    public void MMCGoto(String data, String callback) {
        impl.MMCGoto(data, callback);
    }

    @JavascriptInterface
    public void postMessage(String method, String data) {
        try {
            Method target = impl.getClass().getMethod(method, String.class);
            target.setAccessible(true);
            target.invoke(impl, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
