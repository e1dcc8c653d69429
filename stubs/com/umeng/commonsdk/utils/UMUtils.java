// Stand-in for the Umeng common SDK (com.umeng.umsdk:common): the app key it was started with and this device's Umeng id, kept in the SDK's preferences.
package com.umeng.commonsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UMUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umeng_common", Context.MODE_PRIVATE);
    }

    public static void setAppkey(Context context, String appkey) {
        prefs(context).edit().putString("appkey", appkey).apply();
    }

    public static String getAppkey(Context context) {
        return prefs(context).getString("appkey", null);
    }

    /** A random id made the first time it is asked for, then kept on the device. */
    public static String getUMId(Context context) {
        String id = prefs(context).getString("umid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("umid", id).apply();
        }
        return id;
    }
}
