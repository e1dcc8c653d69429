/*
 * Reads the WeChat id from the online parameters and puts it in a text view that counts taps.
 */
package com.talvavan.appqingmingjieming.utils;

import android.app.Activity;
import android.widget.TextView;

import oms.mmc.fast.base.util.AppContextHolder;
import oms.mmc.tools.OnlineData;
import stats.StatisticsAgent;

/**
 * The WeChat account that the guide page offers, from the online parameter "qiming_weixin_id".
 */
public class StatUtils {

    public static String getWeixinId() {
        // The fixed default is returned whenever the online parameter has no value.
        return OnlineData.getInstance().getParam(AppContextHolder.obtain().getContext(), "qiming_weixin_id", "demo_account_001");
    }

    /** Shows the id; a tap on it is counted under eventId/label. */
    public static void bindWeixinText(final Activity activity, TextView textView, String weixinId,
                                      final String eventId, final String label, String extra) {
        textView.setText(weixinId);
        // A tap only counts the event; the text is not copied and nothing is opened.
        textView.setOnClickListener(v -> StatisticsAgent.onEvent(activity, eventId, label));
    }
}
