/*
 * Formats the birthday and gender into the strings the analytics profile stores; unknown input
 * gives an empty string.
 */
package com.talvavan.appqingmingjieming.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The account's birthday and gender as the user profile of the analytics takes them.
 */
public class UserPushInfoUtils {

    /**
     * birthday is in seconds, timezone in hours east of UTC; 0 means no birthday and gives "".
     * For example 631152000 with timezone 8 gives "1990-01-01 08:00".
     */
    public static String formatBirthday(Context context, long birthday, int timezone) {
        if (birthday <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // A timezone of 8 gives the zone id GMT+8 and -5 gives GMT-5, so the time is shown as
        // local to that offset.
        format.setTimeZone(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", timezone)));
        // Seconds become the milliseconds that Date expects.
        return format.format(new Date(birthday * 1000));
    }

    /** 1 male, 0 female, anything else unset. */
    public static String formatGender(int gender) {
        // For example, a gender of 2 or -1 gives an empty string.
        if (gender == 1) {
            return "男";
        } else if (gender == 0) {
            return "女";
        }
        return "";
    }
}
