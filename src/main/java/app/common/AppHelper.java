/*
 * Static helpers for app metadata and connectivity: the channel comes from IoUtils, the app key is
 * the statistics agent's key plus a suffix set through setSuffix, and the network check reports
 * whether an active network is available.
 */
package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import lorvavia.IoUtils;
import stats.StatisticsAgent;

/**
 * @desc：App帮助类
 */
public class AppHelper {

    /**
     * App渠道
     */
    public static String getChannel(Context context) {
        // Delegates to IoUtils, so the channel is whatever that helper reports for this
        // context.
        return IoUtils.getChannel(context);
    }

    /**
     * App Key 后缀
     */
    public static String suffix = "";

    /**
     * Reads the shared static suffix, so setSuffix must run before this call for the suffix to
     * appear; with setSuffix("x") the result is the agent key followed by "_x".
     */
    public static String getAppKey(Context context) {
        return StatisticsAgent.getAppKey(context) + suffix;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, and that case counts as no network.
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置 App Key 后缀
     */
    public static void setSuffix(String appSuffix) {
        // The underscore separator is added here, so callers pass only the bare suffix; a second
        // call replaces the earlier suffix rather than appending to it.
        suffix = "_" + appSuffix;
    }
}
