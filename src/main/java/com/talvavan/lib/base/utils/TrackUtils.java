/*
 * All four methods send the same event id and tell the services apart only by the label, so a
 * report filtered by event sees them together.
 */
package com.talvavan.lib.base.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts which naming service the user opens from an archive.
 */
public class TrackUtils {

    private static final String EVENT = "V100_archive_service";

    /**
     * Each label is a fixed string, so adding a service means adding a method with its own label.
     */
    public static void trackXiaoji(Context context) {
        MobclickAgent.onEvent(context, EVENT, "xiaojiming");
    }

    public static void trackDaji(Context context) {
        MobclickAgent.onEvent(context, EVENT, "dajiming");
    }

    public static void trackTuijian(Context context) {
        MobclickAgent.onEvent(context, EVENT, "tuijianjiming");
    }

    public static void trackTianjiang(Context context) {
        MobclickAgent.onEvent(context, EVENT, "tianjiangjiming");
    }
}
