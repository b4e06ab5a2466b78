/*
 * Handles the pause broadcast. For a state extra of "pause" it sends the command to PlayerService,
 * posts a sticky "pause" event on the default EventBus and stores in SharedPrefManager that no
 * song is playing.
 */
package com.velrinia.tazkereh.notification.adiyeh_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.velrinia.tazkereh.service_syncserver_m.PlayerService;
import com.velrinia.tazkereh.util.SharedPrefManager;

import org.greenrobot.eventbus.EventBus;

public class PauseAdiehBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null) {
            String action = intent.getStringExtra("state");
            if (action.equals("pause")) {
                Intent playerIntent = new Intent(context, PlayerService.class);
                playerIntent.putExtra("state", "pause");
                ContextCompat.startForegroundService(context, playerIntent);
                // The event is posted sticky, so a subscriber that registers later still receives
                // this last pause event.
                EventBus.getDefault().postSticky("pause");
                SharedPrefManager.setSongIsPlaying(context, false);
            }
        }
    }
}
