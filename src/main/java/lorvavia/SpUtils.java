/*
 * Stores small values in one private preferences file. put and get choose the typed call by
 * testing the value's runtime class in the order Integer, Boolean, Float, Long, with String as the
 * fallback. The calls without a context reach the same file through the app-wide context holder,
 * so both styles see each other's values.
 */
package lorvavia;

import android.content.Context;
import android.content.SharedPreferences;

import oms.mmc.fast.base.util.AppContextHolder;

/**
 * Small values kept in the app's preferences. get and put take the type from the value: a String,
 * Integer, Boolean, Float or Long; the calls without a context use the app's context.
 */
public final class SpUtils {

    private static final String FILE_NAME = "share_data";

    private SpUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(AppContextHolder.obtain().getContext());
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, including null and Double, is stored as its String.valueOf text. For
            // example, 2.5d is saved as "2.5" and null as "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply updates memory at once and writes to disk in the background, so a get right after
        // this sees the new value.
        editor.apply();
    }

    /**
     * The type of defaultValue picks the reader, so it must match how the key was stored. Reading
     * an int key with a String default throws ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null default also reaches this branch and gives null when the key is missing. A
        // default of another type, such as Double, fails the cast.
        return sp.getString(key, (String) defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
