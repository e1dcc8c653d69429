/*
 * Thin static wrappers over Umeng: events are forwarded to MobclickAgent, and the app key and the
 * device id are read through UMUtils.
 */
package stats;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.utils.UMUtils;

/**
 * The app's statistics entry: events go to Umeng.
 */
public class StatisticsAgent {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /** The label is the event's value, e.g. which button of the page was clicked. */
    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    /** Counts a page being created, labelled with the component that was created. */
    public static void recordCreate(Context context) {
        // The label is the simple class name; e.g. an activity of class HomeActivity is counted
        // under "page_create" with the label "HomeActivity".
        MobclickAgent.onEvent(context, "page_create", context.getClass().getSimpleName());
    }

    /** The Umeng app key the app runs with. */
    public static String getAppKey(Context context) {
        return UMUtils.getAppkey(context);
    }

    /** The device's Umeng id. */
    public static String getSn(Context context) {
        return UMUtils.getUMId(context);
    }
}
