/*
 * Handles a scheduled reminder broadcast. It reads the reminder's settings from the intent extras
 * and drops the reminder unless it fires within five minutes of its set time. Hadith reminders
 * pick a random enabled source and subject from three Room databases and look up a matching quote;
 * other reminders use the title and content from the intent. showNorification then either posts a
 * notification with view and snooze actions or starts a popup or alarm activity, forwarding the
 * repeat settings. The extras are kept in fields that both helper methods read, so onReceive must
 * fill them first; every broadcast is then logged to Firebase Analytics.
 */
package com.velrinia.tazkereh.notification;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.room.Room;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.AlarmDisplayActivity;
import com.velrinia.tazkereh.activity.HadisAlarmDisplayActivity;
import com.velrinia.tazkereh.activity.popupNotificationActivity;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisContentModelDb;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisEmamModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisSubjectModel;
import com.velrinia.tazkereh.model.hadis_reminder.HadisFrom;
import com.velrinia.tazkereh.model.hadis_reminder.HadisSubject;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class ReminderAlarmManagerBroadcast extends BroadcastReceiver {

    /**
     * Tag for the wake lock taken while the reminder is being shown.
     */
    public static final String LOCK_NAME_STATIC = "tag:com.velrinia.tazkereh";
    /**
     * Filled from the intent extras in onReceive and copied by showNorification into every
     * follow-up intent, so the snooze and display screens get the same reminder settings.
     */
    String title, content,className,source;
    int notifId,dayOfWeek,currentHour,currentMinute,hour,minute;
    boolean daily_repeat, weekly_repeat, monthly_repeat,multiSelect;

    /**
     * Opened by setDb and closed inside setHadisNotification once the hadith rows are loaded; each
     * handle points at a separate database file.
     */
    AppDatabase dbEmam, dbSubject, dbHadisContent;
    String repeat_type = "";
    /**
     * Set by setHadisNotification; an empty string means no source could be chosen.
     */
    String randomSelectedEmam = "";
    String randomSelectedSubject = "";
    String strNotifTitle = "";
    String strNotifSubject = "";




    @Override
    public void onReceive(Context context, Intent intent) {

        // With no extras nothing is shown, but the analytics event below is still logged with the
        // fields as they are.
        if (intent.getExtras() != null) {
            title = intent.getExtras().getString("TITLE");
            content = intent.getExtras().getString("CONTENT");
            // getInt gives 0 and getString gives null when a key is missing.
            notifId = intent.getExtras().getInt("REQUEST_ID");
            dayOfWeek = intent.getExtras().getInt("DAY_OF_WEEK");
            className = intent.getExtras().getString("className");
            repeat_type = intent.getExtras().getString("repeat_type");
            source = intent.getExtras().getString("source");

            // Missing flags read as false.
            daily_repeat = intent.getExtras().getBoolean("daily_repeat");
            weekly_repeat = intent.getExtras().getBoolean("weekly_repeat");
            monthly_repeat = intent.getExtras().getBoolean("monthly_repeat");
            multiSelect = intent.getExtras().getBoolean("multiSelect");

            hour = intent.getExtras().getInt("hour");
            minute = intent.getExtras().getInt("minute");

            // The window compares minutes of the day, so it also works across an hour or midnight.
            // The times may differ by at most five minutes. For example, a reminder scheduled for
            // 10:58 that fires at 11:01 is shown.
            currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            currentMinute = Calendar.getInstance().get(Calendar.MINUTE);

            // Only show the reminder when it fires within five minutes of its scheduled time
            int diffMinutes = Math.abs((currentHour * 60 + currentMinute) - (hour * 60 + minute));
            // Worked case across midnight: scheduled 23:58, fired 00:02, so diff = |2 - 1438| =
            // 1436 and 1440 - 1436 = 4, which passes.
            if (Math.min(diffMinutes, 24 * 60 - diffMinutes) <= 5) {

                // Hadith reminders build their own title and content from the database, so the
                // TITLE and CONTENT extras are not used for them.
                if (className.equals("hadis")) {
                    setHadisNotification(notifId, context);
                } else {
                    showNorification(notifId, title, content, context);
                }
            }

        }

        // Runs for every broadcast, whether or not the reminder was shown.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        // The info value joins device model, device version, class name, id, actual hour and
        // minute, and scheduled hour and minute with dashes.
        bundle.putString("info", SharedPrefManager.getString(context, "DeviseModel") + "-" +
                SharedPrefManager.getString(context, "DeviseVersion") + "-" + className + "-"+notifId+"-"
                +currentHour  +"-"+ currentMinute+"-"+hour+"-"+minute
                );
        firebaseAnalytics.logEvent("BroadCastNotifCheck", bundle);

    }

    /**
     * Chooses a random enabled source and subject, finds a quote for that pair, falls back to any
     * quote from the source, and hands the result to showNorification with the source name as the
     * title.
     */
    private void setHadisNotification(int notifId, Context context) {
        setDb(context);

        // A row counts as enabled when its state flag is true; only enabled titles join the
        // candidate lists.
        List<HadisEmamModel> emamList = dbEmam.hadisEmamDao().getAllEmams();
        List<HadisSubjectModel> subjectList = dbSubject.hadisSubjectDao().getAllSubjects();

        List<String> selectedEmamList = new ArrayList<>();
        for (int i = 0; i < emamList.size(); i++) {
            if (emamList.get(i).isState()) {
                selectedEmamList.add(emamList.get(i).getTitle());
            }
        }

        List<String> selectedSubjectList = new ArrayList<>();
        for (int i = 0; i < subjectList.size(); i++) {
            if (subjectList.get(i).isState()) {
                selectedSubjectList.add(subjectList.get(i).getTitle());
            }
        }

        Random randEmam = new Random();

        // With no enabled source, the saved "emamOldVersion" preference is used if it is
        // non-empty; otherwise the field stays as it was.
        if (selectedEmamList.size() > 0) {
            randomSelectedEmam = selectedEmamList.get(randEmam.nextInt(selectedEmamList.size()));

        } else if (SharedPrefManager.getString(context, "emamOldVersion") != null && !SharedPrefManager.getString(context, "emamOldVersion").equals("")) {
            randomSelectedEmam = SharedPrefManager.getString(context, "emamOldVersion");

        }
        Random randInt = new Random();

        // Subject is chosen the same way. The last fallback takes the title of the first row in
        // the source table, and get(0) needs that table to be non-empty.
        if (selectedSubjectList.size() > 0) {
            randomSelectedSubject = selectedSubjectList.get(randInt.nextInt(selectedSubjectList.size()));

        } else if (SharedPrefManager.getString(context, "subjectOldVersion") != null
                && !SharedPrefManager.getString(context, "subjectOldVersion").equals("")) {

            randomSelectedSubject = SharedPrefManager.getString(context, "subjectOldVersion");

        } else {

            randomSelectedSubject = dbEmam.hadisEmamDao().getAllEmams().get(0).getTitle();

        }
        String hadisContent = "";

        // All rows are loaded before the three databases are closed, so the loops below work only
        // on this in-memory list.
        List<HadisContentModelDb> hadisList = dbHadisContent.hadisContentDao().getAllList();
        dbEmam.close();
        dbSubject.close();
        dbHadisContent.close();

        // Each row's source and subjects are stored as JSON and parsed here. A row matches when
        // its source name equals the chosen source and any of its subjects equals the chosen
        // subject. A later match overwrites an earlier one, so the last matching row in list order
        // wins.
        for (int i = 0; i < hadisList.size(); i++) {

            Gson gsonFrom = new Gson();
            Type typeFrom = new TypeToken<HadisFrom>() {
            }.getType();

            HadisFrom hadisFrom = gsonFrom.fromJson(hadisList.get(i).jsonObjFrom, typeFrom);

            Gson gsonSubjects = new Gson();
            Type typeSubjects = new TypeToken<List<HadisSubject>>() {
            }.getType();

            List<HadisSubject> hadisSubjectList = gsonSubjects.fromJson(hadisList.get(i).jsonArraySubjects, typeSubjects);

            if (hadisFrom.fromName.equals(randomSelectedEmam)) {

                strNotifTitle = randomSelectedEmam;

                for (int j = 0; j < hadisSubjectList.size(); j++) {

                    if (hadisSubjectList.get(j).subject.equals(randomSelectedSubject)) {

                        hadisContent = hadisList.get(i).quoteFa;

                    }
                }
            }
        }


        // If no source was chosen or no row matched both source and subject, one quote from the
        // chosen source is picked at random, ignoring the subject. For example, a source with
        // three quotes, none tagged with the chosen subject, yields one of those three. If the
        // source has no quotes, nothing is shown.
        if (randomSelectedEmam.equals("") || hadisContent.equals("")) {

            List<String> listHadis = new ArrayList<>();

            for (int i = 0; i < hadisList.size(); i++) {

                Gson gsonFrom = new Gson();
                Type typeFrom = new TypeToken<HadisFrom>() {
                }.getType();

                HadisFrom hadisFrom = gsonFrom.fromJson(hadisList.get(i).jsonObjFrom, typeFrom);

                if (hadisFrom.fromName.equals(randomSelectedEmam)) {

                    listHadis.add(hadisList.get(i).quoteFa);
                }
            }

            if (listHadis.size() > 0) {

                String randomElement = listHadis.get(randEmam.nextInt(listHadis.size()));
                showNorification(notifId, randomSelectedEmam, randomElement, context);
            }


        } else {
            showNorification(notifId, randomSelectedEmam, hadisContent, context);
        }


    }

    /**
     * Builds three databases from the same AppDatabase class, each with its own file name.
     * Main-thread queries are allowed because the receiver calls the DAOs directly in onReceive.
     * On a schema change without a migration, the destructive fallback wipes the stored data.
     */
    private void setDb(Context context) {

        dbEmam = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "hadisemammodel").
                allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        dbSubject = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "hadissubjectmodel").
                allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        dbHadisContent = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "hadiscontentmodeldb").
                allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    /**
     * Shows one reminder in the display mode from preferences, forcing a popup for "namaz" and the
     * full-screen alarm for "hadis". Mode 1 posts a notification, mode 2 opens the popup activity,
     * and mode 3 opens an alarm activity. Any other mode shows nothing.
     */
    private void showNorification(int notifId, String strNotifTitle, String strNotifSubject, Context context) {


        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The wake lock turns the screen on and is held only until the end of this method.
        @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, LOCK_NAME_STATIC);
        wakeLock.acquire();

        // The class-based overrides below take priority over the user's preference.
        int how_to_show_reminder = SharedPrefManager.getHowToShowReminder(context);
        String contentTitle = strNotifTitle;

        if (className.equals("namaz")) {
            Log.i("TAG_RESTART", "Show_notif");
            how_to_show_reminder = 2;
        }

        if (className.equals("hadis")) {
            how_to_show_reminder = 3;
        }

        // A reminder with this fixed title gets a weekday-specific title from
        // Calendar.DAY_OF_WEEK. That replaced title is what every later intent and the
        // notification carry.
        if (strNotifTitle.equals("اذکار هفته")) {
            int dayOfWeekTitle = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            if (dayOfWeekTitle == Calendar.SATURDAY) {
                contentTitle = "ذکر امروز: یا رب العالمین";

            } else if (dayOfWeekTitle == Calendar.SUNDAY) {
                contentTitle = "ذکر امروز: یا ذالجلال والاکرام";

            } else if (dayOfWeekTitle == Calendar.MONDAY) {
                contentTitle = "ذکر امروز: یا قاضی الحاجات";

            } else if (dayOfWeekTitle == Calendar.TUESDAY) {
                contentTitle = "ذکر امروز: یا ارحم الراحمین";

            } else if (dayOfWeekTitle == Calendar.WEDNESDAY) {
                contentTitle = "ذکر امروز: یا حی یا قیوم";

            } else if (dayOfWeekTitle == Calendar.THURSDAY) {
                contentTitle = "ذکر امروز: لا اله الا الله الملک الحق المبین";

            } else if (dayOfWeekTitle == Calendar.FRIDAY) {
                contentTitle = "ذکر امروز: اللهم صل علی محمد و ال محمد";
            }
        }

        if (how_to_show_reminder == 1) {

            String channelId = context.getString(R.string.default_notification_channel_id);

            Intent broadcastIntent = new Intent(context, FullScreenBroadcast.class);
            broadcastIntent.putExtra("className", className);
            broadcastIntent.putExtra("title", contentTitle);
            broadcastIntent.putExtra("content", strNotifSubject);
            broadcastIntent.putExtra("hour", hour);
            broadcastIntent.putExtra("minute", minute);
            broadcastIntent.putExtra("notifId", notifId);
            broadcastIntent.putExtra("dayOfWeek", dayOfWeek);
            broadcastIntent.putExtra("daily_repeat", daily_repeat);
            broadcastIntent.putExtra("weekly_repeat", weekly_repeat);
            broadcastIntent.putExtra("monthly_repeat", monthly_repeat);
            broadcastIntent.putExtra("multiSelect", multiSelect);
            broadcastIntent.putExtra("source", "broadcast");
            broadcastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Using notifId as the request code keeps each reminder's PendingIntent separate, and
            // FLAG_UPDATE_CURRENT replaces the extras of an existing one with this reminder's
            // values.
            PendingIntent contentIntent = PendingIntent.getBroadcast(context, notifId, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent broadcastCancelIntent = new Intent(context, CancelBroadcast.class);
            broadcastCancelIntent.putExtra("notifId", notifId);
            broadcastCancelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent.getBroadcast(context, notifId, broadcastCancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);


            Intent broadcastSnoozeIntent = new Intent(context, SnoozeBroadcast.class);
            broadcastSnoozeIntent.putExtra("hour", hour);
            broadcastSnoozeIntent.putExtra("minute", minute);
            broadcastSnoozeIntent.putExtra("title", contentTitle);
            broadcastSnoozeIntent.putExtra("content", strNotifSubject);
            broadcastSnoozeIntent.putExtra("notifId", notifId);
            broadcastSnoozeIntent.putExtra("dayOfWeek", dayOfWeek);
            broadcastSnoozeIntent.putExtra("daily_repeat", daily_repeat);
            broadcastSnoozeIntent.putExtra("weekly_repeat", weekly_repeat);
            broadcastSnoozeIntent.putExtra("monthly_repeat", monthly_repeat);
            broadcastSnoozeIntent.putExtra("multiSelect", multiSelect);
            broadcastSnoozeIntent.putExtra("className", className);
            broadcastSnoozeIntent.putExtra("source", "broadcast");
            broadcastSnoozeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Targets SnoozeBroadcast, which cancels this notification and reschedules the
            // reminder after the snooze delay.
            PendingIntent contentSnoozeIntent = PendingIntent.getBroadcast(context, notifId, broadcastSnoozeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The content text is the reminder content with a fixed suffix appended. The two
            // actions send the view and snooze broadcasts.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.drawable.app_logo_noti)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo_noti))
                            .setContentTitle(contentTitle)
                            .setContentText(strNotifSubject + " مرتبه")
                            .setAutoCancel(true)
                            .setVibrate(new long[]{1000, 1000})
                            .setSound(defaultSoundUri)
                            .addAction(0, "مشاهده", contentIntent)
                            .addAction(0, "تعویق", contentSnoozeIntent)
                            .setContentIntent(contentSnoozeIntent);

            // Replaces the snooze content intent set in the builder chain, so tapping the
            // notification body sends the view broadcast.
            mBuilder.setContentIntent(contentIntent);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not add a second one; the
                // notification is then posted on it.
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
                notificationManager.notify(notifId, mBuilder.build());
            } else {
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
                notificationManagerCompat.notify(notifId, mBuilder.build());
            }

        } else if (how_to_show_reminder == 2) {
            // The activities receive the id under "notif_id", unlike the "notifId" key used by the
            // broadcast intents. FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
            // receiver context.
            Intent popUpIntent = new Intent(context, popupNotificationActivity.class);
            popUpIntent.putExtra("hour", hour);
            popUpIntent.putExtra("minute", minute);
            popUpIntent.putExtra("title", contentTitle);
            popUpIntent.putExtra("content", strNotifSubject);
            popUpIntent.putExtra("notif_id", notifId);
            popUpIntent.putExtra("className", className);
            popUpIntent.putExtra("dayOfWeek", dayOfWeek);
            popUpIntent.putExtra("daily_repeat", daily_repeat);
            popUpIntent.putExtra("weekly_repeat", weekly_repeat);
            popUpIntent.putExtra("monthly_repeat", monthly_repeat);
            popUpIntent.putExtra("multiSelect", multiSelect);
            popUpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(popUpIntent);

        } else if (how_to_show_reminder == 3) {

            // Hadith reminders open the hadith screen. Since "hadis" always forces mode 3, it is
            // the only way they are displayed.
            if (className.equals("hadis")) {

                Intent popUpIntent = new Intent(context, HadisAlarmDisplayActivity.class);
                popUpIntent.putExtra("hour", hour);
                popUpIntent.putExtra("minute", minute);
                popUpIntent.putExtra("title", contentTitle);
                popUpIntent.putExtra("content", strNotifSubject);
                popUpIntent.putExtra("notif_id", notifId);
                popUpIntent.putExtra("className", className);
                popUpIntent.putExtra("dayOfWeek", dayOfWeek);
                popUpIntent.putExtra("daily_repeat", daily_repeat);
                popUpIntent.putExtra("weekly_repeat", weekly_repeat);
                popUpIntent.putExtra("monthly_repeat", monthly_repeat);
                popUpIntent.putExtra("multiSelect", multiSelect);
                popUpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(popUpIntent);

            } else {

                Intent popUpIntent = new Intent(context, AlarmDisplayActivity.class);
                popUpIntent.putExtra("hour", hour);
                popUpIntent.putExtra("minute", minute);
                popUpIntent.putExtra("title", contentTitle);
                popUpIntent.putExtra("content", strNotifSubject);
                popUpIntent.putExtra("notif_id", notifId);
                popUpIntent.putExtra("className", className);
                popUpIntent.putExtra("dayOfWeek", dayOfWeek);
                popUpIntent.putExtra("daily_repeat", daily_repeat);
                popUpIntent.putExtra("weekly_repeat", weekly_repeat);
                popUpIntent.putExtra("monthly_repeat", monthly_repeat);
                popUpIntent.putExtra("multiSelect", multiSelect);
                popUpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(popUpIntent);

            }

        }


        // Reached on every path, including an unknown display mode, so the lock is released after
        // the activity start or the notify call.
        wakeLock.release();
    }

}
