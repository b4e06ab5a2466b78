/*
 * Receiver for a dismiss action: it reads the notification id from the intent's extras and cancels
 * that notification through the system notification manager.
 */
package com.velrinia.tazkereh.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Dismisses the reminder notification whose id comes in the "notifId" extra.
 */
public class CancelBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null) {
            // If the "notifId" extra is missing, getInt returns its default of 0, so notification
            // 0 is the one cancelled.
            int notifId = intent.getExtras().getInt("notifId");
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notifId);
        }
    }
}
