/*
 * Copies a Calendar's fields into the lunar library's Solar type and wraps the resulting lunar
 * date in this package's Lunar, using the chosen rule for the hour from 23:00.
 */
package oms.mmc.numerology;

import com.nlf.calendar.Solar;

import java.util.Calendar;

/**
 * Converts a solar date and time (in the device's time zone) into the Chinese calendar.
 */
public final class CalendarConverter {

    private CalendarConverter() {
    }

    /** As solarToLunar(calendar, true). */
    public static Lunar solarToLunar(Calendar calendar) {
        return solarToLunar(calendar, true);
    }

    /**
     * @param lateZiNextDay whether the hour from 23:00 (晚子) already belongs to the next day's pillar
     */
    public static Lunar solarToLunar(Calendar calendar, boolean lateZiNextDay) {
        // Fields are read in the calendar's own time zone. MONTH counts from 0, hence the +1, and
        // milliseconds are dropped.
        Solar solar = Solar.fromYmdHms(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        return new Lunar(solar.getLunar(), lateZiNextDay);
    }
}
