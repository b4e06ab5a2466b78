/*
 * Schedules reminder alarms with AlarmManager that fire a broadcast to
 * ReminderAlarmManagerBroadcast, carrying the reminder text, id, time and repeat flags as extras.
 * Both methods build the same intent, set a trigger time from the weekday, hour and minute, and
 * register a PendingIntent keyed by requestCode with FLAG_UPDATE_CURRENT. Scheduling again with
 * the same requestCode therefore replaces the earlier alarm and its extras. The repeating variant
 * pushes a past time forward and picks an interval from the flags. The exact variant fires once at
 * the computed time even if it has passed.
 */
package com.velrinia.tazkereh.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class Notification {

    public Notification() {
    }

    /**
     * Overwritten by every call of either method, so it refers only to the most recently scheduled
     * reminder.
     */
    public static PendingIntent pendingIntentNew;

    /**
     * Schedules the reminder at hour:minute on weekday day, or today when daily_repeat is set. It
     * fires once if no repeat flag is given and repeats otherwise.
     */
    public static void setRepeatNotificationNew(Context context, int hour, int minute, String title, String body, int dayOfWeek, int requestCode, int day,
                                                boolean daily_repeat, boolean weekly_repeat, boolean monthly_repeat, boolean multiSelect, String className, String source) {

        Intent notificationIntent = new Intent(context, ReminderAlarmManagerBroadcast.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("TITLE", title);
        notificationIntent.putExtra("CONTENT", body);
        notificationIntent.putExtra("REQUEST_ID", requestCode);
        // Carries the day argument, the same value used below for the calendar weekday.
        notificationIntent.putExtra("DAY_OF_WEEK", day);
        notificationIntent.putExtra("className", className);
        notificationIntent.putExtra("repeat_type", "repeat");
        notificationIntent.putExtra("daily_repeat", daily_repeat);
        notificationIntent.putExtra("weekly_repeat", weekly_repeat);
        notificationIntent.putExtra("monthly_repeat", monthly_repeat);
        notificationIntent.putExtra("multiSelect", multiSelect);
        notificationIntent.putExtra("hour", hour);
        notificationIntent.putExtra("minute", minute);
        notificationIntent.putExtra("source", source);


        Calendar calendar = Calendar.getInstance();

        // Only the weekday within the current week is set, with 1 for Sunday through 7 for
        // Saturday. A result that lies before now is moved forward to the next occurrence below.
        if (!daily_repeat)
            calendar.set(Calendar.DAY_OF_WEEK, day);

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        // Example: at 10:00 with hour 9 and daily_repeat, today's 09:00 has passed, so the first
        // trigger becomes tomorrow at 09:00. A weekly time already past this week moves seven days
        // on. Milliseconds are not cleared, so the trigger keeps those of the current instant.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis())
            calendar.add(daily_repeat ? Calendar.DAY_OF_YEAR : Calendar.WEEK_OF_YEAR, 1);

        // requestCode must be unique per reminder; a call reusing another reminder's code replaces
        // that reminder's alarm and extras.
        pendingIntentNew = PendingIntent.getBroadcast(context.getApplicationContext(),
                requestCode,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // With no repeat flag the alarm fires once. Otherwise a monthly interval is the trigger
        // month's day count times a day, for example 30 days for a 30-day month, and that fixed
        // period is kept for later months.
        if (!daily_repeat && !monthly_repeat && !weekly_repeat) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntentNew);
        } else {
            // Branch order matters. daily wins over every other flag, and weekly together with
            // monthly is treated as weekly. Weekly without monthly repeats every 7 days whether or
            // not multiSelect is set.
            if (daily_repeat)
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, pendingIntentNew);
            else if (weekly_repeat && monthly_repeat)
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY * 7, pendingIntentNew);//هفتگی

            else if (!weekly_repeat && monthly_repeat && !multiSelect)// هر ماه
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY * calendar.getActualMaximum(Calendar.DAY_OF_MONTH), pendingIntentNew);
            else if (weekly_repeat && !monthly_repeat) //هفتگی
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY * 7, pendingIntentNew);
            else if (multiSelect && monthly_repeat)
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY * calendar.getActualMaximum(Calendar.DAY_OF_MONTH), pendingIntentNew);
        }
    }

    /**
     * Builds the same intent and trigger time as the repeating variant but schedules a single
     * setExact without moving a past time forward. A time already passed this week is therefore
     * delivered right away.
     */
    public static void setExactNotificationNew(Context context, int hour, int minute, String title, String body, int dayOfWeek, int requestCode, int day,
                                               boolean daily_repeat, boolean weekly_repeat, boolean monthly_repeat, boolean multiSelect, String className, String source) {
        Intent notificationIntent = new Intent(context, ReminderAlarmManagerBroadcast.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("TITLE", title);
        notificationIntent.putExtra("CONTENT", body);
        notificationIntent.putExtra("REQUEST_ID", requestCode);
        notificationIntent.putExtra("DAY_OF_WEEK", day);
        notificationIntent.putExtra("className", className);
        notificationIntent.putExtra("repeat_type", "repeat");
        notificationIntent.putExtra("daily_repeat", daily_repeat);
        notificationIntent.putExtra("weekly_repeat", weekly_repeat);
        notificationIntent.putExtra("monthly_repeat", monthly_repeat);
        notificationIntent.putExtra("multiSelect", multiSelect);
        notificationIntent.putExtra("hour", hour);
        notificationIntent.putExtra("minute", minute);
        notificationIntent.putExtra("source", source);

        Calendar calendar = Calendar.getInstance();

        if (!daily_repeat)
            calendar.set(Calendar.DAY_OF_WEEK, day);

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        pendingIntentNew = PendingIntent.getBroadcast(context.getApplicationContext(),
                requestCode,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntentNew);

    }

}
