/*
 * Handles the play broadcast. For a state extra of "play" it starts PlayerService in the
 * foreground with that state, posts a sticky "play" event on the default EventBus and stores that
 * a song is playing.
 */
package com.velrinia.tazkereh.notification.adiyeh_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.velrinia.tazkereh.service_syncserver_m.PlayerService;
import com.velrinia.tazkereh.util.SharedPrefManager;

import org.greenrobot.eventbus.EventBus;

public class PlayAdiehBroadCast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null) {
            String action = intent.getStringExtra("state");
            if (action.equals("play")) {
                Intent playerIntent = new Intent(context, PlayerService.class);
                playerIntent.putExtra("state","play");
                ContextCompat.startForegroundService(context, playerIntent);
                // The sticky post stays cached in EventBus, so subscribers that register later
                // learn the current state when they register.
                EventBus.getDefault().postSticky("play");
                SharedPrefManager.setSongIsPlaying(context, true);
            }

        }
    }
}
