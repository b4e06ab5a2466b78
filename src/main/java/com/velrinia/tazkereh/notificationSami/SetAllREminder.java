/*
 * Schedules AlarmManager broadcasts to ReminderAlarmManagerBroadcast for reminder rows read
 * through MyDatabaseHelper. getAllREminder stores a Context and a database helper in static
 * fields, and every other method reads them, so it must run before any saveIn or setAlarm method.
 * Each saveIn method loads one kind of row and picks a scheduler from the row's daily, weekly and
 * monthly flags: a one-shot alarm through StartAlarm, a daily, weekly or month-length repeating
 * alarm, or a hand-off to Notificationsam. The schedulers in this class build an Intent whose
 * action comes from the reminder label, put id, title, content and time extras on it, wrap it in a
 * PendingIntent keyed by the alarm id, and register it with the alarm service.
 */
package com.velrinia.tazkereh.notificationSami;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import calendar.DateConverter;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.fateheh.FatehehReminderTable;
import com.velrinia.tazkereh.model.quran.QuranReminderTable;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Every member is static, so all callers share the one context and helper set by the last
 * getAllREminder call.
 */
public class SetAllREminder {

    /**
     * Used by every scheduler for getString, for building intents and for the alarm service; it
     * stays null until getAllREminder runs, so a scheduler called first throws
     * NullPointerException.
     */
    public static Context context;
    /**
     * Read by the saveIn methods and the date-based setAlarm to load rows and alarm ids; a new
     * helper replaces the old one on each getAllREminder call.
     */
    public static MyDatabaseHelper myUser;

    /**
     * Sets both static fields, then schedules only the monasebat rows. The sadaghe, fatehe, Quran
     * and personal event loaders are not called here; they need their own calls after this one,
     * because they depend on the fields it sets.
     */
    public static void getAllREminder(Context c) {
        context = c;
        myUser = new MyDatabaseHelper(context);
        saveInMonasebat(context);

        Log.e("sammm", "ds");
    }

    /**
     * Schedules an alarm for each sadaghe row, choosing the kind by comparing flag strings. daily
     * "1" gives a daily repeat; weekly "2" schedules each selected day, monthly or once; weekly
     * "0" schedules the row's own date, monthly or once; any other weekly value gives a weekly
     * repeat. The context parameter only supplies the reminder label, which later picks the intent
     * action. A null flag throws NullPointerException at its equals call when that test is
     * reached.
     */
    public static void saveInSadaghe(Context context) {
        ArrayList<FatehehReminderTable> dayRows = new ArrayList<>();
        ArrayList<EventTable> rows = new ArrayList<>();
        // Rows come through the shared myUser, so getAllREminder must already have run.
        rows = myUser.getEventsSadaghe();
        for (int i = 0; i < rows.size(); i++) {
            EventTable table = rows.get(i);
            // Only a row with a selected-days value loads its own day list; otherwise dayRows is
            // empty.
            dayRows = new ArrayList<>();
            if (table.getDaySel() != null) {
                ArrayList<FatehehReminderTable> sealectedDays = table.getDaySel();
                dayRows = myUser.getSpecailDayListS(table.getId());
            }
            // The daily flag is tested first, so a row with daily "1" is scheduled daily whatever
            // its weekly and monthly values are.
            if (table.getDaily().equals("1")) {

                //every day
                setAlarmEveryDay(table.getIdAlarm(), table, context.getString(R.string.sadaghe_reminder));


            } else if (table.getWeekly().equals("2")) {

                //in his day
                if (table.getMonthly().equals("1")) {
                    // in special day in monthly
                    for (int j = 0; j < dayRows.size(); j++) {

                        // Each selected day has its own alarm id, so each day gets its own
                        // PendingIntent; getDays() is a day number that this setAlarmMonth
                        // overload turns into a civil date.
                        setAlarmMonth(dayRows.get(j).getIdAlarm(), dayRows.get(j).getDays(), table, context.getString(R.string.sadaghe_reminder));
                    }
                } else {
                    // in a special day in a year

                    for (int j = 0; j < dayRows.size(); j++) {
                        // One-shot alarm on each selected day's civil date, with the same day
                        // number converted three times for year, month and day. A date not after
                        // now schedules nothing, because setAlarmMultiSelect then returns false,
                        // and that result is not checked here.
                        setAlarmMultiSelect(dayRows.get(j).getIdAlarm(), DateConverter.jdnToCivil(dayRows.get(j).getDays()).getYear(), DateConverter.jdnToCivil(dayRows.get(j).getDays()).getMonth(), DateConverter.jdnToCivil(dayRows.get(j).getDays()).getDayOfMonth(), table, context.getString(R.string.sadaghe_reminder));
                    }
                }
            } else if (table.getWeekly().equals("0")) {

                //in a special day in a year
                if (table.getMonthly().equals("1"))
                    setAlarmMonth(table.getIdAlarm(), table, context.getString(R.string.sadaghe_reminder));
                else
                    setAlarm(table.getIdAlarm(), table, context.getString(R.string.sadaghe_reminder));
            } else {
                //in every weekly & monthly
                if (table.getMonthly().equals("1")) {
                    // With monthly "1" and a weekly value other than "0" or "2", the row repeats
                    // every 7 days on the weekday of its stored date.
                    setAlarmWeeklyMonthly(table.getIdAlarm(), table, context.getString(R.string.sadaghe_reminder));
                } else {
                    // Weekly repeat on the weekday of the row's date, built the same way as in
                    // setAlarmWeeklyMonthly.
                    setAlarmThisWeek(table.getIdAlarm(), table, context.getString(R.string.sadaghe_reminder));
                }
            }
        }
    }

    /**
     * Schedules fatehe rows with the same flag branching as saveInSadaghe. Day lists come from
     * getSpecailDayListF, and the fatehe label gives the intent action "Fatehe" without a mab
     * extra.
     */
    public static void saveInFatehe(Context context) {
        ArrayList<FatehehReminderTable> dayRows = new ArrayList<>();
        ArrayList<EventTable> rows = new ArrayList<>();
        rows = myUser.getEventsFatehe();
        for (int i = 0; i < rows.size(); i++) {
            EventTable table = rows.get(i);
            dayRows = new ArrayList<>();
            if (table.getDaySel() != null) {
                ArrayList<FatehehReminderTable> sealectedDays = table.getDaySel();
                dayRows = myUser.getSpecailDayListF(table.getId());
            }
            // As in saveInSadaghe, the daily flag takes precedence over weekly and monthly.
            if (table.getDaily().equals("1")) {

                //every day
                setAlarmEveryDay(table.getIdAlarm(), table, context.getString(R.string.fatehe_reminder));


            } else if (table.getWeekly().equals("2")) {

                //in his day
                if (table.getMonthly().equals("1")) {
                    // in special day in monthly
                    for (int j = 0; j < dayRows.size(); j++) {

                        setAlarmMonth(dayRows.get(j).getIdAlarm(), dayRows.get(j).getDays(), table,context.getString(R.string.fatehe_reminder));
                    }
                } else {
                    // in a special day in a year

                    for (int j = 0; j < dayRows.size(); j++) {
                        setAlarmMultiSelect(dayRows.get(j).getIdAlarm(), DateConverter.jdnToCivil(dayRows.get(j).getDays()).getYear(), DateConverter.jdnToCivil(dayRows.get(j).getDays()).getMonth(), DateConverter.jdnToCivil(dayRows.get(j).getDays()).getDayOfMonth(), table,context.getString(R.string.fatehe_reminder));
                    }
                }
            } else if (table.getWeekly().equals("0")) {

                //in a special day in a year
                if (table.getMonthly().equals("1"))
                    setAlarmMonth(table.getIdAlarm(), table, context.getString(R.string.fatehe_reminder));
                else
                    setAlarm(table.getIdAlarm(), table, context.getString(R.string.fatehe_reminder));
            } else {
                //in every weekly & monthly
                if (table.getMonthly().equals("1")) {
                    setAlarmWeeklyMonthly(table.getIdAlarm(), table, context.getString(R.string.fatehe_reminder));
                } else {
                    setAlarmThisWeek(table.getIdAlarm(), table, context.getString(R.string.fatehe_reminder));
                }
            }
        }
    }

    /**
     * Schedules one daily repeating alarm for each Quran reminder row; no flags are checked, and
     * the shared static context is used in place of the parameter.
     */
    public static void  saveInQuran(Context context) {

        ArrayList<FatehehReminderTable> dayRows = new ArrayList<>();
        ArrayList<QuranReminderTable> rows = new ArrayList<>();
        rows = myUser.getQuranReminderList();
        for (int i = 0; i < rows.size(); i++) {
          setAlarmQuran(rows.get(i));
        }
    }

    /**
     * Passes each monasebat row's date, time and title to the date-based setAlarm with an empty
     * note; the context parameter is not read.
     */
    public static void  saveInMonasebat(Context context) {

        ArrayList<EventTable> rows = new ArrayList<>();
        rows = myUser.getMonasebats();
        for (int i = 0; i < rows.size(); i++) {
            EventTable monasebat = rows.get(i);
            setAlarm(monasebat.getYear(), monasebat.getMonth(), monasebat.getDay(), monasebat.getHour(), monasebat.getMinute(), monasebat.getTitle(), "");
        }
    }


    /**
     * Schedules the user's own event rows with the same branching as saveInSadaghe, taking day
     * lists from getSpecailDayListE and using the event label, which maps to the action "Event".
     */
    public static void  saveInMyEvent(Context context) {
        ArrayList<FatehehReminderTable> dayRows = new ArrayList<>();
        ArrayList<EventTable> rows = new ArrayList<>();
        rows = myUser.getEventsEvent();

        for (int i = 0; i < rows.size(); i++) {
            EventTable table = rows.get(i);
            dayRows = new ArrayList<>();
            if (table.getDaySel() != null) {
                ArrayList<FatehehReminderTable> sealectedDays = table.getDaySel();
                dayRows = myUser.getSpecailDayListE(table.getId());
            }
            if (table.getDaily().equals("1")) {

                //every day
                setAlarmEveryDay(table.getIdAlarm(), table, context.getString(R.string.event_reminder));


            } else if (table.getWeekly().equals("2")) {

                //in his day
                if (table.getMonthly().equals("1")) {
                    // in special day in monthly
                    for (int j = 0; j < dayRows.size(); j++) {

                        setAlarmMonth(dayRows.get(j).getIdAlarm(), dayRows.get(j).getDays(), table,context.getString(R.string.event_reminder));
                    }
                } else {
                    // in a special day in a year

                    for (int j = 0; j < dayRows.size(); j++) {
                        setAlarmMultiSelect(dayRows.get(j).getIdAlarm(), DateConverter.jdnToCivil(dayRows.get(j).getDays()).getYear(), DateConverter.jdnToCivil(dayRows.get(j).getDays()).getMonth(), DateConverter.jdnToCivil(dayRows.get(j).getDays()).getDayOfMonth(), table,context.getString(R.string.event_reminder));
                    }
                }
            } else if (table.getWeekly().equals("0")) {

                //in a special day in a year
                if (table.getMonthly().equals("1"))
                    setAlarmMonth(table.getIdAlarm(), table, context.getString(R.string.event_reminder));
                else
                    setAlarm(table.getIdAlarm(), table, context.getString(R.string.event_reminder));
            } else {
                //in every weekly & monthly
                if (table.getMonthly().equals("1")) {
                    // Event rows get the same weekly repeat; the event label adds no mab extra.
                    setAlarmWeeklyMonthly(table.getIdAlarm(), table, context.getString(R.string.event_reminder));
                } else {
                    setAlarmThisWeek(table.getIdAlarm(), table, context.getString(R.string.event_reminder));
                }
            }
        }
    }

    /**
     * The alarm id is looked up by title, month and day, so two rows
     * that share all three get the same id.
     */
    public static void setAlarm(int year, int month, int day, int Hour, int Minute, String title, String note) {
        // The alarm id is read from the database when the alarm is scheduled, so myUser must be
        // set; the last argument is the localized monasebat label.
        Notificationsam.setNotificationMonasebat(context, year, month, day, Hour, Minute, myUser.getMyMonasebatIdAlarm(title, month, day), title, note, context.getString(R.string.monasebat));
    }

    /**
     * Returns true only when calendar is strictly later than currentTime; an equal instant counts
     * as past.
     */
    public static boolean checkDate(Calendar calendar, Calendar currentTime) {
        if (calendar.getTimeInMillis() > currentTime.getTimeInMillis())
            return true;
        return false;
    }

    /**
     * One-shot alarm at the row's stored date and time. It returns false and schedules nothing
     * when that moment is not after now; otherwise it hands the time to StartAlarm and returns
     * true.
     */
    public static boolean setAlarm(int id, EventTable eventTable, String reminderType) {

        Boolean answer = true;

        String Title = Constants.REPORT_AS[0];
        String sConc = (eventTable.getWeekly()) + (eventTable.getMonthly());
        //Repeat
        String Repeat;
        int intSpinner = 0;
        switch (sConc) {
            case "00":
                intSpinner = 0;
                break;
            case "01":
                intSpinner = 1;
                break;
            case "10":
                intSpinner = 2;
                break;
            case "11":
                intSpinner = 3;
                break;
        }
        switch (intSpinner) {
            case 1:
                Repeat = Constants.REPEAT[2];
                break;
            case 2:
                Repeat = Constants.REPEAT[1];
                break;
            case 3:
                Repeat = Constants.REPEAT[3];
                break;
            default:
                Repeat = Constants.REPEAT[0];
                break;
        }
        if (Repeat == null || Repeat.isEmpty()) {
            Repeat = Constants.REPEAT[0];
        }

        Calendar calendar = Calendar.getInstance();
        calendar = Calendar.getInstance();
        Calendar cal_now = Calendar.getInstance();
        // Calendar months are zero-based, so a stored month of 3 becomes index 2, March.
        calendar.set(Calendar.MONTH, eventTable.getMonth() - 1);
        calendar.set(Calendar.YEAR, eventTable.getYear());
        calendar.set(Calendar.DATE, eventTable.getDay());
        calendar.set(Calendar.HOUR_OF_DAY, eventTable.getHour());
        calendar.set(Calendar.MINUTE, eventTable.getMinute());
        calendar.set(Calendar.SECOND, 0);
        // Example: a row for 10 May 08:00 checked at 09:00 that day returns false and no alarm is
        // registered.
        if (!checkDate(calendar, cal_now)) answer = false;
        else StartAlarm(id, calendar.getTimeInMillis(), eventTable, reminderType);
        return answer;
    }

    /**
     * Daily repeating Quran reminder. Its action is always "qurann" and its title is the Quran
     * label, whatever the row holds.
     */
    public static void setAlarmQuran(QuranReminderTable eventTable) {
        int id =eventTable.getIdAlarm();
        Calendar calendar = Calendar.getInstance();
        calendar = Calendar.getInstance();
        Calendar cal_now = Calendar.getInstance();
        // The first trigger starts as today's date at the row's hour and minute, with seconds and
        // milliseconds cleared.
        calendar.set(Calendar.MONTH, cal_now.get(Calendar.MONTH));
        calendar.set(Calendar.YEAR, cal_now.get(Calendar.YEAR));
        calendar.set(Calendar.DATE, cal_now.get(Calendar.DATE));
        calendar.set(Calendar.HOUR_OF_DAY, eventTable.getHour());
        calendar.set(Calendar.MINUTE, eventTable.getMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // If that time has already passed today, the first trigger moves to tomorrow. At 14:30, a
        // 09:00 reminder first fires tomorrow at 09:00, while a 20:00 reminder fires today.
        if ((cal_now.getTimeInMillis()) > calendar.getTimeInMillis()) {
            calendar.add(Calendar.DATE, 1);
        }


        Intent alarmIntent = new Intent(context, ReminderAlarmManagerBroadcast.class);
        alarmIntent.setAction("qurann");
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("ALARM_ID", eventTable.getIdAlarm());
        bundle.putInt("ALARM_ID_", eventTable.getIdAlarm());
        bundle.putString("ALARM_TITLE", context.getString(R.string.quran_reminder));
        bundle.putString("CONTENT", eventTable.getTit());
        bundle.putLong("ALARM_TIME", calendar.getTimeInMillis());
        bundle.putLong("Trigger", calendar.getTimeInMillis());
        bundle.putInt("ALARM_Hour", eventTable.getHour());
        bundle.putInt("ALARM_Minute", eventTable.getMinute());
        alarmIntent.putExtras(bundle);

        // The alarm id is the request code. With FLAG_UPDATE_CURRENT, a PendingIntent that matches
        // an existing one on request code, action and component (extras are not compared) is
        // reused with its extras replaced, and setRepeating on it replaces the earlier alarm
        // rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The interval is one day; from API 19 setRepeating is inexact, so the system may
            // shift each delivery.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        }
    }

    /**
     * One-shot alarm on an explicit civil date at the row's hour and minute, used for a row's
     * selected days. It returns false without scheduling when that moment is not after now.
     */
    public static boolean setAlarmMultiSelect(int id, int year, int month, int day, EventTable eventTable, String reminderType) {
        Boolean answer = true;

        String tit = eventTable.getTitle();
        String Title = Constants.REPORT_AS[0];
        String sConc = (eventTable.getWeekly()) + (eventTable.getMonthly());


        //Repeat
        String Repeat;
        int intSpinner = 0;
        switch (sConc) {
            case "00":
                intSpinner = 0;
                break;
            case "01":
                intSpinner = 1;
                break;
            case "10":
                intSpinner = 2;
                break;
            case "11":
                intSpinner = 3;
                break;
        }
        switch (intSpinner) {
            case 1:
                Repeat = Constants.REPEAT[2];
                break;
            case 2:
                Repeat = Constants.REPEAT[1];
                break;
            case 3:
                Repeat = Constants.REPEAT[3];
                break;
            default:
                Repeat = Constants.REPEAT[0];
                break;
        }
        if (Repeat == null || Repeat.isEmpty()) {
            Repeat = Constants.REPEAT[0];
        }

        Calendar calendar = Calendar.getInstance();
        calendar = Calendar.getInstance();
        Calendar cal_now = Calendar.getInstance();
        // The month argument is one-based, hence the minus one for Calendar.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.HOUR_OF_DAY, eventTable.getHour());
        calendar.set(Calendar.MINUTE, eventTable.getMinute());
        calendar.set(Calendar.SECOND, 0);

        // id here is the selected day's own alarm id, and StartAlarm uses it as the PendingIntent
        // request code.
        if (!checkDate(calendar, cal_now)) answer = false;
        else StartAlarm(id, calendar.getTimeInMillis(), eventTable, reminderType);

        return answer;
    }

    /**
     * Weekly repeating alarm on the weekday of the row's stored date, at its hour and minute. It
     * always returns true, and below KitKat it registers no alarm.
     */
    public static boolean setAlarmWeeklyMonthly(int id, EventTable eventTable, String reminderType) {
        Boolean answer = true;

        // The stored civil date is turned into a day number so that Util.getDayOfWeekFromJdn can
        // give its weekday.
        long date = DateConverter.civilToJdn(eventTable.getYear(), eventTable.getMonth(),
                eventTable.getDay());

        int dayOfWeek = Util.getDayOfWeekFromJdn(date);
        // A result of 0 becomes 7, which is Calendar.SATURDAY; any other value goes to DAY_OF_WEEK
        // as it is, where 1 is SUNDAY.
        if (dayOfWeek == 0)
            dayOfWeek = 7;

        Calendar calendar = Calendar.getInstance();
        calendar = Calendar.getInstance();
        Calendar cal_now = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, eventTable.getHour());
        calendar.set(Calendar.MINUTE, eventTable.getMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Setting DAY_OF_WEEK moves the date within the current week, bounded by the default
        // locale's first day of the week, so the result can fall before today.
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);


        // A past slot moves one week ahead. On a Thursday at 10:00, with weeks starting on Sunday,
        // a Monday 08:00 reminder resolves to this week's Monday, which is past, so it first fires
        // next Monday at 08:00.
        if ((cal_now.getTimeInMillis()) > calendar.getTimeInMillis()) {
            calendar.add(Calendar.DATE, 7);
        }

        Intent alarmIntent = new Intent(context, ReminderAlarmManagerBroadcast.class);
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The action is chosen by comparing reminderType with the localized reminder strings. A value that
        // matches none of them leaves the intent without an action.
        if (reminderType.equals(context.getString(R.string.fatehe_reminder)))
            alarmIntent.setAction("Fatehe");
        else if (reminderType.equals(context.getString(R.string.sadaghe_reminder))) {
            alarmIntent.setAction("Sadaghe");
            // Only sadaghe alarms carry mab. Integer.parseInt throws NumberFormatException when
            // getmab() is null or not a decimal integer, and that exception leaves the calling
            // saveIn loop, so the remaining rows are not scheduled.
            bundle.putInt("mab", Integer.parseInt(eventTable.getmab()));
        } else if (reminderType.equals(context.getString(R.string.quran_reminder)))
            alarmIntent.setAction("qurann");
        else if (reminderType.equals(context.getString(R.string.event_reminder)))
            alarmIntent.setAction("Event");

        bundle.putInt("ALARM_ID", id);
        bundle.putInt("ALARM_ID_", id);
        bundle.putString("ALARM_TITLE", reminderType);
        bundle.putString("CONTENT", eventTable.getTitle());
        bundle.putInt("ALARM_Hour", eventTable.getHour());
        // Here ALARM_TIME holds the weekday number, 1 to 7, not milliseconds; Trigger holds the
        // first trigger time.
        bundle.putLong("ALARM_TIME", dayOfWeek);
        bundle.putInt("ALARM_Minute", eventTable.getMinute());
        bundle.putLong("Trigger", calendar.getTimeInMillis());

        alarmIntent.putExtras(bundle);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Repeats every seven days; from API 19 delivery is inexact.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
        }

        return answer;
    }

    /**
     * Builds the same weekly schedule and extras as setAlarmWeeklyMonthly, but registers the alarm
     * on every SDK level. It always returns true.
     */
    public static boolean setAlarmThisWeek(int id, EventTable eventTable, String reminderType) {
        Boolean answer = true;

        long date = DateConverter.civilToJdn(eventTable.getYear(), eventTable.getMonth(),
                eventTable.getDay());

        int dayOfWeek = Util.getDayOfWeekFromJdn(date);
        if (dayOfWeek == 0)
            dayOfWeek = 7;
        Calendar calendar = Calendar.getInstance();
        calendar = Calendar.getInstance();
        Calendar cal_now = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, eventTable.getHour());
        calendar.set(Calendar.MINUTE, eventTable.getMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);



        if ((cal_now.getTimeInMillis()) > calendar.getTimeInMillis()) {
            calendar.add(Calendar.DATE, 7);
        }

        Intent alarmIntent = new Intent(context, ReminderAlarmManagerBroadcast.class);
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        if (reminderType.equals(context.getString(R.string.fatehe_reminder)))
            alarmIntent.setAction("Fatehe");
        else if (reminderType.equals(context.getString(R.string.sadaghe_reminder))) {
            alarmIntent.setAction("Sadaghe");
            bundle.putInt("mab", Integer.parseInt(eventTable.getmab()));
        } else if (reminderType.equals(context.getString(R.string.quran_reminder)))
            alarmIntent.setAction("qurann");
        else if (reminderType.equals(context.getString(R.string.event_reminder)))
            alarmIntent.setAction("Event");

        bundle.putInt("ALARM_ID", id);
        bundle.putInt("ALARM_ID_", id);
        bundle.putString("ALARM_TITLE", reminderType);
        bundle.putString("CONTENT", eventTable.getTitle());
        // As in setAlarmWeeklyMonthly, ALARM_TIME carries the weekday number, not a time.
        bundle.putLong("ALARM_TIME", dayOfWeek);
        bundle.putInt("ALARM_Hour", eventTable.getHour());
        bundle.putInt("ALARM_Minute", eventTable.getMinute());
        bundle.putLong("Trigger", calendar.getTimeInMillis());

        alarmIntent.putExtras(bundle);

        // A call that reuses the request code and action of an earlier alarm replaces it, as
        // described in setAlarmQuran.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);

        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
        }

        return answer;
    }

    /**
     * Daily repeating alarm at the row's hour and minute. It first fires today if that time is
     * still ahead, otherwise tomorrow, and the action comes from reminderType as in the other
     * schedulers.
     */
    public static void setAlarmEveryDay(int id, EventTable eventTable, String reminderType) {

        Calendar calendar = Calendar.getInstance();
        calendar = Calendar.getInstance();
        Calendar cal_now = Calendar.getInstance();
        calendar.set(Calendar.MONTH, cal_now.get(Calendar.MONTH));
        calendar.set(Calendar.YEAR, cal_now.get(Calendar.YEAR));
        calendar.set(Calendar.DATE, cal_now.get(Calendar.DATE));
        calendar.set(Calendar.HOUR_OF_DAY, eventTable.getHour());
        calendar.set(Calendar.MINUTE, eventTable.getMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Only a strictly earlier time moves to tomorrow. cal_now keeps its seconds, so a reminder
        // for the current minute moves to tomorrow unless now is exactly on that minute.
        if ((cal_now.getTimeInMillis()) > calendar.getTimeInMillis()) {
            calendar.add(Calendar.DATE, 1);
        }

        Intent alarmIntent = new Intent(context, ReminderAlarmManagerBroadcast.class);
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        if (reminderType.equals(context.getString(R.string.fatehe_reminder)))
            alarmIntent.setAction("Fatehe");
        else if (reminderType.equals(context.getString(R.string.sadaghe_reminder))) {
            alarmIntent.setAction("Sadaghe");
            // The mab extra is sadaghe-only here too, and a value that cannot be parsed throws as
            // in setAlarmWeeklyMonthly.
            bundle.putInt("mab", Integer.parseInt(eventTable.getmab()));
        } else if (reminderType.equals(context.getString(R.string.quran_reminder)))
            alarmIntent.setAction("qurann");
        else if (reminderType.equals(context.getString(R.string.event_reminder)))
            alarmIntent.setAction("Event");

        bundle.putInt("ALARM_ID", id);
        bundle.putInt("ALARM_ID_", id);
        bundle.putString("ALARM_TITLE", reminderType);
        bundle.putString("CONTENT", eventTable.getTitle());
        // ALARM_TIME and Trigger both hold the first trigger time in milliseconds.
        bundle.putLong("ALARM_TIME", calendar.getTimeInMillis());
        bundle.putInt("ALARM_Hour", eventTable.getHour());
        bundle.putInt("ALARM_Minute", eventTable.getMinute());
        bundle.putLong("Trigger", calendar.getTimeInMillis());

        alarmIntent.putExtras(bundle);

        // The same request-code and replacement rule as setAlarmQuran applies.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        }
    }

    /**
     * Monthly-style repeat starting from the row's own date. DAY_OF_MONTH is set
     * before MONTH. Calendar is lenient, so a day past the month's end rolls over when the time is
     * computed: day 31 with month 4 resolves to May 1.
     */
    public static void setAlarmMonth(int id, EventTable eventTable, String reminderType) {

        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        int day = eventTable.getDay();
        calendar.set(Calendar.HOUR_OF_DAY, eventTable.getHour());
        calendar.set(Calendar.MINUTE, eventTable.getMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, eventTable.getMonth() - 1);
        calendar.set(Calendar.YEAR, eventTable.getYear());



        Calendar cal_now = Calendar.getInstance();
        // Zeroing now's seconds and milliseconds means a target in the current minute does not
        // count as before now, so it is kept rather than moved a month ahead.
        cal_now.set(Calendar.SECOND, 0);
        cal_now.set(Calendar.MILLISECOND, 0);
        // A past date moves forward a month at a time until it is no longer past. Example: on 20
        // March, day 5 of March becomes 5 April.
        while (calendar.before(cal_now)) {
            // add clamps the day to the new month's length: 31 January plus one month gives 28 or
            // 29 February, and later passes continue from that clamped day.
            calendar.add(Calendar.MONTH, 1);
        }

        Intent alarmIntent = new Intent(context, ReminderAlarmManagerBroadcast.class);
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        if (reminderType.equals(context.getString(R.string.fatehe_reminder)))
            alarmIntent.setAction("Fatehe");
        else if (reminderType.equals(context.getString(R.string.sadaghe_reminder))) {
            alarmIntent.setAction("Sadaghe");
            // The mab extra is added only for sadaghe, and it throws on a value that is not a
            // number.
            bundle.putInt("mab", Integer.parseInt(eventTable.getmab()));
        } else if (reminderType.equals(context.getString(R.string.quran_reminder)))
            alarmIntent.setAction("qurann");
        else if (reminderType.equals(context.getString(R.string.event_reminder)))
            alarmIntent.setAction("Event");

        bundle.putInt("ALARM_ID", id);
        bundle.putInt("ALARM_ID_", id);
        bundle.putString("ALARM_TITLE", reminderType);
        bundle.putLong("ALARM_TIME", calendar.getTimeInMillis());
        bundle.putLong("ALARM_TIME", calendar.getTimeInMillis());
        bundle.putString("CONTENT", eventTable.getTitle());
        bundle.putInt("ALARM_Hour", eventTable.getHour());
        bundle.putInt("ALARM_Minute", eventTable.getMinute());
        bundle.putLong("Trigger", calendar.getTimeInMillis());

        alarmIntent.putExtras(bundle);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The repeat interval is fixed once, as INTERVAL_DAY times the length of the first
        // trigger's month. A first trigger on 5 April gives 30 days, so the next firings fall on 5
        // May and 4 June.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * calendar.getActualMaximum(Calendar.DATE), pendingIntent);
    }

    /**
     * Same as the other setAlarmMonth, but dayJdn is a day number whose civil day and month give the
     * target date.
     */
    public static void setAlarmMonth(int id, long dayJdn, EventTable eventTable, String reminderType) {

        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // Day, month and year all come from the same day number, so the loop below starts from
        // that stored date, however far back it is.
        int day = DateConverter.jdnToCivil(dayJdn).getDayOfMonth();

        calendar.set(Calendar.HOUR_OF_DAY, eventTable.getHour());
        calendar.set(Calendar.MINUTE, eventTable.getMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, DateConverter.jdnToCivil(dayJdn).getMonth() - 1);
        calendar.set(Calendar.YEAR, DateConverter.jdnToCivil(dayJdn).getYear());

        Calendar cal_now = Calendar.getInstance();
        cal_now.set(Calendar.SECOND, 0);
        cal_now.set(Calendar.MILLISECOND, 0);
        // The loop moves forward a month per pass: a stored 10 January checked on 20 March becomes
        // 10 April after three passes.
        while (calendar.before(cal_now)) {
            calendar.add(Calendar.MONTH, 1);
        }

        Intent alarmIntent = new Intent(context, ReminderAlarmManagerBroadcast.class);
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        if (reminderType.equals(context.getString(R.string.fatehe_reminder)))
            alarmIntent.setAction("Fatehe");
        else if (reminderType.equals(context.getString(R.string.sadaghe_reminder))) {
            alarmIntent.setAction("Sadaghe");
            bundle.putInt("mab", Integer.parseInt(eventTable.getmab()));
        } else if (reminderType.equals(context.getString(R.string.quran_reminder)))
            alarmIntent.setAction("qurann");
        else if (reminderType.equals(context.getString(R.string.event_reminder)))
            alarmIntent.setAction("Event");

        bundle.putInt("ALARM_ID", id);
        bundle.putInt("ALARM_ID_", id);
        bundle.putString("ALARM_TITLE", reminderType);
        bundle.putString("CONTENT", eventTable.getTitle());
        bundle.putInt("ALARM_Hour", eventTable.getHour());
        bundle.putLong("ALARM_TIME", calendar.getTimeInMillis());
        bundle.putInt("ALARM_Minute", eventTable.getMinute());
        bundle.putLong("Trigger", calendar.getTimeInMillis());

        alarmIntent.putExtras(bundle);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // As in the other overload, the interval is fixed at the first trigger month's length in
        // days.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * calendar.getActualMaximum(Calendar.DATE), pendingIntent);
    }

    /**
     * One-shot alarm at time. RTC_WAKEUP wakes the device, so the alarm is delivered on time
     * even while the device is asleep. setExact is used from SDK 21 and set below that.
     */
    public static void StartAlarm(int id, Long time, EventTable eventTable, String reminderType) {

        Intent alarmIntent = new Intent(context, ReminderAlarmManagerBroadcast.class);
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        if (reminderType.equals(context.getString(R.string.fatehe_reminder)))
            alarmIntent.setAction("Fatehe");
        else if (reminderType.equals(context.getString(R.string.sadaghe_reminder))) {
            alarmIntent.setAction("Sadaghe");
            // Sadaghe alarms alone get mab; a value that is not numeric throws
            // NumberFormatException to the caller.
            bundle.putInt("mab", Integer.parseInt(eventTable.getmab()));
        } else if (reminderType.equals(context.getString(R.string.quran_reminder)))
            alarmIntent.setAction("qurann");
        else if (reminderType.equals(context.getString(R.string.event_reminder)))
            alarmIntent.setAction("Event");

        // The request code comes from id, while ALARM_ID and ALARM_ID_ carry the row's own
        // getIdAlarm(). When called from setAlarmMultiSelect the two differ, because id there is a
        // selected day's alarm id.
        bundle.putInt("ALARM_ID", eventTable.getIdAlarm());
        bundle.putInt("ALARM_ID_", eventTable.getIdAlarm());
        bundle.putString("ALARM_TITLE", reminderType);
        bundle.putString("CONTENT", eventTable.getTitle());
        // Trigger and ALARM_TIME both hold the one-shot time in milliseconds.
        bundle.putLong("Trigger", time);
        bundle.putLong("ALARM_TIME", time);
        bundle.putInt("ALARM_Hour", eventTable.getHour());
        bundle.putInt("ALARM_Minute", eventTable.getMinute());
        alarmIntent.putExtras(bundle);

        // A later call with the same id and action replaces this pending alarm, as with the
        // repeating schedulers.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }


}
