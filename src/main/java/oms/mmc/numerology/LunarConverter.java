/*
 * Converts a solar date to its lunar date by passing a Calendar to CalendarConverter, and builds
 * the Calendar for a given solar date.
 */
package oms.mmc.numerology;

import java.util.Calendar;

/**
 * Calendars of solar dates and their lunar dates.
 */
public final class LunarConverter {

    private LunarConverter() {
    }

    public static Lunar calendarToLunar(Calendar calendar) {
        return CalendarConverter.solarToLunar(calendar);
    }

    /** 00:00 of the solar date; month counts from 0, as in Calendar. */
    public static Calendar getCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets the time fields and milliseconds left from getInstance, so the result is
        // exactly 00:00:00.000 on that date and not the current clock time.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }
}
