/*
 * Receives a broadcast, cancels the notification whose id it carries and opens
 * AlarmDisplayActivity with the reminder's details. The text, id, weekday and repeat flags are
 * copied across unchanged. The hour and minute passed on are the device clock at receipt, not a
 * scheduled time, and source is fixed to broadcast. An intent with no extras does nothing.
 */
package com.velrinia.tazkereh.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrinia.tazkereh.activity.AlarmDisplayActivity;
import com.velrinia.tazkereh.util.SharedPrefManager;

import java.util.Calendar;

public class FullScreenBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null) {
            Calendar c = Calendar.getInstance();
            // Taken from the current clock, so a delayed delivery shows the delivery time rather
            // than the time the reminder was set for.
            int hour = c.getTime().getHours();
            int minute = c.getTime().getMinutes();
            SharedPrefManager.getSnooze(context);
            String title = intent.getExtras().getString("title");
            String content = intent.getExtras().getString("content");
            // A missing int or boolean extra reads as 0 or false instead of failing, so an intent
            // without notifId cancels notification id 0.
            int notifId = intent.getExtras().getInt("notifId");
            int dayOfWeek = intent.getExtras().getInt("dayOfWeek");
            boolean daily_repeat = intent.getExtras().getBoolean("daily_repeat");
            boolean weekly_repeat = intent.getExtras().getBoolean("weekly_repeat");
            boolean monthly_repeat = intent.getExtras().getBoolean("monthly_repeat");
            boolean multiSelect = intent.getExtras().getBoolean("multiSelect");
            String className = intent.getExtras().getString("className");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notifId);

            Intent alarmDisplayIntent = new Intent(context, AlarmDisplayActivity.class);
            alarmDisplayIntent.putExtra("className", className);
            alarmDisplayIntent.putExtra("title", title);
            alarmDisplayIntent.putExtra("content", content);
            alarmDisplayIntent.putExtra("hour", hour);
            alarmDisplayIntent.putExtra("minute", minute);
            alarmDisplayIntent.putExtra("notif_id", notifId);
            alarmDisplayIntent.putExtra("dayOfWeek", dayOfWeek);
            alarmDisplayIntent.putExtra("daily_repeat", daily_repeat);
            alarmDisplayIntent.putExtra("weekly_repeat", weekly_repeat);
            alarmDisplayIntent.putExtra("monthly_repeat", monthly_repeat);
            alarmDisplayIntent.putExtra("multiSelect", multiSelect);
            alarmDisplayIntent.putExtra("source", "broadcast");
            // A receiver's context is not an activity, so this flag is needed for startActivity to
            // launch from here.
            alarmDisplayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(alarmDisplayIntent);
        }
    }
}
