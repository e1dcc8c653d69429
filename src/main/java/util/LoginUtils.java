package util;

import android.text.TextUtils;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Profile rules of the login pages. */
public class LoginUtils {

    /** Nickname, birthday and gender are required. */
    public static boolean isInfoIncomplete(TalvavanUserInFo info) {
        // Gender must be exactly 0 or 1, and a birthday of 0 counts as missing; e.g. a gender of 2
        // makes the profile incomplete.
        return TextUtils.isEmpty(info.getNickName()) || info.getBirthday() == 0
                || (info.getGender() != 0 && info.getGender() != 1);
    }

    /** 1 to 16 characters, not only spaces. */
    public static boolean isNickNameValid(String name) {
        // length counts UTF-16 chars including spaces, so "  a  " passes while 17 characters fail.
        return name != null && !name.trim().isEmpty() && name.length() <= 16;
    }

    public static boolean isEmptyPhone(String phone) {
        return TextUtils.isEmpty(phone);
    }

    /** The birthday (seconds) as date and hour where it was entered, e.g. "1990年05月20日 08"; "" when unset. */
    public static String formatBirthday(long birthday, int timezone) {
        if (birthday == 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH", Locale.CHINA);
        // %+d always writes a sign: 8 gives "GMT+8" and -5 gives "GMT-5".
        format.setTimeZone(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", timezone)));
        // The birthday is in seconds, so it is multiplied by 1000 in long arithmetic to get the
        // milliseconds Date expects.
        return format.format(new Date(birthday * 1000));
    }

    /** Hours east of UTC on this device now. */
    public static int getTimezone() {
        // Integer division truncates toward zero, so a +5:30 offset gives 5 and a -3:30 offset
        // gives -3.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }
}
