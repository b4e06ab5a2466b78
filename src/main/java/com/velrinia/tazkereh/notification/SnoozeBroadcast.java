/*
 * Handles the snooze action from a reminder notification. It removes the notification, then
 * schedules the same reminder again at the current time plus the snooze length from preferences,
 * copying the title, content, id, class and repeat settings from the extras and marking the source
 * as "snooze".
 */
package com.velrinia.tazkereh.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import com.velrinia.tazkereh.util.SharedPrefManager;

public class SnoozeBroadcast extends BroadcastReceiver {

    int hour, snoozeMinute;


    @Override
    public void onReceive(Context context, Intent intent) {


        if (intent.getExtras() != null) {


            // Snooze length is stored in minutes. For example, 10 minutes is 600000 ms, so at
            // 23:58 the new time is 00:08. Only the hour 0 and minute 8 are passed on, in the
            // device's local time zone.
            long snoozeMillis = SharedPrefManager.getSnooze(context) * 60000L;

            long currentTimeMillis = System.currentTimeMillis();
            long nextUpdateTimeMillis = currentTimeMillis + snoozeMillis;
            Time nextUpdateTime = new Time();
            nextUpdateTime.set(nextUpdateTimeMillis);

            hour = nextUpdateTime.hour;
            snoozeMinute = nextUpdateTime.minute;

            String title = intent.getExtras().getString("title");
            String content = intent.getExtras().getString("content");

            int notifId = intent.getExtras().getInt("notifId");
            int dayOfWeek = intent.getExtras().getInt("dayOfWeek");
            boolean daily_repeat = intent.getExtras().getBoolean("daily_repeat");
            boolean weekly_repeat = intent.getExtras().getBoolean("weekly_repeat");
            boolean monthly_repeat = intent.getExtras().getBoolean("monthly_repeat");
            boolean multiSelect = intent.getExtras().getBoolean("multiSelect");
            String className = intent.getExtras().getString("className");

            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels using the same id the notification was posted under, so the snoozed
            // notification disappears before it is rescheduled.
            notificationManager.cancel(notifId);

            Notification.setRepeatNotificationNew(context, hour, snoozeMinute, title, content, 1, notifId, dayOfWeek, daily_repeat, weekly_repeat, monthly_repeat, multiSelect, className, "snooze");
        }
    }

}
