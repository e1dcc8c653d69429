/*
 * Static helpers that send fixed MobclickAgent event ids; only onPayItemSelect adds a label.
 */
package com.talvavan.lib.base.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The naming main page's counted events: its tab, the paid service chosen, an archive added and
 * the first launch.
 */
public class EventReportUtils {

    public static void onNamingTabClick(Context context) {
        MobclickAgent.onEvent(context, "V100_qiming_tab");
    }

    public static void onPayItemSelect(Context context, String code, String name) {
        // The label joins code and name with an underscore, so code a1 and name b give a1_b; a
        // null part shows as null.
        MobclickAgent.onEvent(context, "V100_pay_item", code + "_" + name);
    }

    public static void onArchiveAdded(Context context) {
        MobclickAgent.onEvent(context, "V100_archive_added");
    }

    public static void onFirstLaunch(Context context) {
        MobclickAgent.onEvent(context, "V100_first_launch");
    }
}
