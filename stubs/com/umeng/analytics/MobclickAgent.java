// Stand-in for the Umeng analytics SDK (com.umeng.umsdk:common): the served AAR's classes fail JVM bytecode verification, so it cannot run here. Events and pages are written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    /**
     * The context is ignored here, and nothing is counted or reported as the Umeng SDK does.
     */
    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    /** A null label is an event without one. */
    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, label == null ? "event " + eventId : "event " + eventId + " " + label);
    }

    public static void onPageStart(String viewName) {
        Log.i(TAG, "page start " + viewName);
    }

    public static void onPageEnd(String viewName) {
        Log.i(TAG, "page end " + viewName);
    }
}
