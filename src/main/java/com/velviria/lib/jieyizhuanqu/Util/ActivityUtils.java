/*
 * Static helpers that describe the device and locale for request parameters and assemble request
 * URLs. getDeviceSn reads through LanvaVikManager's context, which is the BaseApplication
 * instance, so it works only once that instance exists.
 */
package com.velviria.lib.jieyizhuanqu.Util;

import android.os.Build;
import android.provider.Settings;

import com.lzy.okgo.utils.HttpUtils;
import com.velviria.lib.jieyizhuanqu.model.LanvaVikManager;

import java.util.List;
import java.util.Map;

/**
 * 请求里带的设备信息。
 */
public class ActivityUtils {

    public static String getDeviceName() {
        // Manufacturer and model are joined by one space, each exactly as the system reports it.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 设备号：Android ID */
    public static String getDeviceSn() {
        String id = Settings.Secure.getString(LanvaVikManager.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can return null, and the empty string spares callers a null
        // check.
        return id == null ? "" : id;
    }

    /** 繁体地区（台湾、香港、澳门）为 "1"，其余为 "0" */
    public static String formatFanti(String language) {
        if (language == null) {
            return "0";
        }
        String lower = language.toLowerCase();
        // The suffix match ignores case. "zh_TW" and "ZH_hk" give "1", while "zh_CN", "zh_" or a
        // bare "zh" give "0".
        return lower.endsWith("_tw") || lower.endsWith("_hk") || lower.endsWith("_mo") ? "1" : "0";
    }

    /** The url with the parameters added as its query. */
    public static String buildUrl(String url, Map<String, List<String>> params) {
        // Each key may carry several values in its list. The joining and encoding are left to
        // OkGo's HttpUtils.
        return HttpUtils.createUrlFromParams(url, params);
    }
}
