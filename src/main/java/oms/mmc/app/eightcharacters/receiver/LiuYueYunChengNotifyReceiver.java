/*
 * Runs a daily alarm that checks whether today is the first day of the lunar month and, if so,
 * posts a notification that opens the chart screen. Each broadcast first re-arms the alarm for
 * 6:00 the next morning. It then compares today's date with the last check time saved in
 * NotifySettings. Only on a new day does it save the current time, convert the date to a lunar day
 * label and notify when that label is 初一. The chain starts only once scheduleNextAlarm is called
 * or this receiver gets a broadcast.
 */
package oms.mmc.app.eightcharacters.receiver;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.PaipanActvity;
import oms.mmc.app.eightcharacters.tools.NotifySettings;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.CalendarConverter;

public class LiuYueYunChengNotifyReceiver extends BroadcastReceiver {
    /**
     * The channel must exist on API 26 and up before notify is called; creating it again with the
     * same id is harmless. The fixed notification id 101 means a new notification replaces any
     * earlier one still shown, and auto-cancel removes it once tapped.
     */
    public static void notifyLunarFirstDay(Context mContext) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("liuyue_yuncheng", mContext.getString(R.string.bazi_notify_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(mContext, PaipanActvity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent content = PendingIntent.getActivity(mContext, 101, open, PendingIntent.FLAG_IMMUTABLE);
        manager.notify(101, new NotificationCompat.Builder(mContext, "liuyue_yuncheng")
                .setSmallIcon(R.drawable.bazi_logo)
                .setContentTitle(mContext.getString(R.string.bazi_notify_title))
                .setContentText(mContext.getString(R.string.bazi_notify_text))
                .setContentIntent(content)
                .setAutoCancel(true)
                .build());
    }

    private void checkLunarNewMonth(Context context) {
        Calendar calendar = Calendar.getInstance();
        // The time is saved before the conversion, so later alarms on the same day return early
        // even when no notification was posted.
        NotifySettings.saveLastCheckTime(context, calendar.getTimeInMillis());
        String lunar = Lunar.getLunarDayString(context, CalendarConverter.solarToLunar(calendar));
        StringBuilder sb = new StringBuilder();
        sb.append("农历时间:");
        sb.append(lunar);
        // Only the day label is compared, so the first day of any lunar month matches, whatever
        // the month.
        if (lunar.equals("初一")) {
            notifyLunarFirstDay(context);
        }
    }

    /**
     * Always targets tomorrow at 06:00:00: a call at 23:50 on the 5th sets the alarm for the 6th
     * at 06:00, and milliseconds are kept from now. Request code 100 with the same intent yields
     * the same PendingIntent, so each call replaces the pending alarm instead of adding one. On
     * newer Android versions, set may deliver the alarm later than this time.
     */
    public void scheduleNextAlarm(Context context) {
        // 计算次日早上6点的时间
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1); // 加一天
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long nextAlarmMillis = calendar.getTimeInMillis();

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, LiuYueYunChengNotifyReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_IMMUTABLE);

        // 设置次日的闹钟
        alarmManager.set(AlarmManager.RTC_WAKEUP, nextAlarmMillis, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Re-arming comes first so the daily chain continues even when this run returns early.
        scheduleNextAlarm(context);
        Calendar calendar = Calendar.getInstance();
        //获取时间
        int yearNow = calendar.get(Calendar.YEAR);
        int monthNow = calendar.get(Calendar.MONTH);
        int dayNow = calendar.get(Calendar.DAY_OF_MONTH);
        long savedTimeMillis = NotifySettings.getLastCheckTime(context);
        // Year, month and day are compared in the default time zone, so two checks on the same
        // local date count as one.
        calendar.setTimeInMillis(savedTimeMillis);
        int yearSaved = calendar.get(Calendar.YEAR);
        int monthSaved = calendar.get(Calendar.MONTH);
        int dayDaySaved = calendar.get(Calendar.DAY_OF_MONTH);

        if (yearNow == yearSaved && monthNow == monthSaved && dayNow == dayDaySaved) {
            // 当天已经查看过了。
            return;
        }
        checkLunarNewMonth(context);
    }
}
