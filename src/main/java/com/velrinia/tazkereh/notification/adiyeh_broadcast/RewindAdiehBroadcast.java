/*
 * Handles the rewind broadcast. Whenever extras exist, it shows a toast saying playback went five
 * seconds back. For a state extra of "rewind", it also starts PlayerService as a foreground
 * service carrying that state.
 */
package com.velrinia.tazkereh.notification.adiyeh_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.velrinia.tazkereh.service_syncserver_m.PlayerService;
import com.velrinia.tazkereh.util.ConverterEnDigitToFa;

public class RewindAdiehBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null) {
            String action = intent.getStringExtra("state");
            Toast.makeText(context, ConverterEnDigitToFa.convert("5") + " ثانیه به عقب", Toast.LENGTH_SHORT).show();

            // Any other state value still gets the toast but sends no command to the player.
            if (action.equals("rewind")) {
                Intent playerIntent = new Intent(context, PlayerService.class);
                playerIntent.putExtra("state", "rewind");
                ContextCompat.startForegroundService(context, playerIntent);
            }
        }
    }

}
