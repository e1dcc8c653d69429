package dd;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Umeng events of the pay channel the user pays with.
 */
public final class PointCountUtil {

    private static final String EVENT = "mmc_pay_channel";

    private PointCountUtil() {
    }

    public static void onAliPay(Context context) {
        MobclickAgent.onEvent(context, EVENT, "alipay");
    }

    public static void onWeChatPay(Context context) {
        MobclickAgent.onEvent(context, EVENT, "wechat");
    }

    public static void onUnionPay(Context context) {
        MobclickAgent.onEvent(context, EVENT, "unionpay");
    }

    public static void onGmPay(Context context) {
        MobclickAgent.onEvent(context, EVENT, "google");
    }
}
