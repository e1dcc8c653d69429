/*
 * Each call looks up the preferences file named after the runtime class, so every subclass reads
 * and writes its own file.
 */
package com.talvavan.lib.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import oms.mmc.fast.base.util.AppContextHolder;

/**
 * Key-value storage kept in the app's preferences, one preferences file per subclass.
 */
public class BaseStorage {

    private SharedPreferences preferences() {
        return AppContextHolder.obtain().getContext().getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences().edit().putString(key, value).apply();
    }
}
