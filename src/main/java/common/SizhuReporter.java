/*
 * Takes the current person's birthday and converts it to the lunar calendar. It then sends the
 * year, month, day and hour ganzhi, joined by single spaces, as the label of the Umeng event.
 */
package common;

import android.content.Context;

import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import app.naming2.AppPersonManager;
import oms.mmc.numerology.CalendarConverter;
import oms.mmc.numerology.Lunar;

/**
 * Reports the four pillars (四柱) of the current person to Umeng, as the label of the "sizhu" event.
 */
public final class SizhuReporter {

    private SizhuReporter() {
    }

    /** Nothing is sent while there is no current person. */
    public static void report(Context context) {
        UserCaseBean userCase = AppPersonManager.getInstance().getCurrentUserCase();
        if (userCase == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // The stored milliseconds are read in the device's default time zone, which decides the
        // day and hour used.
        calendar.setTimeInMillis(userCase.getBirthday().getDateTime());
        Lunar lunar = CalendarConverter.solarToLunar(calendar);
        String sizhu = Lunar.getLunarYearGanzhi(context, lunar) + " " + Lunar.getLunarMonthGanzhi(context, lunar) + " "
                + Lunar.getLunarDayGanzhi(context, lunar) + " " + Lunar.getLunarTimeGanzhi(context, lunar);
        // Sends one event on every call; nothing here limits repeats.
        MobclickAgent.onEvent(context, "sizhu", sizhu);
    }
}
