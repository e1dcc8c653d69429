/*
 * Converts between epoch milliseconds and 14-digit yyyyMMddHHmmss strings in the default time
 * zone, and builds such strings from separate fields. Parsing never fails outright: a
 * ParseException falls back to the current time. A fresh SimpleDateFormat is made on every call
 * because the class is not thread-safe.
 */
package oms.mmc.app.eightcharacters.tools;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import oms.mmc.util.DateUtil;

public class TimeStringUtils extends DateUtil {

    /**
     * Only ParseException is caught, so other exceptions such as a NullPointerException for null
     * input reach the caller. Parsing is lenient by default, so a value like month 13 rolls into
     * the next year instead of failing.
     */
    public static Date parseDate(String dateString){
        SimpleDateFormat sdf = createDateFormat();
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            date=new Date();
        }
        return date;
    }

    /**
     * Same fallback as parseDate, but returns milliseconds. Callers cannot tell a real date from
     * the "now" fallback.
     */
    public static long parseMillis(String dateString){
        SimpleDateFormat sdf = createDateFormat();
        Date date = null;
        try {
            date = sdf.parse(dateString);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date().getTime();
        }
    }


    /**
     * Inverse of parseMillis for whole seconds; milliseconds are dropped.
     */
    public static String formatDate(long millis){
        SimpleDateFormat format = createDateFormat();
        return format.format(new Date(millis));
    }

    /**
     * 生日字符串，分和秒补为00
     * @param year
     * @param month
     * @param day
     * @param time
     * @return
     */
    public static String buildBirthdayString(int year,int month,int day,int time){
        // For example, (1990, 5, 3, 14) gives "19900503140000".
        return buildBirthdayStringWithTime(year,month,day,time,0,0);
    }

    /**
     * 根据具体时间生成生日的字符串
     * @param year
     * @param month
     * @param day
     * @param hour
     * @param minute
     * @param second
     * @return
     */
    public static String buildBirthdayStringWithTime(int year,int month,int day,int hour,int minute,int second){
        // The year is appended as-is. Month, day and hour below 10 get a leading 0; for example,
        // month 5 becomes "05".
        StringBuilder sb = new StringBuilder();
        //yyyy
        sb.append(year);
        //MM
        if (month < 10) {
            sb.append(0).append(month);
        } else {
            sb.append(month);
        }
        //dd
        if (day < 10) {
            sb.append(0).append(day);
        } else {
            sb.append(day);
        }
        //HH
        if (hour < 10) {
            sb.append(0).append(hour);
        } else {
            sb.append(hour);
        }

        //mm
        if (minute == 0) {
            // A zero minute or second is written as "00".
            sb.append("00");
        } else {
            // A nonzero minute is appended as-is, so 5 gives "5" and 45 gives "45". The string is
            // 14 characters only when minute and second are 0 or have two digits.
            sb.append(minute);
        }

        //ss
        if (second == 0) {
            sb.append("00");
        } else {
            sb.append(second);
        }
        return sb.toString();
    }

    /**
     * Uses the default Locale and time zone, so the same millis can format differently on devices
     * in other zones.
     */
    @NonNull
    private static SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat("yyyyMMddHHmmss");
    }


}
