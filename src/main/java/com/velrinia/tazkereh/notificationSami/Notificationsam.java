/*
 * Schedules reminder alarms delivered to ReminderAlarmManagerBroadcast. Two methods set weekly
 * repeating alarms for a weekday and time. Two others handle one-off alarms on a given date: one
 * only checks that the moment is not past, and the other schedules an exact wake-up alarm and
 * reports whether it did. Each scheduled PendingIntent uses the caller's alarmId as its request
 * code. Each intent carries title, content, time and DayOfWeekBoolean, which is true for weekly
 * alarms and false for dated ones.
 */
package com.velrinia.tazkereh.notificationSami;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class Notificationsam {

    /**
     * Values 1 to 7 follow Calendar's numbering with Sunday as 1; 0 is mapped to 7, Saturday.
     */
    public static void setMyNotification(Context context, int dayofweek, int hour, int minutes, int alarmId, String title, String content, int request) {
        if (dayofweek == 0)
            dayofweek = 7;
        AlarmManager alarmManager;
        PendingIntent alarmIntent;
        //Set the alarm here.
        final Intent _myIntent = new Intent(context, ReminderAlarmManagerBroadcast.class);
        // Extras do not count when PendingIntents are matched. With the same target class and
        // action, these alarms are told apart only by request code.
        _myIntent.setAction("com.velrinia.tazkereh");
        _myIntent.putExtra("TITLE", title);
        _myIntent.putExtra("CONTENT", content);
        // REQUEST_ID carries the separate request argument, not alarmId.
        _myIntent.putExtra("REQUEST_ID", request);
        _myIntent.putExtra("HOUR", hour);
        _myIntent.putExtra("MINUTE", minutes);
        _myIntent.putExtra("DayOfWeek", dayofweek);
        _myIntent.putExtra("DayOfWeekBoolean", true);


        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);
        // Setting DAY_OF_WEEK moves within the current week, so the first trigger can already be
        // past. It is then moved on by one week so it fires at the next matching weekday.
        calendar.set(Calendar.DAY_OF_WEEK, dayofweek);
        // Example: on a Wednesday at 10:00, asking for Monday at 09:00 sets this week's Monday,
        // which has already passed, so the trigger moves to the following Monday.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis())
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
        // alarmId is the request code, so scheduling again with the same id replaces the alarm.
        // FLAG_UPDATE_CURRENT also refreshes its extras.
        alarmIntent = PendingIntent.getBroadcast(context.getApplicationContext(), alarmId, _myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Repeats every seven times INTERVAL_DAY, which is one week. From API 19 setRepeating
            // is inexact, so delivery may drift. Below KitKat no alarm is set at all.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, alarmIntent);
        }
    }

    /**
     * Works like setMyNotification. mablagh must be an integer string, or Integer.parseInt throws
     * NumberFormatException before anything is scheduled. REQUEST_ID here is alarmId.
     */
    public static void setMyNotificationSad(Context context, int dayofweek, int hour, int minutes, int alarmId, String title, String content, String mablagh) {
        if (dayofweek == 0)
            dayofweek = 7;
        AlarmManager alarmManager;
        PendingIntent alarmIntent;
        int amount = Integer.parseInt(mablagh);
        //Set the alarm here.
        final Intent _myIntent = new Intent(context, ReminderAlarmManagerBroadcast.class);
        _myIntent.setAction("com.velrinia.tazkereh");
        _myIntent.putExtra("TITLE", title);
        _myIntent.putExtra("CONTENT", content);
        _myIntent.putExtra("REQUEST_ID", alarmId);
        _myIntent.putExtra("HOUR", hour);
        _myIntent.putExtra("MINUTE", minutes);
        _myIntent.putExtra("DayOfWeek", amount);
        _myIntent.putExtra("mablagh", amount);
        _myIntent.putExtra("DayOfWeekBoolean", true);
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.DAY_OF_WEEK, dayofweek);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis())
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same id.
        alarmIntent = PendingIntent.getBroadcast(context.getApplicationContext(), alarmId, _myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // RTC does not wake the device, so the alarm is delivered when the device is next
            // awake.
            alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, alarmIntent);
        }
    }

    /**
     * Returns true when the given date and time is now or later; nothing is scheduled. The month
     * is 1-based and shifted to Calendar's 0-based month, so month 3 becomes MONTH 2.
     */
    public static boolean cansetNotificationMonasebat(Context context, int year, int month, int day, int hour, int minutes, int alarmId, String content, String time, String title) {
        final Intent _myIntent = new Intent(context, ReminderAlarmManagerBroadcast.class);
        _myIntent.setAction("com.velrinia.tazkereh");
        _myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _myIntent.putExtra("TITLE", title);
        _myIntent.putExtra("CONTENT", content);
        _myIntent.putExtra("Time", time);
        _myIntent.putExtra("REQUEST_ID", alarmId);
        _myIntent.putExtra("HOUR", hour);
        _myIntent.putExtra("MINUTE", minutes);
        _myIntent.putExtra("DayOfWeekBoolean", false);
        final Calendar calendar = Calendar.getInstance();
        final Calendar cal = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);

        // Both Calendars start from the current instant, and the target keeps its current
        // milliseconds, so a target time equal to now counts as valid.
        if (cal.getTimeInMillis() <= calendar.getTimeInMillis()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Schedules a one-off exact alarm at the given date and time and returns true. If that moment
     * has already passed, it returns false without scheduling.
     */
    public static boolean setNotificationMonasebat(Context context, int year, int month, int day, int hour, int minutes, int alarmId, String content, String time, String title) {
        AlarmManager alarmManager;
        boolean ability=true;
        final Calendar calendar = Calendar.getInstance();
        final Calendar cal = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);
        // Clearing milliseconds puts the alarm and the Trigger extra exactly on the minute.
        calendar.set(Calendar.MILLISECOND, 0);
        final Intent intent = new Intent(context, ReminderAlarmManagerBroadcast.class);
        intent.setAction("com.velrinia.tazkereh");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("TITLE", title);
        intent.putExtra("CONTENT", content);
        intent.putExtra("Time", time);
        intent.putExtra("REQUEST_ID", alarmId);
        intent.putExtra("HOUR", hour);
        intent.putExtra("MINUTE", minutes);
        // Trigger carries the scheduled time in epoch milliseconds to the receiver.
        intent.putExtra("Trigger",calendar.getTimeInMillis());
        intent.putExtra("DayOfWeekBoolean",false);
        //------If seted date is befor now, do not set the alarm
        if (cal.getTimeInMillis() <= calendar.getTimeInMillis()) {
            // Request code alarmId: an alarm with the same id is replaced, and
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent.
            PendingIntent sender = PendingIntent.getBroadcast(context.getApplicationContext(), alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // API 21 and later all use setExact with RTC_WAKEUP; older releases fall back to set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
            } else {
                // Before API 19, set delivers at the requested time, so this branch still fires on
                // time.
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
            }
        }else {
            ability=false;
        }

        return ability;
    }
}
