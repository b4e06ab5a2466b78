/*
 * Schedules the day's reminder alarms and notifications from two stores: event, fatehe, sadaghe
 * and Quran reminders come from MyDatabaseHelper, and zekr, hadis and namaz rows come from three
 * Room databases. The constructor fixes today's date as a day number, a Persian date, a weekday
 * name and civil year, month and day, and every later check compares against these stored values.
 * getDailyEvent runs the three event scanners. Each scanner decides per record whether today
 * matches and calls StartAlarm, which sets an exact broadcast to ReminderAlarmManagerBroadcast
 * only if the record's time today is still ahead. It then hands the Room rows to
 * Notification.setExactNotificationNew and schedules each Quran reminder with setAlarmQuran, which
 * rolls a passed time over to tomorrow.
 */
package com.velrinia.tazkereh.notificationSami;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;

import androidx.room.Room;

import calendar.CivilDate;
import calendar.DateConverter;
import calendar.PersianDate;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.NamazModel;
import com.velrinia.tazkereh.dbroom.models.ZekrModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.fateheh.FatehehReminderTable;
import com.velrinia.tazkereh.model.quran.QuranReminderTable;
import com.velrinia.tazkereh.notification.Notification;
import com.velrinia.tazkereh.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The date fields are computed once in the constructor, so an instance kept past midnight still
 * matches records against the day it was built on.
 */
public class DailyNotification {

    /**
     * Working list that each scanner reassigns with the list the helper returns, so after
     * getDailyEvent it holds the last scanner's records.
     */
    ArrayList<EventTable> dailyMyEvent = new ArrayList<>();
    /**
     * Today's weekday name. Weekly records match when returnDayOfWeek gives the same string for
     * their start date.
     */
    String dayOfWeek;
    /**
     * Today's day number from Util.getTodayJdn. getDailyEvent passes it to every scanner, and
     * special-day rows are compared against it directly.
     */
    long jdn;
    /**
     * Civil date derived from today's Persian date. It is compared with records' stored year,
     * month and day and with the Room rows' civil fields.
     */
    int year , month , day;
    /**
     * Source of the event, fatehe, sadaghe and Quran reminder lists and of the per-record
     * special-day lists.
     */
    MyDatabaseHelper myUser;
    Context context;
    /**
     * Three handles that share the AppDatabase class but open different database names, so each
     * DAO used below reads its own file.
     */
    AppDatabase dbZekrDays, dbHadisDays, dbNamaz;

    public DailyNotification(Context context) {

        // Context must be assigned before initializeRoomDb, because the Room builders and the
        // helper both take it.
        this.context = context;
        myUser = new MyDatabaseHelper(context);
        dailyMyEvent = new ArrayList<>();
        jdn = Util.getTodayJdn();
        PersianDate persianDate = DateConverter.jdnToPersian(jdn);

        // Concatenating with an empty string makes dayOfWeek a String even if the call returns
        // null, in which case it becomes "null", so the later equals calls never throw.
        dayOfWeek = ""+ Util.getWeekDayName(persianDate);

        // The civil date is reached through the Persian date rather than straight from the day
        // number, so all three date forms describe the same day.
        CivilDate civilDate = DateConverter.persianToCivil(persianDate);
        year = civilDate.getYear();
        month = civilDate.getMonth();
        day = civilDate.getDayOfMonth();
        // Opening the databases here lets the three notif methods query them synchronously later
        // in the same instance.
        initializeRoomDb();
        Log.i("daily>>>","called");

    }

    /**
     * allowMainThreadQueries lets the DAO calls below run on whatever thread calls getDailyEvent.
     * fallbackToDestructiveMigration makes Room drop and recreate a database whose schema version
     * changed without a migration, losing its rows.
     */
    private void initializeRoomDb() {

        dbZekrDays = Room.databaseBuilder(context, AppDatabase.class, "zekrmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        dbHadisDays = Room.databaseBuilder(context, AppDatabase.class, "hadisdaysmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        dbNamaz = Room.databaseBuilder(context, AppDatabase.class, "namazmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    /**
     * Entry point for one day's scheduling. It takes no date argument, so it always uses the jdn
     * fixed at construction.
     */
    public void getDailyEvent (){

            Time today = new Time();
            today.setToNow();

            // The three scanners must run one after another, because each replaces dailyMyEvent
            // with its own list.
            getEventEvent(jdn);
            getEventFatehe(jdn);
            getEventSadaghe(jdn);
            setZekrNotif(jdn);
            setHadisNotif(jdn);
            setNamazNotif(jdn);

            // Quran reminders are not filtered by date. Every one is scheduled at its hour and
            // minute, for today or tomorrow.
            ArrayList<QuranReminderTable> quranReminderList = myUser.getQuranReminderList();
            for (int i = 0; i < quranReminderList.size(); i++) {
                setAlarmQuran(quranReminderList.get(i));
            }
    }

    /**
     * Checks each event record against the branches in order, and only the first matching
     * condition is tested. The flags are strings compared with equals, so a null daily, weekly or
     * monthly value throws NullPointerException. A record can call StartAlarm several times, once
     * per matching special day.
     */
    public void getEventEvent(long jdn) {

            Time today = new Time();
            today.setToNow();

            // Replaces the working list with all event records.
            dailyMyEvent = myUser.getEventsEvent();
            // Today's Persian date, built from the argument rather than the field, so a caller can
            // test another day.
            PersianDate persianDate = DateConverter.jdnToPersian(jdn);

            for (int i = 0; i < dailyMyEvent.size(); i++) {


                // A record's stored year, month and day are treated as a civil date and converted
                // through the day number to Persian, so the daily and weekly comparisons happen in
                // the Persian calendar.
                PersianDate persianDat = DateConverter.jdnToPersian(DateConverter.civilToJdn(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay()));


                if (dailyMyEvent.get(i).getDaily().equals("1")) {
                    // A daily record fires when it started in an earlier Persian year, when the
                    // start's Persian month is before today's month, or when it is the same month
                    // and today's day has reached the start day. With a start of month 3 day 10:
                    // 3/10 and 3/15 fire, 3/5 does not, 4/1 fires.
                    if (persianDat.getYear() < persianDate.getYear()) {
                        StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.event_reminder));
                    } else if (persianDat.getMonth() <= persianDate.getMonth()) {


                        if (persianDat.getMonth() == persianDate.getMonth()) {
                            if ((persianDate.getDayOfMonth() == persianDat.getDayOfMonth())) {

                                StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.event_reminder));
                            } else if ((persianDate.getDayOfMonth() >= persianDat.getDayOfMonth())) {
                                if (persianDate.getDayOfMonth() > persianDat.getDayOfMonth()) {
                                    StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.event_reminder));
                                }
                            }
                        } else if (persianDat.getMonth() < persianDate.getMonth()) {

                            StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.event_reminder));
                        }

                    }
                } else if (dailyMyEvent.get(i).getWeekly().equals("2")) {

                    // Weekly "2" records use their special-day list. With monthly "1", a special
                    // day matches every month on the same Persian day of month. For example, a
                    // special day falling on the 12th fires on the 12th of each month.
                    if (dailyMyEvent.get(i).getMonthly().equals("1")) {
                        // Each matching special day calls StartAlarm with the same id and intent,
                        // so later calls update the same PendingIntent and replace the alarm
                        // rather than add one.
                        ArrayList<FatehehReminderTable> specailDayListE = myUser.getSpecailDayListE(dailyMyEvent.get(i).getId());
                        for (int k = 0; k < specailDayListE.size(); k++) {

                            if ((DateConverter.jdnToPersian(specailDayListE.get(k).getDays()).getDayOfMonth() == DateConverter.jdnToPersian(jdn).getDayOfMonth()))

                                StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.event_reminder));

                        }
                    } else {

                        // Without the monthly flag, a special day fires only when its stored day
                        // number equals today's exactly.
                        ArrayList<FatehehReminderTable> specailDayListE = new ArrayList<>();
                        specailDayListE = myUser.getSpecailDayListE(dailyMyEvent.get(i).getId());
                        // A null list from the helper is skipped here, so nothing is scheduled for
                        // the record.
                        if (specailDayListE != null) {
                            for (int k = 0; k < specailDayListE.size(); k++) {

                                if (specailDayListE.get(k).getDays() == jdn) {
                                    StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.event_reminder));
                                }
                            }

                        }
                    }

                } else if (dailyMyEvent.get(i).getMonthly().equals("0") && dailyMyEvent.get(i).getWeekly().equals("1")) {


                    // Weekly records fire when the start date's weekday name equals today's and
                    // the start is not in a later Persian month. Only year and month are compared,
                    // so a start on the 20th still passes on a matching weekday earlier in that
                    // same month.
                    if (dayOfWeek.equals(returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay())) && (persianDat.getYear() < persianDate.getYear() || (persianDat.getYear() == persianDate.getYear() && persianDat.getMonth() <= persianDate.getMonth()))) {

                        StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.event_reminder));
                    }
                } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("1")) {

                    // With both monthly and weekly set to "1", the test is the same weekday rule
                    // as the weekly-only branch.
                    if (dayOfWeek.equals(returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay())) && (persianDat.getYear() < persianDate.getYear() || (persianDat.getYear() == persianDate.getYear() && persianDat.getMonth() <= persianDate.getMonth()))) {

                        StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.event_reminder));
                    }

                } else if ((dailyMyEvent.get(i).getYear() == year) && dailyMyEvent.get(i).getMonth() == month && dailyMyEvent.get(i).getDay() == day) {
                    // One-off match: the stored year, month and day equal today's civil fields, so
                    // stored dates are compared in the civil calendar here.
                    StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.event_reminder));
                } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("0") && dailyMyEvent.get(i).getDay() == day) {

                    // Monthly records fire on the civil day of month. For example, stored day 15
                    // fires on the 15th of every civil month. This differs from the special-day
                    // monthly branch, which uses the Persian day.
                    StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.event_reminder));
                }
            }

    }
    /**
     * Applies the same branch rules as getEventEvent to the fatehe records. The fatehe_reminder
     * title later makes StartAlarm set the "Fatehe" action.
     */
    public void getEventFatehe ( long jdn){
            Time today = new Time();
            today.setToNow();
            // The list left by the previous scanner is emptied, then replaced by the helper's
            // fatehe list.
            dailyMyEvent.clear();
            dailyMyEvent = myUser.getEventsFatehe();
            PersianDate persianDate = DateConverter.jdnToPersian(jdn);

            for (int i = 0; i < dailyMyEvent.size(); i++) {


                PersianDate persianDat = DateConverter.jdnToPersian(DateConverter.civilToJdn(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay()));


                if (dailyMyEvent.get(i).getDaily().equals("1")) {
                    if (persianDat.getYear() < persianDate.getYear()) {
                        StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.fatehe_reminder));
                    } else if (persianDat.getMonth() <= persianDate.getMonth()) {


                        if (persianDat.getMonth() == persianDate.getMonth()) {
                            if ((persianDate.getDayOfMonth() == persianDat.getDayOfMonth())) {

                                StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.fatehe_reminder));
                            } else if ((persianDate.getDayOfMonth() >= persianDat.getDayOfMonth())) {
                                if (persianDate.getDayOfMonth() > persianDat.getDayOfMonth()) {
                                    StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.fatehe_reminder));
                                }
                            }
                        } else if (persianDat.getMonth() < persianDate.getMonth()) {

                            StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.fatehe_reminder));

                        }
                    }

                } else if (dailyMyEvent.get(i).getWeekly().equals("2")) {

                    if (dailyMyEvent.get(i).getMonthly().equals("1")) {
                        // Special days come from the fatehe table keyed by the record id. A match
                        // on the Persian day of month fires monthly.
                        ArrayList<FatehehReminderTable> specailDayListF = myUser.getSpecailDayListF(dailyMyEvent.get(i).getId());
                        for (int k = 0; k < specailDayListF.size(); k++) {

                            if ((DateConverter.jdnToPersian(specailDayListF.get(k).getDays()).getDayOfMonth() == DateConverter.jdnToPersian(jdn).getDayOfMonth()))

                                StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.fatehe_reminder));

                        }
                    } else {

                        // Without the monthly flag, only an exact match of the day number fires.
                        ArrayList<FatehehReminderTable> specailDayListF = myUser.getSpecailDayListF(dailyMyEvent.get(i).getId());
                        for (int k = 0; k < specailDayListF.size(); k++) {

                            if (specailDayListF.get(k).getDays() == jdn) {

                                StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.fatehe_reminder));
                            }
                        }
                    }

                } else if (dailyMyEvent.get(i).getMonthly().equals("0") && dailyMyEvent.get(i).getWeekly().equals("1")) {


                    // The weekday name must match and the start must not be in a later Persian
                    // month.
                    if (dayOfWeek.equals(returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay()))
                            && (persianDat.getYear() < persianDate.getYear() || (persianDat.getYear() == persianDate.getYear() && persianDat.getMonth() <= persianDate.getMonth()))) {

                        StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.fatehe_reminder));
                    }
                } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("1")) {
                    if (dayOfWeek.equals(returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay()))
                            && (persianDat.getYear() < persianDate.getYear() || (persianDat.getYear() == persianDate.getYear() && persianDat.getMonth() <= persianDate.getMonth()))) {

                        StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.fatehe_reminder));
                    }

                } else if ((dailyMyEvent.get(i).getYear() == year) && dailyMyEvent.get(i).getMonth() == month && dailyMyEvent.get(i).getDay() == day) {
                    // Stored civil date equal to today's civil date.
                    StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.fatehe_reminder));
                } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("0") && dailyMyEvent.get(i).getDay() == day) {

                    // The monthly match compares the civil day of month only.
                    StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.fatehe_reminder));
                }
            }

    }
    /**
     * Applies the same branch rules to the sadaghe records. The sadaghe_reminder title later makes
     * StartAlarm parse the record's mab value into the bundle.
     */
    public void getEventSadaghe ( long jdn){
            Time today = new Time();
            today.setToNow();
            dailyMyEvent.clear();
            // Replaces the working list with the sadaghe records after the fatehe list is cleared.
            dailyMyEvent = myUser.getEventsSadaghe();
            PersianDate persianDate = DateConverter.jdnToPersian(jdn);

            for (int i = 0; i < dailyMyEvent.size(); i++) {


                PersianDate persianDat = DateConverter.jdnToPersian(DateConverter.civilToJdn(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay()));


                if (dailyMyEvent.get(i).getDaily().equals("1")) {
                    if (persianDat.getYear() < persianDate.getYear()) {
                        StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.sadaghe_reminder));
                    } else if (persianDat.getMonth() <= persianDate.getMonth()) {


                        if (persianDat.getMonth() == persianDate.getMonth()) {
                            if ((persianDate.getDayOfMonth() == persianDat.getDayOfMonth())) {

                                StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.sadaghe_reminder));
                            } else if ((persianDate.getDayOfMonth() >= persianDat.getDayOfMonth())) {
                                if (persianDate.getDayOfMonth() > persianDat.getDayOfMonth()) {
                                    StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.sadaghe_reminder));
                                }
                            }
                        } else if (persianDat.getMonth() < persianDate.getMonth()) {

                            StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.sadaghe_reminder));

                        }
                    }

                } else if (dailyMyEvent.get(i).getWeekly().equals("2")) {

                    if (dailyMyEvent.get(i).getMonthly().equals("1")) {
                        // Special days come from the sadaghe table for this record. They match on
                        // the Persian day of month.
                        ArrayList<FatehehReminderTable> specailDayListS = myUser.getSpecailDayListS(dailyMyEvent.get(i).getId());
                        for (int k = 0; k < specailDayListS.size(); k++) {

                            if ((DateConverter.jdnToPersian(specailDayListS.get(k).getDays()).getDayOfMonth() == DateConverter.jdnToPersian(jdn).getDayOfMonth()))

                                StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.sadaghe_reminder));

                        }
                    } else {

                        // One-off special days: the stored day number must equal today's.
                        ArrayList<FatehehReminderTable> specailDayListS = myUser.getSpecailDayListS(dailyMyEvent.get(i).getId());

                        for (int k = 0; k < specailDayListS.size(); k++) {

                            if (specailDayListS.get(k).getDays() == jdn) {


                                StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.sadaghe_reminder));
                            }
                        }
                    }

                } else if (dailyMyEvent.get(i).getMonthly().equals("0") && dailyMyEvent.get(i).getWeekly().equals("1")) {


                    // Weekly sadaghe match, using the same weekday and month rule as the other
                    // scanners.
                    if (dayOfWeek.equals(returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay()))
                            && (persianDat.getYear() < persianDate.getYear() || (persianDat.getYear() == persianDate.getYear() && persianDat.getMonth() <= persianDate.getMonth()))) {

                        StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.sadaghe_reminder));
                    }
                } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("1")) {
                    if (dayOfWeek.equals(returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay()))
                            && (persianDat.getYear() < persianDate.getYear() || (persianDat.getYear() == persianDate.getYear() && persianDat.getMonth() <= persianDate.getMonth()))) {

                        StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.sadaghe_reminder));
                    }

                } else if ((dailyMyEvent.get(i).getYear() == year) && dailyMyEvent.get(i).getMonth() == month && dailyMyEvent.get(i).getDay() == day) {
                    // Exact civil date match for one-off sadaghe records.
                    StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.sadaghe_reminder));
                } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("0") && dailyMyEvent.get(i).getDay() == day) {

                    // Monthly sadaghe match on the civil day of month.
                    StartAlarm(dailyMyEvent.get(i).getIdAlarm(), dailyMyEvent.get(i), context.getString(R.string.sadaghe_reminder));
                }
            }

    }

    /**
     * Converts a civil date to a day number, then to Persian, and names its weekday with the same
     * Util call the constructor uses, so equal weekdays give equal strings.
     */
    public String returnDayOfWeek ( int civilYear, int civilMonth, int civilDay){

        return Util.getWeekDayName(DateConverter.jdnToPersian(DateConverter.civilToJdn(civilYear, civilMonth, civilDay))) ;
    }

    /**
     * Builds today's date at the reminder's hour and minute, with seconds and milliseconds zeroed,
     * and sets one exact alarm for it.
     */
    public void setAlarmQuran (QuranReminderTable alarms){


        Calendar calendar = Calendar.getInstance();
        Calendar calendarNow = Calendar.getInstance();

        // Copying year, month and day from the second instance gives today's date, so only the
        // time fields change.
        calendar.set(Calendar.MONTH,calendarNow.get(Calendar.MONTH));
        calendar.set(Calendar.YEAR , calendarNow.get(Calendar.YEAR));
        calendar.set(Calendar.DAY_OF_MONTH, calendarNow.get(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, alarms.getHour());
        calendar.set(Calendar.MINUTE, alarms.getMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Example: at 14:30 a 09:00 reminder computes a time already passed and is moved to 09:00
        // tomorrow, while an 18:00 reminder stays today.
        long timeStartAlarm = calendar.getTimeInMillis();

        // a time already passed today is scheduled for tomorrow
        if (calendarNow.getTimeInMillis() > timeStartAlarm)
            calendar.add(Calendar.DAY_OF_MONTH, 1);

        // The "qurann" action lets the receiver tell Quran alarms apart from event alarms.
        Intent alarmIntent = new Intent(context, ReminderAlarmManagerBroadcast.class);
        alarmIntent.setAction("qurann");
        alarmIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the app even in the stopped
        // state. FLAG_RECEIVER_FOREGROUND delivers it at foreground priority.
        alarmIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        Bundle bundle = new Bundle();

        // The id and the time are each written under two keys, so a receiver reading either key
        // gets the same value.
        bundle.putInt("ALARM_ID", (alarms.getIdAlarm()));
        bundle.putInt("ALARM_ID_", alarms.getIdAlarm());
        bundle.putString("ALARM_TITLE", context.getString(R.string.quran_reminder));
        bundle.putString("CONTENT", alarms.getTit());
        // The calendar is read after any roll to tomorrow, so the bundle carries the actual
        // trigger time.
        bundle.putLong("ALARM_TIME", (calendar.getTimeInMillis()));
        bundle.putLong("Trigger", (calendar.getTimeInMillis()));
        bundle.putInt("ALARM_Hour", alarms.getHour());
        bundle.putInt("ALARM_Minute", alarms.getMinute());


        alarmIntent.putExtras(bundle);


        // The reminder id is the request code, and FLAG_UPDATE_CURRENT reuses a matching
        // PendingIntent with the new extras. Rescheduling the same reminder therefore replaces its
        // earlier alarm instead of adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(context, alarms.getIdAlarm(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // From Marshmallow on, RTC_WAKEUP wakes the device at the time. The RTC branches deliver
        // only once the device is awake.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setExact(AlarmManager.RTC, calendar.getTimeInMillis(), pi);
        } else {
            alarmManager.setExact(AlarmManager.RTC, calendar.getTimeInMillis(), pi);
        }

    }
    /**
     * Schedules an alarm for today at the record's hour and minute only if that moment is still
     * ahead. A passed time is dropped, not moved to tomorrow. For example, at 10:00 an 08:30
     * record schedules nothing and an 11:00 record schedules 11:00 today.
     */
    public void StartAlarm( int idAlarm, EventTable alarm , String title){

        Calendar calendar = Calendar.getInstance();
        Calendar calendarNow = Calendar.getInstance();

        // Milliseconds are left at the current value, so the trigger can fall up to a second after
        // the exact minute.
        calendar.set(Calendar.HOUR_OF_DAY, alarm.getHour());
        calendar.set(Calendar.MINUTE, alarm.getMinute());
        calendar.set(Calendar.SECOND, 0);

        if (checkDate(calendar, calendarNow)) {

            Intent alarmIntent = new Intent(context, ReminderAlarmManagerBroadcast.class);
            alarmIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
            alarmIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            Bundle bundle = new Bundle();


            // The action is chosen by comparing the title with the three resource strings. A title
            // matching none leaves the intent without an action.
            if (title.equals(context.getString(R.string.fatehe_reminder)))
                alarmIntent.setAction("Fatehe");
            else if (title.equals(context.getString(R.string.sadaghe_reminder))) {

                alarmIntent.setAction("Sadaghe");
                // Integer.parseInt throws NumberFormatException if mab is null or not a whole
                // number, which stops the whole scan.
                bundle.putInt("mab", Integer.parseInt(alarm.getmab()));
            } else if (title.equals(context.getString(R.string.event_reminder))) {
                alarmIntent.setAction("Event");
            }


            // The id and the time are each stored under two keys, as in setAlarmQuran.
            bundle.putInt("ALARM_ID", alarm.getIdAlarm());
            bundle.putInt("ALARM_ID_", alarm.getIdAlarm());
            bundle.putString("ALARM_TITLE", title);
            bundle.putString("CONTENT", alarm.getTitle());

            bundle.putLong("Trigger", calendar.getTimeInMillis());
            bundle.putLong("ALARM_TIME", calendar.getTimeInMillis());
            bundle.putInt("ALARM_Hour",alarm.getHour());
            bundle.putInt("ALARM_Minute", alarm.getMinute());

            alarmIntent.putExtras(bundle);


            // Callers here pass alarm.getIdAlarm() as idAlarm, so the request code and the bundled
            // id agree. The action is part of intent matching, so an event and a Quran alarm with
            // the same id stay separate.
            PendingIntent pi = PendingIntent.getBroadcast(context, idAlarm, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // RTC_WAKEUP is used from Marshmallow on, setExact with RTC on Lollipop, and the
            // inexact set below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alarmManager.setExact(AlarmManager.RTC, calendar.getTimeInMillis(), pi);
            } else {
                alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pi);
            }




        }

    }
    /**
     * Returns true only when the first time is strictly later, so an alarm equal to now to the
     * millisecond is not scheduled.
     */
    public static boolean checkDate ( Calendar calendar, Calendar calendarNow){

        boolean isLater = false;

        if (calendar.getTimeInMillis() > calendarNow.getTimeInMillis())
            isLater = true;

        return isLater;
    }

    /**
     * Hands every zekr row to Notification.setExactNotificationNew. Repeating rows are passed
     * every time, and rows with no repeat switch are passed only on their civil date.
     */
    private void setZekrNotif (long todayJdn){

        int civil_year;
        int civil_month;
        int civil_day_of_month;
        int hour;
        int minute;
        int notif_id;
        int day_of_week;
        boolean dailySwitch;
        boolean weeklySwitch;
        boolean monthlySwitch;
        boolean multiSelectSwitch;
        String name;
        String amount;

        List<ZekrModel> zekrList = new ArrayList<>();
        // getAllZekrList is queried again for the null and size checks, but the loop iterates this
        // first result.
        List<ZekrModel> zekrModelList = dbZekrDays.zekrDaysDao().getAllZekrList();

        if (dbZekrDays.zekrDaysDao().getAllZekrList() != null) {

            if (dbZekrDays.zekrDaysDao().getAllZekrList().size() > 0) {

                for (int i = 0; i < zekrModelList.size(); i++) {

                    civil_year = zekrModelList.get(i).getCivil_year();
                    civil_month = zekrModelList.get(i).getCivil_month();
                    civil_day_of_month = zekrModelList.get(i).getCivil_day_of_month();
                    hour =  zekrModelList.get(i).getHour();
                    minute = zekrModelList.get(i).getMinute();
                    name = zekrModelList.get(i).getName();
                    amount = zekrModelList.get(i).getAmount();
                    notif_id = zekrModelList.get(i).getNotif_id();
                    day_of_week = zekrModelList.get(i).getDay_of_week();
                    dailySwitch = zekrModelList.get(i).isDailySwitch();
                    weeklySwitch = zekrModelList.get(i).isWeeklySwitch();
                    monthlySwitch = zekrModelList.get(i).isMonthlySwitch();
                    multiSelectSwitch = zekrModelList.get(i).isMultiSelectSwitch();


                    // The name is mapped to notification text: the first fixed value is kept as
                    // is, the second is replaced by a fixed reminder text, and any other name gets
                    // a fixed prefix.
                    if (name.equals("اذکار هفته")) {
                        name = "اذکار هفته";
                    } else if (name.equals("صلوات")) {
                        name = "یادآوری ذکر صلوات";
                    } else if (!name.equals("اذکار هفته") && !name.equals("صلوات")) {
                        name = "یادآوری ذکر " + name;
                    }


                    // A row with the daily, weekly and monthly switches all off is one-off and is
                    // scheduled only when its stored civil date equals today's.
                    if (!dailySwitch && !weeklySwitch && !monthlySwitch) {

                        if (year == civil_year
                                && month == civil_month
                                && day == civil_day_of_month
                        ) {

                            Notification.setExactNotificationNew(context, hour, minute, name, amount, 1,
                                    notif_id, day_of_week, dailySwitch, weeklySwitch, monthlySwitch, multiSelectSwitch,
                                    "zekr", "zekr");
                        }
                    } else {

                        // Repeating rows are passed with their switches, so the called method
                        // receives the recurrence settings and the weekday.
                        Notification.setExactNotificationNew(context, hour, minute, name, amount, 1,
                                notif_id, day_of_week, dailySwitch, weeklySwitch, monthlySwitch, multiSelectSwitch,
                                "zekr", "zekr");
                    }

                }
            }
        }
    }
    /**
     * Uses the same structure as setZekrNotif for hadis rows, with fixed "hadis" strings for the
     * title, text and tags.
     */
    private void setHadisNotif (long todayJdn){

        int civil_year;
        int civil_month;
        int civil_day_of_month;
        int hour;
        int minute;
        int notif_id;
        int day_of_week;
        boolean dailySwitch;
        boolean weeklySwitch;
        boolean monthlySwitch;
        boolean multiSelectSwitch;

        List<HadisDaysModel> hadisList = new ArrayList<>();
        List<HadisDaysModel> hadisModelList = dbHadisDays.hadisDaysDao().getAllDays();

        if (dbHadisDays.hadisDaysDao().getAllDays() != null) {

            if (dbHadisDays.hadisDaysDao().getAllDays().size() > 0) {

                for (int i = 0; i < hadisModelList.size(); i++) {

                    civil_year = hadisModelList.get(i).getCivil_year();
                    civil_month = hadisModelList.get(i).getCivil_month();
                    civil_day_of_month = hadisModelList.get(i).getCivil_day_of_month();
                    hour =  hadisModelList.get(i).getHour();
                    minute = hadisModelList.get(i).getMinute();
                    notif_id = hadisModelList.get(i).getNotif_id();
                    day_of_week = hadisModelList.get(i).getDay_of_week();
                    dailySwitch = hadisModelList.get(i).isDailySwitch();
                    weeklySwitch = hadisModelList.get(i).isWeeklySwitch();
                    monthlySwitch = hadisModelList.get(i).isMonthlySwitch();
                    multiSelectSwitch = hadisModelList.get(i).isMultiSelectSwitch();



                    // One-off hadis rows are scheduled only on their own civil date.
                    if (!dailySwitch && !weeklySwitch && !monthlySwitch) {

                        if (civil_year == year
                                && civil_month == month
                                && civil_day_of_month == day
                        ) {

                            Notification.setExactNotificationNew(context, hour, minute, "hadis", "hadis", 1,
                                    notif_id, day_of_week, dailySwitch, weeklySwitch, monthlySwitch, multiSelectSwitch,
                                    "hadis", "hadis");
                        }
                    } else {

                        Notification.setExactNotificationNew(context, hour, minute, "hadis", "hadis", 1,
                                notif_id, day_of_week, dailySwitch, weeklySwitch, monthlySwitch, multiSelectSwitch,
                                "hadis", "hadis");
                    }

                }
            }
        }
    }
    /**
     * Schedules each namaz row as daily, with the daily flag hard-coded true and the others false,
     * regardless of any switches stored on the row.
     */
    private void setNamazNotif (long todayJdn){

        int hour;
        int minute;
        int notif_id;
        int day_of_week;


        List<NamazModel> namazList = new ArrayList<>();
        List<NamazModel> namazModelList = dbNamaz.namazDao().getAllNamazList();

        if (dbNamaz.namazDao().getAllNamazList() != null) {

            if (dbNamaz.namazDao().getAllNamazList().size() > 0) {

                for (int i = 0; i < namazModelList.size(); i++) {

                    hour = namazModelList.get(i).getHour();
                    minute = namazModelList.get(i).getMinute();
                    notif_id = namazModelList.get(i).getNotif_id();
                    day_of_week = namazModelList.get(i).getDay_of_week();

                    // A row is scheduled only when all six counters are nonzero. For example, a
                    // row whose zohr counter is 0 is skipped entirely.
                    if (namazModelList.get(i).getMorning() != 0 && namazModelList.get(i).getZohr() != 0 &&
                            namazModelList.get(i).getAsr() != 0 && namazModelList.get(i).getMaghreb() != 0 &&
                            namazModelList.get(i).getEsha() != 0 && namazModelList.get(i).getRooze() != 0) {

                        Notification.setExactNotificationNew(context, hour, minute, "namaz",
                                "namaz", 1, notif_id, day_of_week, true, false,
                                false, false, "namaz", "namaz");

                    }
                }
            }
        }
    }

}
