/*
 * Holds two unrelated helpers: one reads a whole stream into a string and closes it, and the other
 * builds the birthday text shown for a person, in solar or lunar form depending on the person's
 * type.
 */
package oms.mmc.app.eightcharacters.tools;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import oms.mmc.user.PersonMap;
import okio.BufferedSource;
import okio.Okio;

public class BaziUtils {

    /**
     * 读出整个输入流（UTF-8）并关闭它。
     */
    public static String readStream(InputStream in) throws IOException {
        try (BufferedSource source = Okio.buffer(Okio.source(in))) {
            return source.readUtf8();
        }
    }

    /**
     * 按人的历法类型显示生日：公历为 “1990年5月3日 14时”，农历为农历年月日加时辰。
     */
    public static String formatBirthday(Context context, long dateTime, PersonMap person) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTime);
        // Type 0 takes the solar branch, and any other value falls through to the lunar text.
        // Calendar.MONTH counts from 0, hence the +1.
        if (person.getType() == 0) {
            return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + calendar.get(Calendar.HOUR_OF_DAY) + "时";
        }
        com.nlf.calendar.Lunar lunar = com.nlf.calendar.Solar.fromCalendar(calendar).getLunar();
        return "农历" + lunar + " " + lunar.getTimeZhi() + "时";
    }
}
