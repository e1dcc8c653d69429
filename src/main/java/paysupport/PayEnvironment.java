/*
 * Mixes static helpers used by every pay page with per-instance payment launches. The static part
 * keeps one app-wide IPayEventHandle, reads device state, formats countdowns, parses times and
 * turns the pay page's activity result into listener calls. Each instance launches app payments
 * through AliPay or WxPay, wrapping the page's callback so results are dropped once release has
 * been called. The web payments only open an address in another app, and their outcome comes back
 * later through the pay page rather than through the callback.
 */
package paysupport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.talvavan.pay.IPayEventHandle;
import com.talvavan.pay.InnerPayCallback;
import com.talvavan.pay.InnerPayCallbackWithReason;
import com.talvavan.pay.TalvavanPayListener;
import com.talvavan.pay.model.PayOrderModel;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import alipay.AliPay;
import oms.mmc.util.MMCUtil;
import wxpay.WxPay;

/**
 * What the pay pages share: the app's pay event handle, the state of the device (WeChat, time zone,
 * a finished screen), the time texts of the countdowns, the answer of the pay page, and per page
 * the launch of the app and web payments, whose results stop coming once the page is released.
 */
public class PayEnvironment {

    private static final String TAG = "PayEnvironment";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * One handle for the whole process; setting it again replaces the previous one, and it stays
     * null until set.
     */
    private static IPayEventHandle payEventHandle;

    /**
     * Per instance, so releasing one page does not silence another page's payments.
     */
    private boolean released;

    public static void setPayEventHandle(IPayEventHandle handle) {
        payEventHandle = handle;
    }

    public static IPayEventHandle getPayEventHandle() {
        return payEventHandle;
    }

    public static boolean isWechatInstalled(Context context) {
        try {
            // Only the lookup's success matters; a missing package throws NameNotFoundException,
            // which means not installed.
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Hours east of UTC on this device now. */
    public static int getTimezone() {
        // Includes daylight saving in effect now, and the division truncates toward zero: an
        // offset of 5 h 30 min (19,800,000 ms) gives 5, and minus 3 h 30 min gives -3.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }

    /** True for no context, or for a screen that is finishing or gone. */
    public static boolean isActivityFinished(Context context) {
        // Any non-Activity context, such as the application context, counts as not finished.
        return context == null || context instanceof Activity && MMCUtil.isFinishing((Activity) context);
    }

    /** True when the cancel needs nothing more from the page: it has no screen left to show a dialog on. */
    public static boolean handleCancel(Activity activity) {
        return isActivityFinished(activity);
    }

    /** Logs the pay page method that changed the pay state. */
    public static void notifyStateChanged() {
        // The frame is taken at a fixed depth of the stack, so calling this through another helper
        // method changes which method gets logged.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[2];
        Log.d(TAG, caller.getClassName() + "." + caller.getMethodName());
    }

    /** mm:ss of a countdown. */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        // Minutes are not capped at 60: 125,000 ms gives 02:05, while 3,700,000 ms gives 61:40.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** HH:mm:ss of a countdown. */
    public static String formatHms(long millis) {
        long seconds = millis / 1000;
        // Hours are not capped at 24: 3,725,000 ms is 3,725 s, which gives 01:02:05.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The time of the text in the pattern, in milliseconds; 0 when it does not match. */
    public static long parseTime(String pattern, String text) {
        try {
            // A new formatter on each call, so no formatter instance is shared between threads;
            // the text is read in the device's default time zone.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Whole hours from now until the time. */
    public static long hoursUntil(long time) {
        // Truncates toward zero and turns negative once the time has passed: 90 minutes ahead
        // gives 1, and 90 minutes ago gives -1.
        return (time - System.currentTimeMillis()) / 3600000;
    }

    /** The time of a yyyyMMddHHmmss birthday, in milliseconds; 0 when it does not match. */
    public static long toTimestamp(String birthday) {
        // For example, 20000102030405 reads as 2000-01-02 03:04:05 in the device's time zone.
        return parseTime("yyyyMMddHHmmss", birthday);
    }

    /**
     * Reads what the pay page answered: pay_status 2 is paid, any other status is not; the order
     * comes from pay_order_data.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, TalvavanPayListener listener) {
        // Without a pay_status extra the listener is not called at all, not even with onPayFail.
        if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra("pay_status")) {
            return;
        }
        String orderJson = data.getStringExtra("pay_order_data");
        // An absent order extra still reaches the listener, as a null order.
        PayOrderModel order = orderJson == null ? null : new Gson().fromJson(orderJson, PayOrderModel.class);
        // The 0 default is never used here, because the status was checked to be present above.
        if (data.getIntExtra("pay_status", 0) == 2) {
            listener.onPaySuccess(order);
        } else {
            listener.onPayFail(order);
        }
    }

    public void payAlipayApp(Activity activity, String data, InnerPayCallbackWithReason callback) {
        new AliPay(activity).pay(data, pageCallback(callback));
    }

    /** data: the server's WeChat pay data, with its appid. */
    public void payWechatApp(Activity activity, String data, InnerPayCallbackWithReason callback) {
        String appId;
        try {
            // Only an unreadable JSON text fails here; a missing appid key does not throw.
            appId = new JSONObject(data).optString("appid");
        } catch (Exception e) {
            // A parse failure ends the payment at once, and WxPay is never created.
            callback.onPayFailure(e.getMessage());
            return;
        }
        new WxPay(activity, appId).pay(data, pageCallback(callback));
    }

    /** data: the pay page's web address; the page asks for the order when the user comes back. */
    public void payWechatH5(Activity activity, String data, InnerPayCallbackWithReason callback) {
        openPayUrl(activity, data, callback);
    }

    public void payAlipayWap(Activity activity, String data, InnerPayCallbackWithReason callback) {
        openPayUrl(activity, data, callback);
    }

    /** Results that come after this are no longer handed to the page. */
    public void release() {
        released = true;
    }

    /**
     * Hands the address to whatever app handles ACTION_VIEW; only a failure to start it is
     * reported here.
     */
    private void openPayUrl(Activity activity, String url, InnerPayCallbackWithReason callback) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // This reaches the callback directly, not through pageCallback, so the release check
            // does not apply to it.
            callback.onPayFailure(e.getMessage());
        }
    }

    /**
     * The release flag is read when each result arrives, not when the payment starts, so a payment
     * begun before release still drops its late result.
     */
    private InnerPayCallback pageCallback(final InnerPayCallbackWithReason callback) {
        return new InnerPayCallback() {
            @Override
            public void onPaySuccess() {
                if (!released) callback.onPaySuccess();
            }

            @Override
            public void onPayFailture() {
                if (!released) callback.onPayFailture();
            }

            @Override
            public void onPayCancel() {
                if (!released) callback.onPayCancel();
            }
        };
    }
}
