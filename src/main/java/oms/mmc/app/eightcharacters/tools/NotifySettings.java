/*
 * Reads and writes three settings of the eight-characters module in one private SharedPreferences
 * file. Each getter returns a default when nothing has been saved.
 */
package oms.mmc.app.eightcharacters.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 八字模块的设置：当前排盘人、通知开关和上次查看农历的时间。
 */
public class NotifySettings {

    private static final String PREFS = "eightcharacters_settings";
    private static final String KEY_CURRENT_PERSON = "current_person_id";
    private static final String KEY_NOTIFY_OPEN = "notify_open";
    private static final String KEY_LAST_CHECK = "last_check_time";

    /**
     * Goes through the application context, so any Context passed in (an Activity or a Service)
     * reaches the same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getCurrentPersonId(Context context) {
        return prefs(context).getString(KEY_CURRENT_PERSON, "");
    }

    public static void setCurrentPersonId(Context context, String personId) {
        // apply() updates memory at once and writes to disk in the background, so the next getter
        // already sees the new value.
        prefs(context).edit().putString(KEY_CURRENT_PERSON, personId).apply();
    }

    public static boolean isNotifyOpen(Context context) {
        // Notifications count as on until something saves false.
        return prefs(context).getBoolean(KEY_NOTIFY_OPEN, true);
    }

    public static void setNotifyOpen(Context context, boolean open) {
        prefs(context).edit().putBoolean(KEY_NOTIFY_OPEN, open).apply();
    }

    public static long getLastCheckTime(Context context) {
        return prefs(context).getLong(KEY_LAST_CHECK, 0L);
    }

    public static void saveLastCheckTime(Context context, long timeMillis) {
        prefs(context).edit().putLong(KEY_LAST_CHECK, timeMillis).apply();
    }
}
