/*
 * Sends fixed Umeng events for two pay flows, order recovery and order check. Each flow is one
 * event id, and the stage (start, success or fail) goes in as the label. Every method is a single
 * MobclickAgent.onEvent call with the given context, and nothing is kept between calls.
 */
package paycore;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Umeng events of the pay flows: the recovery of past orders and the check of an order.
 */
public final class PayLauncher {

    private static final String RECOVER = "mmc_pay_recover";
    private static final String ORDER_CHECK = "mmc_pay_order_check";

    private PayLauncher() {
    }

    public static void onRecoverStart(Context context) {
        MobclickAgent.onEvent(context, RECOVER, "start");
    }

    public static void onRecoverSuccess(Context context) {
        MobclickAgent.onEvent(context, RECOVER, "success");
    }

    public static void onRecoverFail(Context context) {
        MobclickAgent.onEvent(context, RECOVER, "fail");
    }

    public static void onOrderCheckStart(Context context) {
        MobclickAgent.onEvent(context, ORDER_CHECK, "start");
    }

    public static void onOrderCheckSuccess(Context context) {
        MobclickAgent.onEvent(context, ORDER_CHECK, "success");
    }

    public static void onOrderCheckFail(Context context) {
        MobclickAgent.onEvent(context, ORDER_CHECK, "fail");
    }

    /**
     * The message itself is the label, so each distinct text shows up as its own value under one
     * shared event id.
     */
    public static void logEvent(Context context, String message) {
        MobclickAgent.onEvent(context, "mmc_pay_log", message);
    }
}
