package com.velviria.push.core.util;

import android.content.Context;

/**
 * The Umeng push registration of this device. The Umeng push SDK is not part of this build, so the
 * device never registers and has no device token.
 */
public class UmengPushUtil {

    /** The device token Umeng push gave this device; empty while it has none. */
    public static String getDeviceToken(Context context) {
        return "";
    }
}
