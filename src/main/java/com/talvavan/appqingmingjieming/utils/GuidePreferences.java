/*
 * Keeps one boolean flag per guide key through SpUtils.
 */
package com.talvavan.appqingmingjieming.utils;

import android.content.Context;

import lorvavia.SpUtils;

/**
 * Remembers which one-time guides the user has already seen, by key.
 */
public class GuidePreferences {

    public static boolean hasShown(Context context, String key) {
        // A key that was never set reads as false, meaning the guide has not been shown.
        return (Boolean) SpUtils.get(context, key, false);
    }

    public static void setShown(Context context, String key, boolean shown) {
        SpUtils.put(context, key, shown);
    }
}
