package oms.mmc.util;

import java.util.Locale;

/** Date and time texts. */
public class DateUtil {

    /** A count of seconds as mm:ss, or HH:mm:ss from one hour on; 900 gives "15:00". */
    public static String formatSeconds(int seconds) {
        int s = Math.max(0, seconds);
        if (s >= 3600) {
            return String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        }
        return String.format(Locale.ROOT, "%02d:%02d", s / 60, s % 60);
    }
}
