/*
 * Checks the lunar conversion used by the archive pages. UserCaseBean parses a birth string into a
 * Birthday that gives its lunar text and zodiac index. CalendarConverter.solarToLunar gives Lunar
 * values, and Lunar's static helpers read their ganzhi pillars, using a Context for the text
 * resources.
 */
package oms.mmc.numerology;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.talvavan.lib.base.name.bean.UserCaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** A birthday as the archive pages show it in the Chinese calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LunarDateTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void birthdayShowsItsLunarDateHourAndAnimal() {
        // The birth string is fourteen digits: year, month, day, hour, minute, second. Hour 14
        // falls in the 未 hour, 13:00 to 15:00, which the text below ends with.
        UserCaseBean.Birthday birthday = UserCaseBean.getInstance("张", 1, "19900503140000", "1", false).getBirthday();

        assertEquals("农历庚午年四月初九 未时", birthday.getLunarDateString(context));
        // The zodiac index counts from 0 at the rat, so the horse of a 午 year is 6.
        assertEquals(6, birthday.getShengXiaoIndex());
    }

    @Test
    public void pillarsTurnAtTheSolarTermsAndTheLateRatHour() {
        // 立春 2024 fell at 16:26 on 4 February: the year and month pillars turn then, not at midnight.
        Lunar before = CalendarConverter.solarToLunar(at(2024, Calendar.FEBRUARY, 4, 15, 0));
        Lunar after = CalendarConverter.solarToLunar(at(2024, Calendar.FEBRUARY, 4, 17, 0));
        assertEquals("癸卯乙丑", Lunar.getLunarYearGanzhi(context, before) + Lunar.getLunarMonthGanzhi(context, before));
        assertEquals("甲辰丙寅", Lunar.getLunarYearGanzhi(context, after) + Lunar.getLunarMonthGanzhi(context, after));

        // From 23:00 the day pillar is the next day's, unless the caller keeps the late rat hour in its day.
        Calendar late = at(2024, Calendar.FEBRUARY, 10, 23, 30);
        assertEquals("乙巳", Lunar.getLunarDayGanzhi(context, CalendarConverter.solarToLunar(late)));
        assertEquals("甲辰", Lunar.getLunarDayGanzhi(context, CalendarConverter.solarToLunar(late, false)));
        // At 23:30 getLunarTime gives 12, an index of its own for the late rat hour, whatever day
        // pillar is chosen.
        assertEquals(12, CalendarConverter.solarToLunar(late).getLunarTime());
    }

    /**
     * clear leaves seconds and milliseconds at zero, so each instant is exact to the minute in the
     * default time zone.
     */
    private static Calendar at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar;
    }
}
