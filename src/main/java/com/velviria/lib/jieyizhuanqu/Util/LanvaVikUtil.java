/*
 * Shared helpers for the feature. One pair registers and unregisters a receiver for the app's
 * user-change broadcast, one marks detail URLs to hide the form, and one builds web page
 * parameters from BaseApplication's product settings. registerUserReceiver and
 * unregisterUserReceiver must be called in pairs with the same context and receiver.
 */
package com.velviria.lib.jieyizhuanqu.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import com.talvavan.lib.base.BaseApplication;
import com.velviria.lib.jieyizhuanqu.bean.LanvaVikWebIntentParams;

/**
 * 解疑模块的公用方法：用户信息变化的广播、详情页地址和网页参数。
 */
public class LanvaVikUtil {

    /** 用户信息变化（登录、退出、资料修改）时应用发出的广播 */
    public static final String ACTION_USER_INFO_CHANGED = "mmc.talvavan.login.action";

    public static void registerUserReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(ACTION_USER_INFO_CHANGED);
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps the receiver from getting broadcasts
        // sent by other apps. Older releases take the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregisterUserReceiver(Context context, BroadcastReceiver receiver) {
        // Context.unregisterReceiver throws IllegalArgumentException if this receiver is not
        // registered on this context.
        context.unregisterReceiver(receiver);
    }

    /** 详情页地址；不显示表单时带上 hideform=1 */
    public static String buildDetailUrl(String url, boolean showForm) {
        if (showForm) {
            return url;
        }
        // appendQueryParameter keeps any existing query and encodes the new pair. "a.html?x=1"
        // becomes "a.html?x=1&hideform=1".
        return Uri.parse(url).buildUpon().appendQueryParameter("hideform", "1").build().toString();
    }

    public static LanvaVikWebIntentParams createWebParams(String url) {
        LanvaVikWebIntentParams params = new LanvaVikWebIntentParams();
        params.setUrl(url);
        // Product id and the isGm flag are read from BaseApplication at call time, so each new
        // params object carries their current values.
        params.setProductId(BaseApplication.productId);
        params.setGm(BaseApplication.isGm);
        return params;
    }
}
