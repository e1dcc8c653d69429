/*
 * Turns the profile's compact birthday string into the Chinese date shown in the detail header.
 */
package com.velviria.lib.jieyizhuanqu.Util;

/**
 * 档案生日的显示。
 */
public class LanvaVikDateUtil {

    /**
     * birthday 为 yyyyMMddHHmmss，显示为 “1990年05月03日 14时”；不知道时辰时不显示时。
     */
    public static String formatBirthday(String birthday, boolean isExactHour) {
        // A string shorter than ten characters has no hour digits and is returned unchanged. Null
        // becomes the empty string.
        if (birthday == null || birthday.length() < 10) {
            return birthday == null ? "" : birthday;
        }
        String date = birthday.substring(0, 4) + "年" + birthday.substring(4, 6) + "月" + birthday.substring(6, 8) + "日";
        // Only the first ten characters are used. With isExactHour false, "19900503143000" gives
        // "1990年05月03日".
        return isExactHour ? date + " " + birthday.substring(8, 10) + "时" : date;
    }
}
