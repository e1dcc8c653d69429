package com.talvavan.appqingmingjieming.utils;

import android.content.Context;

/**
 * Remembers which one-time guides the user has already seen, by key.
 */
public class GuidePreferences {

    private static final String PREFS = "name_guide";

    public static boolean hasShown(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setShown(Context context, String key, boolean shown) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, shown).apply();
    }
}
