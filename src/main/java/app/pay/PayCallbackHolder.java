/*
 * Process-wide holder pairing a WeChat pay callback with the activity that registered it; register
 * replaces both, and clear drops both.
 */
package app.pay;

import android.app.Activity;

import com.talvavan.pay.wx.OnWXPayEntryaCallBack;

public class PayCallbackHolder {
    private Activity activity;
    private OnWXPayEntryaCallBack callback;

    private static class SingletonHolder {
        private static final PayCallbackHolder instance = new PayCallbackHolder();
    }

    public static PayCallbackHolder getInstance() {
        return PayCallbackHolder.SingletonHolder.instance;
    }

    private PayCallbackHolder() {
    }

    public OnWXPayEntryaCallBack getCallback() {

        // The callback is handed out only while its activity exists and is not finishing;
        // otherwise the result is null.
        if (null != activity && !activity.isFinishing()) {
            return callback;
        }
        return null;
    }

    public void register(Activity activity, OnWXPayEntryaCallBack callback) {
        this.activity = activity;
        this.callback = callback;
    }


    public void clear() {
        callback = null;
        activity = null;
    }
}
