/*
 * Wraps a lunar library date and precomputes its four pillars as sixty-cycle numbers, plus a 时辰
 * number. The getters and string methods read these numbers or the wrapped object. A cycle number
 * splits into stem and branch by %10 and %12, which index TIAN_GAN and DI_ZHI.
 */
package oms.mmc.numerology;

import android.content.Context;

import com.nlf.calendar.Solar;

import java.util.Calendar;

/**
 * A moment in the Chinese calendar: its lunar date, its four pillars as numbers of the sixty-cycle
 * (0 is 甲子; the year turns at 立春, the month at its 节) and its 时辰. CalendarConverter makes it.
 */
public class Lunar {

    private static final String[] TIAN_GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] DI_ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    /** The 24 terms from 小寒; the last one is keyed in the table under its pinyin name. */
    private static final String[] SOLAR_TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪",
            "大雪", "DONG_ZHI"};

    private final com.nlf.calendar.Lunar source;
    private final int cyclicalYear;
    private final int cyclicalMonth;
    private final int cyclicalDay;
    private final int cyclicalTime;
    private final int lunarTime;

    Lunar(com.nlf.calendar.Lunar source, boolean lateZiNextDay) {
        this.source = source;
        cyclicalYear = cyclical(source.getYearGanIndexExact(), source.getYearZhiIndexExact());
        cyclicalMonth = cyclical(source.getMonthGanIndexExact(), source.getMonthZhiIndexExact());
        // true uses the Exact indexes, where from 23:00 the day pillar is already the next day's;
        // false uses Exact2, which keeps it on the current day.
        cyclicalDay = lateZiNextDay ? cyclical(source.getDayGanIndexExact(), source.getDayZhiIndexExact())
                : cyclical(source.getDayGanIndexExact2(), source.getDayZhiIndexExact2());
        cyclicalTime = cyclical(source.getTimeGanIndex(), source.getTimeZhiIndex());
        // (hour + 1) / 2 maps two clock hours to one 时辰, with 子 split at midnight: hours 1 and 2
        // give 1, hour 22 gives 11 and hour 23 gives 12.
        lunarTime = (source.getHour() + 1) / 2;
    }

    /** The number in the sixty-cycle of a gan and zhi of the same parity. */
    private static int cyclical(int gan, int zhi) {
        // The result n must satisfy n ≡ gan (mod 10) and n ≡ zhi (mod 12), and 6·gan − 5·zhi does
        // this when gan and zhi share parity. For example, 丙子 (2, 0) gives 12, and 甲戌 (0, 10)
        // gives −50, which the +60 turns into 10.
        return ((6 * gan - 5 * zhi) % 60 + 60) % 60;
    }

    public int getLunarYear() {
        return source.getYear();
    }

    /** 1 to 12; a leap month gives the number of the month it follows. */
    public int getLunarMonth() {
        // The library marks a leap month with a negative number, and abs turns it into its base
        // month.
        return Math.abs(source.getMonth());
    }

    public int getLunarDay() {
        return source.getDay();
    }

    /** The 时辰: 0 for 00:00–00:59 (早子), 1 for 丑 … 11 for 亥, 12 for 23:00–23:59 (晚子). */
    public int getLunarTime() {
        return lunarTime;
    }

    public int getCyclicalDay() {
        return cyclicalDay;
    }

    public int getCyclicalTime() {
        return cyclicalTime;
    }

    /** The animal of the lunar year, 0 for 鼠 to 11 for 猪. */
    public int getAnimal() {
        // Unlike cyclicalYear, which uses the Exact zhi index that turns at 立春, this reads the
        // plain year zhi index, so the two need not agree near the turn of the year.
        return source.getYearZhiIndex();
    }

    /**
     * For 12, the number of 丙子, this gives gan index 2 (丙), and getDiZhiIndex gives 0 (子).
     */
    public static int getTianGanIndex(int cyclical) {
        return cyclical % 10;
    }

    public static int getDiZhiIndex(int cyclical) {
        return cyclical % 12;
    }

    public static String getTianGanString(Context context, int cyclical) {
        return TIAN_GAN[cyclical % 10];
    }

    private static String ganZhi(int cyclical) {
        return TIAN_GAN[cyclical % 10] + DI_ZHI[cyclical % 12];
    }

    public static String getLunarYearGanzhi(Context context, Lunar lunar) {
        return ganZhi(lunar.cyclicalYear);
    }

    public static String getLunarMonthGanzhi(Context context, Lunar lunar) {
        return ganZhi(lunar.cyclicalMonth);
    }

    public static String getLunarDayGanzhi(Context context, Lunar lunar) {
        return ganZhi(lunar.cyclicalDay);
    }

    public static String getLunarTimeGanzhi(Context context, Lunar lunar) {
        return ganZhi(lunar.cyclicalTime);
    }

    /** For example 甲辰年闰四月初一. */
    public static String getLunarDateString(Context context, Lunar lunar) {
        // The year here is the library's own year ganzhi, not the 立春-based pillar returned by
        // getLunarYearGanzhi.
        return lunar.source.getYearInGanZhi() + "年" + lunar.source.getMonthInChinese() + "月" + lunar.source.getDayInChinese();
    }

    /** For example 初一. */
    public static String getLunarDayString(Context context, Lunar lunar) {
        return lunar.source.getDayInChinese();
    }

    /**
     * The moment of a solar term: term 0 is 小寒 of the year, 2 is 立春, 23 is 冬至; 24 and on count
     * into the following years (24 is the next 小寒).
     */
    public static Calendar getSolarTermCalendar(int year, int term) {
        // Terms past 23 carry into later years: term 26 for year Y becomes term 2, 立春, of year
        // Y+1.
        year += term / 24;
        // The lunar date of June 1 gives a term table that covers that solar year, and each term
        // is looked up by name.
        Solar solar = Solar.fromYmd(year, 6, 1).getLunar().getJieQiTable().get(SOLAR_TERMS[term % 24]);
        Calendar calendar = Calendar.getInstance();
        // clear() removes the current time's fields, milliseconds included, before the term's
        // moment is set; MONTH counts from 0.
        calendar.clear();
        calendar.set(solar.getYear(), solar.getMonth() - 1, solar.getDay(), solar.getHour(), solar.getMinute(), solar.getSecond());
        return calendar;
    }
}
