package com.velrinia.tazkereh.notificationSami;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.Time;

import com.velrinia.tazkereh.util.SharedPrefManager;

/**
 * The "snooze" action of the reminder notifications: removes the shown notification and sends the
 * reminder back to ReminderAlarmManagerBroadcast ("Snooze") after the snooze minutes of the
 * settings.
 */
public class SnoozeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            int notifId = intent.getExtras().getInt("NOTIFICATION_ID");
            int id = intent.getExtras().getInt("REQUEST_ID");

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notifId);

            long futureInMillis = System.currentTimeMillis() + SharedPrefManager.getSnooze(getApplicationContext()) * 60000L;
            Time time = new Time();
            time.set(futureInMillis);

            Intent snoozeIntent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
            snoozeIntent.setAction("Snooze");
            snoozeIntent.putExtra("TITLE", intent.getExtras().getString("TITLE"));
            snoozeIntent.putExtra("CONTENT", intent.getExtras().getString("CONTENT"));
            snoozeIntent.putExtra("REQUEST_ID", id);
            snoozeIntent.putExtra("Hour", time.hour);
            snoozeIntent.putExtra("Minute", time.minute);
            snoozeIntent.putExtra("mablagh", intent.getExtras().getInt("mablagh"));

            // Same request code and action as the snooze of AlarmDisplayActivity, so snoozing the
            // same reminder again replaces the earlier snooze alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), id, snoozeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
