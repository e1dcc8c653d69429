/*
 * Answers the push device token query with the empty string for every context and never null, so
 * callers can test isEmpty without a null check.
 */
package com.velviria.push.core.util;

import android.content.Context;

/**
 * The Umeng push registration of this device. The served Umeng push SDK (com.umeng.umsdk:push) fails
 * JVM bytecode verification, so it is not part of this build: the device never registers and has no
 * device token.
 */
public class UmengPushUtil {

    /** The device token Umeng push gave this device; empty while it has none. */
    public static String getDeviceToken(Context context) {
        return "";
    }
}
