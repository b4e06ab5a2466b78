/*
 * Handles the alarm and system broadcasts that the reminder app schedules or listens for, and
 * turns each one into work: rescheduling after boot, a date change or a restart, athan alerts at
 * prayer times, server sync jobs, and several kinds of user reminders. onReceive dispatches on the
 * intent action through a chain of independent if blocks, so an action that passes more than one
 * test runs every block it matches, in order. Reminder actions copy their extras into instance
 * fields and may re-arm a monthly alarm. They then pass title and content to HowToShow, which
 * picks a notification, a popup activity or a full-screen activity from a stored preference. Athan
 * alerts either start AthanActivity or post a custom RemoteViews notification whose text is drawn
 * into bitmaps. Several branches take a wake lock into a shared field, and it is released once at
 * the very end of onReceive, after an analytics event is logged.
 */
package com.velrinia.tazkereh.notificationSami;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.SimpleAppWidget;
import com.velrinia.tazkereh.SimpleAppWidgetList;
import com.velrinia.tazkereh.activity.AlarmDisplayActivity;
import com.velrinia.tazkereh.activity.AlarmShowActivity;
import com.velrinia.tazkereh.activity.AthanActivity;
import com.velrinia.tazkereh.activity.FateheShowActivity;
import com.velrinia.tazkereh.activity.QuranContentNotifActivity;
import com.velrinia.tazkereh.activity.payCharityActivity;
import com.velrinia.tazkereh.activity.popupNotificationActivity;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.service_syncserver_m.BootSetNotifService;
import com.velrinia.tazkereh.service_syncserver_m.UpdateSyncReminderService;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.UpdateUtil;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;

/**
 * State for one broadcast lives in plain instance fields that onReceive fills and the private
 * helpers read. The helpers therefore only see sensible values when they are called from within
 * the onReceive branch that set those fields.
 */
public class ReminderAlarmManagerBroadcast extends BroadcastReceiver {

    /**
     * Tag passed to every newWakeLock call in this class, so all wake locks taken here show up
     * under one name.
     */
    public static final String LOCK_NAME_STATIC = "tag:com.velrinia.tazkereh";
    /**
     * Request id read from the extras by the Snooze, Event, Sadaghe, qurann and Fatehe branches.
     * Event and the monthly reschedule use it as the PendingIntent request code, and Event also
     * uses it as the database lookup key.
     */
    int id;
    /**
     * Second id taken from "ALARM_ID_" (or from "REQUEST_ID" in Snooze). Most reminder branches
     * hand it to HowToShow as the notification id. It is also written into the analytics string,
     * where it stays 0 for actions that never set it.
     */
    int alarm_id;
    /**
     * Starts true. Every case of the three reminder switches assigns true, and an empty status (no
     * database row) matches no case and leaves it untouched, so the HowToShow call after each
     * switch runs in every path.
     */
    Boolean REPETEALARM = true;


    /**
     * Set from KeyguardManager.isKeyguardSecure in the athan branch; it decides whether the lock
     * state or the screen state picks between activity and notification.
     */
    boolean Ayalock = true;
    /**
     * Set from inKeyguardRestrictedInputMode in the athan branch; true means the keyguard
     * currently blocks input.
     */
    boolean isPhoneLocked = true;
    /**
     * Set from PowerManager.isInteractive in the athan branch; consulted only when the keyguard is
     * not secure.
     */
    boolean isScreenAwake = true;
    /**
     * Collapsed custom layout for the athan notification. showWonNotification must create it
     * before calling setListenerCollaps, which writes the bitmaps into it.
     */
    RemoteViews remoteViewsCollaps;


    /**
     * Created anew in the Event, Sadaghe, qurann and Fatehe branches before any lookup, since
     * nothing creates it earlier.
     */
    private MyDatabaseHelper mDatabase;

    /**
     * Holds whichever wake lock a branch acquired last. The null check at the end of onReceive
     * releases it, so a branch that acquires one relies on reaching that point.
     */
    PowerManager.WakeLock wakeLock;
    Notification notification;
    /**
     * Assigned at the top of onReceive so every branch, including the athan branch, can use it to
     * make wake locks or query screen state.
     */
    PowerManager powerManager;
    /**
     * Id of the athan notification. The delayed Runnable reads this field, not a copy, when it
     * cancels after four minutes.
     */
    int notif_id;
    /**
     * Filled by the reminder branches from "Hour"/"ALARM_Hour" extras. The BROADCAST_ALARM and
     * update branches declare local hour and minute variables that shadow these fields.
     */
    int hour;
    int minute;
    String day;
    /**
     * Reminder title read from the extras. HowToShow compares it against string resources, so its
     * exact text decides which notification or screen appears.
     */
    String title;
    /**
     * Channel used only by the athan notification; reminder notifications use the
     * default_notification_channel_id resource instead.
     */
    String CHANNEL_ID = "channelId";
    /**
     * Entry point for all actions. The action tests are not mutually exclusive: "update" and
     * "com.velrinia.tazkereh" are matched with contains, so one action string can trigger several
     * blocks. After the dispatch, reminder actions refresh the widgets, and every call logs an
     * analytics event and releases any held wake lock.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        powerManager = (PowerManager) context.getSystemService(context.POWER_SERVICE);

        // One snapshot of the wall clock is taken up front. The athan window, the update window
        // and the analytics string all compare against this same moment.
        Time now = new Time();
        now.setToNow();

        // Without an action, every block below is skipped and only the widget check, analytics and
        // wake-lock release run.
        if (intent != null && intent.getAction() != null) {
            // Explicit request to rebuild all reminder alarms and the day's event notifications.
            if (intent.getAction().equals("setAlarm")) {
                SetAllREminder.getAllREminder(context);
                DailyNotification dailyNotification = new DailyNotification(context);
                dailyNotification.getDailyEvent();
            }

            // Prayer-time alarm. The extras carry "prayer_name", "hour" and "minute" for the
            // moment the alarm was meant for.
            if (intent.getAction().equals("BROADCAST_ALARM")) {
                // The index into this array is the contract: it names the preference key
                // "AthanAlarm"+index and chooses the label. Indices 0–4 are treated as prayers
                // with an athan and 5–7 as notice-only times, which is what the later "< 5" tests
                // rely on.
                String[] prayers = {"FAJR", "DHUHR", "ASR", "MAGHRIB", "ISHA", "SUNRISE", "SUNSET", "MIDNIGHT"};
                // Stays -1 when prayer_name is missing or unknown. The preference key then becomes
                // "AthanAlarm-1", the label stays empty, and -1 counts as "< 5".
                int selected_prayer = -1;
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.myContext);

                // Objects.equals lets a missing prayer_name (null) fall through without throwing;
                // the loop stops at the first match.
                for (int i = 0; i < prayers.length; i++) {
                    if (Objects.equals(intent.getStringExtra("prayer_name"), prayers[i])) {
                        selected_prayer = i;
                        break;
                    }
                }

                // Missing extras give -1, which cannot equal now.hour or any of its neighbours, so
                // the window check below fails for them.
                int hour = intent.getIntExtra("hour",-1);
                int minute = intent.getIntExtra("minute",-1);

                // Accepts the alarm only near its target time. The hour must be within one of now,
                // and the current minute must equal the target minute or be below target+6. The
                // total minutes now minus target must also be under 6. Example: target 12:30, now
                // 12:33 gives 33 < 36 and 753-750 = 3, so it passes; now 12:40 fails because 40 <
                // 36 is false. This if governs only the preference check on the next line.
                if ((hour == now.hour || hour == now.hour - 1 || hour == now.hour + 1) && (minute == now.minute ||now.minute<  minute + 6) && (now.hour * 60 + now.minute) - (hour * 60 + minute) < 6)
                if (sp.getBoolean("AthanAlarm" + selected_prayer, false)) {


                    // Label text shown in the notification, chosen from the index below; it stays
                    // empty for index -1.
                    String prayerLabel = "";
                    // Lock and screen state are read only once the alarm is known to be wanted,
                    // because they steer the choice between full-screen activity and notification.
                    KeyguardManager km = (KeyguardManager) App.myContext.getSystemService(Context.KEYGUARD_SERVICE);
                    isPhoneLocked = km.inKeyguardRestrictedInputMode();
                    Ayalock = km.isKeyguardSecure();
                    isScreenAwake = powerManager.isInteractive();
                    switch (selected_prayer) {
                        case 0:
                            prayerLabel = "صبح";
                            break;
                        case 1:
                            prayerLabel = "ظهر";
                            break;
                        case 2:
                            prayerLabel = "عصر";
                            break;
                        case 3:
                            prayerLabel = "مغرب";
                            break;
                        case 4:
                            prayerLabel = "عشا";
                            break;
                        case 5:
                            prayerLabel = "طلوع آفتاب";
                            break;
                        case 6:
                            prayerLabel = "غروب آفتاب";
                            break;
                        case 7:
                            prayerLabel = "نیمه شب شرعی";
                            break;
                    }

                    // A secure keyguard branches on whether it is currently locked; without one,
                    // the choice falls to whether the screen is on.
                    if (Ayalock) {
                        // The device is unlocked, so the user is already at the phone and a
                        // notification is enough.
                        if (!isPhoneLocked) {
                            if (selected_prayer < 5) {
                                // Adds the stored city name as a suffix only when it is non-empty;
                                // otherwise only the athan label is shown.
                                if (!Util.getCityName(App.myContext, false).isEmpty())
                                    showWonNotification("اذان " + prayerLabel + " به افق " + Util.getCityName(App.myContext, false), App.myContext, intent);
                                else
                                    showWonNotification("اذان " + prayerLabel, App.myContext, intent);
                            } else {
                                // Sunrise, sunset and midnight (indices 5–7) never start
                                // AthanActivity in any branch, only this short notification.
                                showWonNotification(" " + prayerLabel, App.myContext, intent);
                            }
                        } else {
                            // ACQUIRE_CAUSES_WAKEUP turns the screen on so the activity started
                            // next is visible over the lock screen.
                            this.wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, LOCK_NAME_STATIC);
                            wakeLock.acquire();
                            if (selected_prayer < 5) {
                                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from
                                // this context. The "" + concatenation means a missing prayer_name
                                // arrives as the string "null".
                                App.myContext.startActivity(new Intent(App.myContext.getApplicationContext(),
                                        AthanActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("prayer_name", "" + intent.getExtras().getString("prayer_name")));
                                //start AthanActivity

                            } else {
                                showWonNotification(" " + prayerLabel, App.myContext, intent);
                            }
                        }
                    } else {
                        // Insecure keyguard: an awake screen gets a notification, a sleeping one
                        // is woken and shown the activity.
                        if (isScreenAwake) {
                            if (selected_prayer < 5) {
                                if (!Util.getCityName(App.myContext, false).isEmpty())
                                    showWonNotification("اذان " + prayerLabel + " به افق " + Util.getCityName(App.myContext, false), App.myContext, intent);
                                else
                                    showWonNotification("اذان " + prayerLabel, App.myContext, intent);
                            } else {
                                showWonNotification(" " + prayerLabel, App.myContext, intent);
                            }
                        } else {
                            // Same wake-and-start path as the locked, secure case above.
                            this.wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, LOCK_NAME_STATIC);
                            wakeLock.acquire();
                            if (selected_prayer < 5) {
                                App.myContext.startActivity(new Intent(App.myContext.getApplicationContext(),
                                        AthanActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("prayer_name", "" + intent.getExtras().getString("prayer_name")));
                                //start AthanActivity

                            } else {
                                showWonNotification(" " + prayerLabel, App.myContext, intent);
                            }
                        }
                    }
                }
            }


            /*
             * Alarm set on boot completed
             * update widget broadcast every day
             * */
            if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                // After a reboot all scheduled alarms are gone. This block restarts background
                // work, re-arms reminders and daily events, starts BootSetNotifService, runs the
                // update check and refreshes the widgets.
                Util.startEitherServiceOrWorker(context);
                /*set Alarms*/
                SetAllREminder.getAllREminder(context);
                DailyNotification dailyNotification = new DailyNotification(context);
                dailyNotification.getDailyEvent();
                // Started with startService rather than as a job, unlike the sync services in the
                // update branch.
                Intent bootServiceIntent = new Intent(context, BootSetNotifService.class);
                context.startService(bootServiceIntent);//برای تایم ایونت ها
                new UpdateUtil().update(context);

                updateWidget(context);//updateWidget

            } else if (intent.getAction().equals("android.intent.action.DATE_CHANGED")) {
                // A new calendar day re-initialises utilities and the app state, then regenerates
                // the day's event notifications and refreshes both widgets so they show the new
                // date.
                Util.initUtils(context);
                Util.loadApp(context);

                DailyNotification dailyNotification = new DailyNotification(context);
                dailyNotification.getDailyEvent();//برای لیست رحلت ها و تولد
                new UpdateUtil().update(context);
                updateWidget(context);//updateWidget
            }
            // Does the same as DATE_CHANGED, and additionally restarts the background service or
            // worker first.
            if (intent.getAction().equals("BROADCAST_RESTART_APP")) {
                Util.startEitherServiceOrWorker(context);
                Util.initUtils(context);
                Util.loadApp(context);
                DailyNotification dailyNotification = new DailyNotification(context);
                dailyNotification.getDailyEvent();//برای لیست رحلت ها و تولد
                new UpdateUtil().update(context);
                updateWidget(context);//updateWidget
            }

            // Any action containing "update" triggers a sync, but only within ten minutes after
            // the scheduled time.
            if (intent.getAction().contains("update")) {
                // These keys are capitalised ("Hour", "Minute"), unlike the athan extras, and a
                // missing key reads as 0.
                int hour = intent.getExtras().getInt("Hour");
                int minute = intent.getExtras().getInt("Minute");
                // The hour must match exactly, so the window does not cross an hour boundary.
                // Example: target 3:50, now 3:58 passes since 58 <= 60, but 4:02 fails on the hour
                // test.
                if (now.hour == hour) {
                    if (now.minute <= minute + 10) {
                        // Both the server update and the reminder sync are queued as work, so they
                        // run outside this receiver's short lifetime.
                        Intent updateServerIntent = new Intent(context, UpdateServerService.class);
                        UpdateServerService.enqueueWorks(context, updateServerIntent);

                        Intent syncReminderIntent = new Intent(context, UpdateSyncReminderService.class);
                        UpdateSyncReminderService.enqueueWorks(context, syncReminderIntent);

                    }
                }
            }

            // Generic reminder whose action contains the package name. It wakes the screen and
            // passes the stored title, content, amount, id and time string to HowToShow.
            if (intent.getAction().contains("com.velrinia.tazkereh")) {
                this.wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, LOCK_NAME_STATIC);
                wakeLock.acquire();
                // Other extras such as HOUR, MINUTE, DayOfWeek, DayOfWeekBoolean and Trigger are
                // read but do not affect what is shown.
                int notifID = intent.getExtras().getInt("REQUEST_ID");
                String notifTITLE = intent.getExtras().getString("TITLE");
                String notifCONTENT = intent.getExtras().getString("CONTENT");
                String notifTime = intent.getExtras().getString("Time");
                int notifHOUR = intent.getExtras().getInt("HOUR");
                int notifMINUTE = intent.getExtras().getInt("MINUTE");
                int notifDayOfTheWeek = intent.getExtras().getInt("DayOfWeek");
                // Read with a -1 default, which HowToShow and the activities treat as "no amount".
                int mablagh = intent.getIntExtra("mablagh", -1);

                Boolean notifRepeat = intent.getExtras().getBoolean("DayOfWeekBoolean");
                long notifTrigger = intent.getLongExtra("Trigger", -1);
                HowToShow(context, notifTITLE, "" + notifCONTENT, mablagh, notifID, notifTime);
            }

            // Reloads the stored alarms without showing anything.
            if (intent.getAction().equals("WAKEUP_APP")) {
                Util.loadAlarms(context);
            }
            // Re-delivery of a postponed reminder. It uses the same extra keys (REQUEST_ID, TITLE,
            // CONTENT, mablagh) that the notifications below put on their SnoozeService intents.
            if (intent.getAction().equals("Snooze")) {
                this.wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, LOCK_NAME_STATIC);
                wakeLock.acquire();


                // Both ids come from the same REQUEST_ID, so the two HowToShow calls below pass
                // the same id.
                this.id = intent.getExtras().getInt("REQUEST_ID");
                this.alarm_id = intent.getExtras().getInt("REQUEST_ID");
                this.title = intent.getExtras().getString("TITLE");
                int mablagh = intent.getExtras().getInt("mablagh");
                this.hour = intent.getExtras().getInt("Hour");
                this.minute = intent.getExtras().getInt("Minute");
                String content = intent.getExtras().getString("CONTENT");


                // Only Quran and charity reminders keep their amount; any other title is shown
                // with -1. The title must match the string resource exactly.
                if (this.title.equals(context.getString(R.string.quran_reminder))) {
                    HowToShow(context, this.title, content, mablagh, this.id, "");
                } else if (this.title.equals(context.getString(R.string.sadaghe_reminder))) {
                    HowToShow(context, this.title, content, mablagh, this.alarm_id, "");
                } else {
                    HowToShow(context, this.title, content, -1, this.alarm_id, "");
                }


            }
            // User event reminder. It looks up the event row, re-arms the alarm one month ahead
            // when the row is monthly-only, and then shows it.
            if (intent.getAction().equals("Event")) {
                this.wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, LOCK_NAME_STATIC);
                wakeLock.acquire();
                mDatabase = new MyDatabaseHelper(context);

                // ALARM_ID is the request code and database key; ALARM_ID_ becomes the shown
                // notification id.
                this.id = intent.getExtras().getInt("ALARM_ID");
                this.alarm_id = intent.getExtras().getInt("ALARM_ID_");
                this.hour = intent.getExtras().getInt("ALARM_Hour");
                this.minute = intent.getExtras().getInt("ALARM_Minute");
                this.title = intent.getExtras().getString("ALARM_TITLE");
                long trigger_time = intent.getExtras().getLong("Trigger", -1);

                String content = intent.getExtras().getString("CONTENT");
                // A null row leaves the status empty, so no switch case runs and the reminder is
                // shown without rescheduling.
                EventTable eventTable = mDatabase.getMyEventEventByIdAlarm(this.id);

                // Weekly flag followed by monthly flag, e.g. weekly off and monthly on gives "01".
                // Only that combination is rescheduled here.
                String reaminderStatus = "";
                if (eventTable != null) {
                    reaminderStatus = eventTable.getWeekly() + eventTable.getMonthly();
                }

                switch (reaminderStatus) {
                    case "00":
                        REPETEALARM = true;
                        break;
                    case "10":
                        REPETEALARM = true;
                        break;
                    case "01":
                        // The action is set before building PendingIntents because a match
                        // requires the same action and request code as the one originally
                        // registered.
                        String repeateType = intent.getStringExtra("getRepeatType");
                        intent.setAction("Event");
                        // FLAG_NO_CREATE returns the existing PendingIntent or null, so cancel
                        // runs only when such an alarm is still registered.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, this.id, intent, PendingIntent.FLAG_NO_CREATE);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
                        if (pendingIntent != null) {
                            alarmManager.cancel(pendingIntent);
                        }
                        // Initial value from futureTimeDifference; the month tests below cover all
                        // twelve Calendar.MONTH values 0–11, so one of them always replaces it.
                        Long time = intent.getLongExtra("futureTimeDifference", 0) + System.currentTimeMillis();
                        // Instance of the Date object
                        Date date = new Date();
                        // To Store the time reference
                        // for the desired date
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        // To get the month from the Date object
                        int month = cal.get(Calendar.MONTH);


                        // Calendar months are 0-based. The next alarm is one current-month length
                        // from now: 2678400000 ms is 31 × 86400000 (31 days), and 2592000000 is 30
                        // days. Example: in month 3 at T, the alarm is set for T + 30 days.
                        if (month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9 || month == 11) {
                            time = System.currentTimeMillis() + (2678400000L);
                        }
                        if (month == 3 || month == 5 || month == 8 || month == 10) {
                            time = System.currentTimeMillis() + (2592000000L);
                        }
                        // February uses the current year's leap status: 2505600000 ms is 29 days
                        // and 2419200000 ms is 28 days.
                        if (month == 1) {
                            GregorianCalendar gregorianCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
                            int year = gregorianCalendar.get(Calendar.YEAR);
                            if (gregorianCalendar.isLeapYear(year))
                                time = (System.currentTimeMillis() + (2505600000L));
                            else
                                time = (System.currentTimeMillis() + (2419200000L));
                        }

                        // FLAG_UPDATE_CURRENT keeps this intent's extras, so the next delivery
                        // carries the same ids and repeats this path a month later.
                        pendingIntent = PendingIntent.getBroadcast(context, this.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // RTC_WAKEUP counts in wall-clock time and wakes the device; set is
                        // inexact, so delivery may be batched by the system.
                        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);

                        REPETEALARM = true;
                        break;
                    case "11":
                        REPETEALARM = true;
                        break;
                }
                // Shown with amount -1 and alarm_id as the notification id.
                if (REPETEALARM) {
                    HowToShow(context, this.title, content, -1, this.alarm_id, "");
                }

            }
            // Charity reminder, processed like Event but looked up in the charity table. Its
            // amount is read from "mab" and passed on, so the pay screen receives it.
            if (intent.getAction().equals("Sadaghe")) {
                this.wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, LOCK_NAME_STATIC);
                wakeLock.acquire();
                mDatabase = new MyDatabaseHelper(context);

                this.id = intent.getExtras().getInt("ALARM_ID");
                this.alarm_id = intent.getExtras().getInt("ALARM_ID_");
                this.hour = intent.getExtras().getInt("ALARM_Hour");
                this.minute = intent.getExtras().getInt("ALARM_Minute");
                this.title = intent.getExtras().getString("ALARM_TITLE");

                // Key "mab" here, while Snooze and the generic branch use "mablagh".
                int mablagh = intent.getExtras().getInt("mab");

                String content = intent.getExtras().getString("CONTENT");

                long trigger_time = intent.getExtras().getLong("Trigger", -1);
                // Looked up by this.id (ALARM_ID), the same id used as the reschedule request
                // code.
                EventTable eventTable = mDatabase.getMyEventSadagheByIdAlarm(this.id);
                String reaminderStatus = "";
                if (eventTable != null) {
                    reaminderStatus = eventTable.getWeekly() + eventTable.getMonthly();
                }

                switch (reaminderStatus) {
                    case "00":
                        REPETEALARM = true;
                        break;
                    case "10":
                        REPETEALARM = true;
                        break;
                    case "01":
                        String repeateType = intent.getStringExtra("getRepeatType");
                        intent.setAction("Sadaghe");
                        // Cancels and re-registers under action "Sadaghe" with request code
                        // this.id, mirroring the Event reschedule.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, this.id, intent, PendingIntent.FLAG_NO_CREATE);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
                        if (pendingIntent != null) {
                            alarmManager.cancel(pendingIntent);
                        }
                        Long time = intent.getLongExtra("futureTimeDifference", 0) + System.currentTimeMillis();
                        // Instance of the Date object
                        Date date = new Date();
                        // To Store the time reference
                        // for the desired date
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        // To get the month from the Date object
                        int month = cal.get(Calendar.MONTH);


                        if (month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9 || month == 11) {
                            time = System.currentTimeMillis() + (2678400000L);
                        }
                        if (month == 3 || month == 5 || month == 8 || month == 10) {
                            time = System.currentTimeMillis() + (2592000000L);
                        }
                        if (month == 1) {
                            GregorianCalendar gregorianCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
                            int year = gregorianCalendar.get(Calendar.YEAR);
                            if (gregorianCalendar.isLeapYear(year))
                                time = (System.currentTimeMillis() + (2505600000L));
                            else
                                time = (System.currentTimeMillis() + (2419200000L));
                        }

                        pendingIntent = PendingIntent.getBroadcast(context, this.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);

                        REPETEALARM = true;
                        break;
                    case "11":
                        REPETEALARM = true;
                        break;
                }
                if (REPETEALARM) {


                    Long time = System.currentTimeMillis();

                    // Passes the charity amount so HowToShow can route it to the pay screen or
                    // popup.
                    HowToShow(context, this.title, content, mablagh, this.alarm_id, "");
                }

            }

            // Quran reminder: no database lookup and no rescheduling. It is shown at once using
            // this.id (ALARM_ID) as the notification id, unlike Event and Sadaghe, which use
            // alarm_id.
            if (intent.getAction().equals("qurann")) {
                this.wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, LOCK_NAME_STATIC);
                wakeLock.acquire();
                mDatabase = new MyDatabaseHelper(context);

                this.id = intent.getExtras().getInt("ALARM_ID");
                this.alarm_id = intent.getExtras().getInt("ALARM_ID_");
                this.hour = intent.getExtras().getInt("ALARM_Hour");
                this.minute = intent.getExtras().getInt("ALARM_Minute");
                this.title = intent.getExtras().getString("ALARM_TITLE");

                int mablagh = intent.getExtras().getInt("mab");
                String content = intent.getExtras().getString("CONTENT");

                long trigger_time = intent.getExtras().getLong("Trigger", -1);


                Long time = System.currentTimeMillis();

                HowToShow(context, this.title, content, mablagh, this.id, "");


            }
            // Fatehe reminder, handled like Event but looked up in its own table.
            if (intent.getAction().equals("Fatehe")) {
                this.wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, LOCK_NAME_STATIC);
                wakeLock.acquire();
                mDatabase = new MyDatabaseHelper(context);

                this.id = intent.getExtras().getInt("ALARM_ID");
                this.alarm_id = intent.getExtras().getInt("ALARM_ID_");
                this.hour = intent.getExtras().getInt("ALARM_Hour");
                this.minute = intent.getExtras().getInt("ALARM_Minute");
                this.title = intent.getExtras().getString("ALARM_TITLE");
                long trigger_time = intent.getExtras().getLong("Trigger", -1);

                String content = intent.getExtras().getString("CONTENT");


                // This lookup uses alarm_id (ALARM_ID_), while the PendingIntent below uses
                // this.id as its request code.
                EventTable eventTable = mDatabase.getMyEventFateheByIdAlarm(this.alarm_id);
                String reaminderStatus = "";
                if (eventTable != null) {
                    reaminderStatus = eventTable.getWeekly() + eventTable.getMonthly();
                }

                switch (reaminderStatus) {
                    case "00":
                        REPETEALARM = true;
                        break;
                    case "10":
                        REPETEALARM = true;
                        break;
                    case "01":
                        String repeateType = intent.getStringExtra("getRepeatType");
                        intent.setAction("Fatehe");
                        // Cancel-and-rearm follows the same rules as Event, with action "Fatehe"
                        // and request code this.id.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, this.id, intent, PendingIntent.FLAG_NO_CREATE);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
                        if (pendingIntent != null) {
                            alarmManager.cancel(pendingIntent);
                        }
                        Long time = intent.getLongExtra("futureTimeDifference", 0) + System.currentTimeMillis();
                        // Instance of the Date object
                        Date date = new Date();
                        // To Store the time reference
                        // for the desired date
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        // To get the month from the Date object
                        int month = cal.get(Calendar.MONTH);


                        if (month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9 || month == 11) {
                            time = System.currentTimeMillis() + (2678400000L);
                        }
                        if (month == 3 || month == 5 || month == 8 || month == 10) {
                            time = System.currentTimeMillis() + (2592000000L);
                        }
                        if (month == 1) {
                            GregorianCalendar gregorianCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
                            int year = gregorianCalendar.get(Calendar.YEAR);
                            if (gregorianCalendar.isLeapYear(year))
                                time = (System.currentTimeMillis() + (2505600000L));
                            else
                                time = (System.currentTimeMillis() + (2419200000L));
                        }
                        intent.setAction("Fatehe");
                        pendingIntent = PendingIntent.getBroadcast(context, this.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);


                        REPETEALARM = true;
                        break;
                    case "11":
                        REPETEALARM = true;
                        break;
                }
                if (REPETEALARM) {

                    Long time = System.currentTimeMillis();

                    // Shown with amount -1; generateNotificationFatehe ignores the amount anyway.
                    HowToShow(context, this.title, content, -1, this.alarm_id, "");
                }

            }

        }


        // a reminder of today has come: the list widget marks it as past
        if (intent != null && ("Event".equals(intent.getAction()) || "Fatehe".equals(intent.getAction()) || "Sadaghe".equals(intent.getAction()) || "qurann".equals(intent.getAction())))
            updateWidget(context);
        // Logs one analytics event per broadcast, whatever the action, including actions that
        // matched no block.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        // Fields are joined with "-". For example, action Event with alarm_id 12 received at 8:30
        // ends in "-Event-12-8-30"; hour and minute are not zero-padded.
        bundle.putString("info", SharedPrefManager.getString(context, "DeviseModel") + "-" + SharedPrefManager.getString(context, "DeviseVersion") + "-" + intent.getAction() + "-" + alarm_id + "-" + now.hour + "-" + now.minute);
        mFirebaseAnalytics.logEvent("BroadCastRec", bundle);
        // Releases the lock taken by the last acquiring branch; actions that took none skip this.
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    /**
     * Chooses how a reminder appears from the stored preference: 1 posts a notification, 2 opens
     * popupNotificationActivity, and 3 opens AlarmDisplayActivity. Any other value shows nothing.
     * The choice inside each mode depends on the title matching a string resource exactly.
     */
    private void HowToShow(Context context, String titlee, String contentt, int mablagh, int id, String time) {
        int notificationType = SharedPrefManager.getHowToShowReminder(context);
        switch (notificationType) {
            // Each title gets its own notification builder. A title that matches none of these
            // five resources posts nothing in this mode.
            case 1:
                if (titlee.equals(context.getString(R.string.sadaghe_reminder))) {
                    generateNotificationSadaghe(context, titlee, "" + contentt, id, mablagh);
                } else if (titlee.equals(context.getString(R.string.fatehe_reminder))) {
                    generateNotificationFatehe(context, titlee, "" + contentt, id, mablagh);

                } else if (titlee.equals(context.getResources().getString(R.string.monasebat))) {

                    generateNotificationMonasebat(context, titlee, "" + contentt, id, mablagh);


                } else if (titlee.equals(context.getString(R.string.event_reminder))) {
                    generateNotificationEvent(context, titlee, "" + contentt, id, mablagh);
                } else if (titlee.equals(context.getString(R.string.quran_reminder))) {
                    generateNotificationQuran(context, titlee, "" + contentt, id, mablagh);
                }
                break;
            // Popup mode. Occasions carry the time string, charity carries the amount, and both
            // send id -1. Every other title sends its real id and amount -1.
            case 2:
                if (titlee.equals(context.getResources().getString(R.string.monasebat))) {
                    Intent popupNotification = new Intent(context, popupNotificationActivity.class);
                    popupNotification.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    popupNotification.putExtra("title", titlee);
                    popupNotification.putExtra("content", contentt);
                    popupNotification.putExtra("time", time);
                    popupNotification.putExtra("id", -1);
                    context.startActivity(popupNotification);

                } else if (titlee.equals(context.getResources().getString(R.string.sadaghe_reminder))) {
                    Intent popupNotification = new Intent(context, popupNotificationActivity.class);
                    popupNotification.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    popupNotification.putExtra("title", titlee);
                    popupNotification.putExtra("content", contentt);
                    popupNotification.putExtra("mablagh", mablagh);
                    popupNotification.putExtra("id", -1);
                    context.startActivity(popupNotification);

                } else {
                    Intent popupNotification = new Intent(context, popupNotificationActivity.class);
                    popupNotification.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    popupNotification.putExtra("title", titlee);
                    popupNotification.putExtra("content", contentt);
                    popupNotification.putExtra("mablagh", -1);
                    popupNotification.putExtra("id", id);
                    context.startActivity(popupNotification);
                }
                break;
            // Full-screen mode always passes ALARM_ID. The "id" extra is the real id only for
            // Quran reminders and -1 for all others, and the amount is set only for charity.
            case 3:
                if (titlee.equals(context.getResources().getString(R.string.monasebat))) {
                    Intent mcalarmDisplay = new Intent(context, AlarmDisplayActivity.class);
                    mcalarmDisplay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mcalarmDisplay.putExtra("ALARM_ID", id);
                    mcalarmDisplay.putExtra("title", titlee);
                    mcalarmDisplay.putExtra("content", contentt);
                    mcalarmDisplay.putExtra("time", time);
                    mcalarmDisplay.putExtra("id", -1);
                    context.startActivity(mcalarmDisplay);
                } else if (titlee.equals(context.getResources().getString(R.string.sadaghe_reminder))) {
                    Intent mcalarmDisplay = new Intent(context, AlarmDisplayActivity.class);
                    mcalarmDisplay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mcalarmDisplay.putExtra("ALARM_ID", id);
                    mcalarmDisplay.putExtra("title", titlee);
                    mcalarmDisplay.putExtra("content", contentt);
                    mcalarmDisplay.putExtra("mablagh", mablagh);
                    mcalarmDisplay.putExtra("id", -1);
                    context.startActivity(mcalarmDisplay);
                } else if (titlee.equals(context.getResources().getString(R.string.quran_reminder))) {
                    Intent mcalarmDisplay = new Intent(context, AlarmDisplayActivity.class);
                    mcalarmDisplay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mcalarmDisplay.putExtra("ALARM_ID", id);
                    mcalarmDisplay.putExtra("title", titlee);
                    mcalarmDisplay.putExtra("content", contentt);
                    mcalarmDisplay.putExtra("mablagh", -1);
                    mcalarmDisplay.putExtra("id", id);
                    context.startActivity(mcalarmDisplay);
                } else {
                    Intent mcalarmDisplay = new Intent(context, AlarmDisplayActivity.class);
                    mcalarmDisplay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mcalarmDisplay.putExtra("ALARM_ID", id);
                    mcalarmDisplay.putExtra("title", titlee);
                    mcalarmDisplay.putExtra("content", contentt);
                    mcalarmDisplay.putExtra("mablagh", -1);
                    mcalarmDisplay.putExtra("id", -1);
                    context.startActivity(mcalarmDisplay);
                }
                break;
        }
    }


    /**
     * Charity notification with a pay action that opens payCharityActivity with the amount, and a
     * postpone action that goes to SnoozeService. Both PendingIntents use id as the request code;
     * because one is an activity and the other a service, they do not replace each other.
     */
    private void generateNotificationSadaghe(Context context, String title, String content, int id, int mablagh) {

        NotificationCompat.BigTextStyle bigTextStyle =  new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(content).setBigContentTitle("").setSummaryText(title);

        String defaultChannel = context.getString(R.string.default_notification_channel_id);


        // NOTIFICATION_ID lets the opened screen refer back to the notification posted under the
        // same id.
        Intent intent = new Intent(context, payCharityActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mablagh", mablagh);
        intent.putExtra("NOTIFICATION_ID", id);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, 0);

        // The snooze intent carries the same extra keys that the Snooze branch of onReceive reads,
        // along with the amount.
        Intent intentSnooze = new Intent(context, SnoozeService.class);
        intentSnooze.setAction("SnoozeService");
        intentSnooze.putExtra("NOTIFICATION_ID", id);
        intentSnooze.putExtra("TITLE", title);
        intentSnooze.putExtra("CONTENT", content);
        intentSnooze.putExtra("REQUEST_ID", id);
        intentSnooze.putExtra("mablagh", mablagh);
        PendingIntent pendingIntentSnooze = PendingIntent.getService(context, id, intentSnooze, 0);

        // The builder keeps only the last setContentIntent, so tapping the body opens the pay
        // screen; snooze is reached only through its action button.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, defaultChannel)
                        .setSmallIcon(R.drawable.app_logo_noti)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo_noti))
                        .setContentTitle(title)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setVibrate(new long[]{1000, 1000})
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .addAction(0, "پرداخت", pendingIntent)
                        .addAction(0, "تعویق", pendingIntentSnooze)
                        .setContentIntent(pendingIntentSnooze)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a channel must exist before notify. Creating one that already exists
        // keeps the importance the user set. notify with the same id replaces an earlier
        // notification for this reminder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(defaultChannel, "Channel human readable title",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            notificationManager.notify(id, notificationBuilder.build());
        } else {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            notificationManagerCompat.notify(id, notificationBuilder.build());
        }


    }

    /**
     * Quran notification: tapping it or pressing the view action opens QuranContentNotifActivity
     * with the id, and a second action postpones through SnoozeService.
     */
    private void generateNotificationQuran(Context context, String title, String content, int id, int mablagh) {
        Intent showquran = new Intent(context, QuranContentNotifActivity.class);
        showquran.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        showquran.putExtra("id", id);
        showquran.putExtra("NOTIFICATION_ID", id);
        PendingIntent pendingIntented = PendingIntent.getActivity(context, id, showquran, 0);

        Intent intentSnooze = new Intent(context, SnoozeService.class);
        intentSnooze.setAction("SnoozeService");
        intentSnooze.putExtra("NOTIFICATION_ID", id);
        intentSnooze.putExtra("TITLE", title);
        intentSnooze.putExtra("CONTENT", content);
        intentSnooze.putExtra("REQUEST_ID", id);
        intentSnooze.putExtra("mablagh", mablagh);
        PendingIntent pendingIntentSnooze = PendingIntent.getService(context, id, intentSnooze, 0);

        String defaultChannel = context.getString(R.string.default_notification_channel_id);
        // As in the charity builder, the later setContentIntent wins, so a tap opens the Quran
        // screen.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, defaultChannel)
                        .setSmallIcon(R.drawable.app_logo_noti)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo_noti))
                        .setContentTitle(title)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setVibrate(new long[]{1000, 1000})
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .addAction(0, "مشاهده", pendingIntented)
                        .addAction(0, "تعویق", pendingIntentSnooze)
                        .setContentIntent(pendingIntentSnooze)
                        .setContentIntent(pendingIntented);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(defaultChannel, "Channel human readable title",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            notificationManager.notify(id, notificationBuilder.build());
        } else {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            notificationManagerCompat.notify(id, notificationBuilder.build());
        }


    }


    /**
     * Fatehe notification opens FateheShowActivity with the content as its "title" extra. It has
     * no vibration pattern and no postpone action.
     */
    private void generateNotificationFatehe(Context context, String title, String content, int id, int mablagh) {

        Intent intent_f = new Intent(context, FateheShowActivity.class);
        intent_f.putExtra("NOTIFICATION_ID", id);
        intent_f.putExtra("title", content);
        intent_f.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingactivity = PendingIntent.getActivity(context, id, intent_f, 0);

        Intent intented = new Intent(context, FateheShowActivity.class);
        intented.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intented.putExtra("NOTIFICATION_ID", id);
        intented.putExtra("title", content);
        PendingIntent pendingIntented = PendingIntent.getActivity(context, id, intented, 0);

        androidx.core.app.NotificationCompat.Action actionqoran = new androidx.core.app.NotificationCompat.Action.Builder(R.drawable.empty_shape,
                "مشاهده", pendingIntented)
                .build();

        String defaultChannel = context.getString(R.string.default_notification_channel_id);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, defaultChannel)
                        .setSmallIcon(R.drawable.app_logo_noti)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo_noti))
                        .setContentTitle(title)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .addAction(0, "مشاهده", pendingIntented)
                        .setContentIntent(pendingIntented);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(defaultChannel, "Channel human readable title",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            notificationManager.notify(id, notificationBuilder.build());
        } else {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            notificationManagerCompat.notify(id, notificationBuilder.build());
        }


    }


    /**
     * Occasion notification whose tap and single action start MonasebatService with the content,
     * rather than an activity.
     */
    private void generateNotificationMonasebat(Context context, String title, String content, int id, int mablagh) {

        Intent intent = new Intent(context, MonasebatService.class);
        intent.putExtra("NOTIFICATION_ID", id);
        intent.putExtra("content", content);

        PendingIntent pendingIntent = PendingIntent.getService(context, id, intent, 0);


        String defaultChannel = context.getString(R.string.default_notification_channel_id);


        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, defaultChannel)
                        .setSmallIcon(R.drawable.app_logo_noti)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo_noti))
                        .setContentTitle(title)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setVibrate(new long[]{1000, 1000})
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .addAction(0, "مشاهده", pendingIntent)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(defaultChannel, "Channel human readable title",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            notificationManager.notify(id, notificationBuilder.build());
        } else {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            notificationManagerCompat.notify(id, notificationBuilder.build());
        }


    }

    /**
     * Event notification: viewing opens AlarmShowActivity with title, content and id (amount fixed
     * at -1), and postponing goes to SnoozeService with the same id.
     */
    private void generateNotificationEvent(Context context, String title, String content, int id, int mablagh) {
        Intent intentAlarm = new Intent(context, AlarmShowActivity.class);
        intentAlarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentAlarm.putExtra("title", title);
        intentAlarm.putExtra("content", content);
        intentAlarm.putExtra("mablagh", -1);
        intentAlarm.putExtra("id", id);
        PendingIntent pendingIntentAlarm = PendingIntent.getActivity(context, id, intentAlarm, 0);


        Intent intentSnooze = new Intent(context, SnoozeService.class);
        intentSnooze.setAction("SnoozeService");
        intentSnooze.putExtra("NOTIFICATION_ID", id);
        intentSnooze.putExtra("TITLE", title);
        intentSnooze.putExtra("CONTENT", content);
        intentSnooze.putExtra("REQUEST_ID", id);
        intentSnooze.putExtra("mablagh", mablagh);
        PendingIntent pendingIntentSnooze = PendingIntent.getService(context, id, intentSnooze, 0);

        String defaultChannel = context.getString(R.string.default_notification_channel_id);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, defaultChannel)
                        .setSmallIcon(R.drawable.app_logo_noti)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo_noti))
                        .setContentTitle(title)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setVibrate(new long[]{1000, 1000})
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .addAction(0, "مشاهده", pendingIntentAlarm)
                        .addAction(0, "تعویق", pendingIntentSnooze)
                        .setContentIntent(pendingIntentSnooze)
                        .setContentIntent(pendingIntentAlarm);


        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(defaultChannel, "Channel human readable title",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            notificationManager.notify(id, notificationBuilder.build());
        } else {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            notificationManagerCompat.notify(id, notificationBuilder.build());
        }


    }

    /**
     * Sends ACTION_APPWIDGET_UPDATE explicitly to both widget providers, each with the full list
     * of its placed widget ids. With no widgets placed, the array is empty.
     */
    public void updateWidget(Context mContext) {
        Intent intent = new Intent(mContext, SimpleAppWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Use an array and EXTRA_APPWIDGET_IDS instead of AppWidgetManager.EXTRA_APPWIDGET_ID,
        // since it seems the onUpdate() is only fired on that:
        int[] ids = AppWidgetManager.getInstance(mContext).getAppWidgetIds(new ComponentName(mContext, SimpleAppWidget.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        mContext.sendBroadcast(intent);

        Intent listWidgetIntent = new Intent(mContext, SimpleAppWidgetList.class);
        listWidgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Use an array and EXTRA_APPWIDGET_IDS instead of AppWidgetManager.EXTRA_APPWIDGET_ID,
        // since it seems the onUpdate() is only fired on that:
        ids = AppWidgetManager.getInstance(mContext).getAppWidgetIds(new ComponentName(mContext, SimpleAppWidgetList.class));
        listWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        mContext.sendBroadcast(listWidgetIntent);


    }

    /**
     * Posts the athan notification: a custom collapsed layout with text drawn as bitmaps,
     * tap-through to AthanActivity, and a cancel after four minutes.
     */
    private void showWonNotification(String content, Context context, Intent intentAth) {
        remoteViewsCollaps = new RemoteViews(context.getPackageName(), R.layout.notif_layout_athan);
        setListenerCollaps(context, content);
        // Each call gets a new id from uptime cast to int, so successive athan notifications do
        // not replace one another.
        notif_id = (int) SystemClock.uptimeMillis();
        Intent activityIntent = new Intent(context, AthanActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.putExtra("prayer_name", "" + intentAth.getExtras().getString("prayer_name"));

        // The request code equals the notification id, so each notification keeps its own
        // PendingIntent carrying its prayer name.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notif_id,
                activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        // On O and later setTimeoutAfter(240000) also removes the notification after 240000 ms (4
        // minutes); the delayed cancel below does the same on every version.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle(content).setContentText(content).setSmallIcon(R.drawable.app_logo_noti)
                    .setCustomContentView(remoteViewsCollaps)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setTimeoutAfter(240000)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .build();
        } else {

            notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle(content).setContentText(content).setSmallIcon(R.drawable.app_logo_noti)
                    .setCustomContentView(remoteViewsCollaps)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .build();
        }

        final NotificationManagerCompat manager = NotificationManagerCompat.from(context);

        // The channel is created here because CHANNEL_ID differs from the reminder channel and may
        // not exist yet.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Channel human readable title",
                    NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(notificationChannel);
            manager.notify(notif_id, this.notification);
            // The cancel is posted on the main looper and runs only if the process is still alive
            // four minutes later.
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    manager.cancel(notif_id);

                }
            }, 240000);
        } else {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            notificationManagerCompat.notify(notif_id, this.notification);
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    notificationManagerCompat.cancel(notif_id);
                }
            }, 240000);
        }


    }


    /**
     * Fills the collapsed athan layout: the content line goes into id_congrate and the current
     * time into the time image. The night-mode switch only logs and does not change any drawing.
     */
    private void setListenerCollaps(Context context, String content) {
        int nightModeFlags =
                context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                break;

            case Configuration.UI_MODE_NIGHT_NO:

            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                Log.i("TAG", "setListenerCollaps: ");
                break;
        }
        Time t = new Time();
        t.setToNow();

        // The text is drawn into a bitmap with the bundled font, so RemoteViews can show it using
        // that typeface.
        remoteViewsCollaps.setImageViewBitmap(R.id.id_congrate, buildUpdate(context, content));


        // Pads minutes but not hours. Example: 7:05 gives "7:05", while without the padding it
        // would read "7:5".
        if (t.minute < 10)
            remoteViewsCollaps.setImageViewBitmap(R.id.time, buildUpdate2(context, t.hour + ":" + "0" + t.minute));
        else
            remoteViewsCollaps.setImageViewBitmap(R.id.time, buildUpdate2(context, t.hour + ":" + t.minute));


    }

    /**
     * Renders a line of text into a bitmap. The width comes from SharedPrefManager.getWidth and
     * the height is 70 px. The text is centred horizontally at width/2 with its baseline at y =
     * 35, at size 35 and the text colour resource.
     */
    public Bitmap buildUpdate(Context context, String text) {

        // ARGB_4444 stores fewer bits per pixel than ARGB_8888, keeping the bitmap passed through
        // RemoteViews small. A width of 0 from preferences would make createBitmap throw.
        Bitmap myBitmap = Bitmap.createBitmap(SharedPrefManager.getWidth(context), 70, Bitmap.Config.ARGB_4444);
        Canvas myCanvas = new Canvas(myBitmap);
        Paint paint = new Paint();
        // The font asset is loaded again on every call; the file name must match the asset
        // exactly, including case.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "font1.TTF");
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(tf);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.color_text));


        paint.setTextSize(35);
        paint.setTextAlign(Paint.Align.CENTER);

        // Example: with a stored width of 1080 the text is centred at x = 540. Glyphs taller than
        // 35 px above the baseline are clipped at the top.
        myCanvas.drawText(text, SharedPrefManager.getWidth(context) / 2, 35, paint);

        return myBitmap;

    }

    /**
     * Same rendering as buildUpdate but with text size 48, used for the clock in the athan layout.
     * Example: "7:05" is centred at width/2, with its baseline still at y = 35 in a 70 px bitmap.
     */
    public Bitmap buildUpdate2(Context context, String time) {

        Bitmap myBitmap = Bitmap.createBitmap(SharedPrefManager.getWidth(context), 70, Bitmap.Config.ARGB_4444);
        Canvas myCanvas = new Canvas(myBitmap);
        Paint paint = new Paint();
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "font1.TTF");
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(tf);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.color_text));

        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);

        // The baseline stays at 35, so the larger 48 px digits use more of the 70 px height above
        // it than the 35 px content line does.
        myCanvas.drawText(time, SharedPrefManager.getWidth(context) / 2, 35, paint);

        return myBitmap;

    }


}
