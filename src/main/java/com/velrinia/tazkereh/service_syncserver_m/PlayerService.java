/*
 * Drives a single MediaPlayer as a foreground service that is controlled only through start
 * intents, since onBind returns null. Each onStartCommand first reposts the notification and then
 * dispatches on the state extra to play, pause, seekBy or a percent seek. play prepares
 * asynchronously, and the prepared listener starts playback only if startWhenPrepared is still
 * set, so a pause that arrives during preparation wins. While audio plays, progressRunnable posts
 * the position every second on the main looper. The playing state is mirrored in
 * SharedPrefManager, in sticky EventBus strings and in the notification's middle button.
 */
package com.velrinia.tazkereh.service_syncserver_m;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.activity.adiye.AdiyeContentActivity;
import com.velrinia.tazkereh.model.addieh_eventbus.CurrentPlayerTime;
import com.velrinia.tazkereh.notification.adiyeh_broadcast.ForwardAdiehBroadcast;
import com.velrinia.tazkereh.notification.adiyeh_broadcast.PauseAdiehBroadcast;
import com.velrinia.tazkereh.notification.adiyeh_broadcast.PlayAdiehBroadCast;
import com.velrinia.tazkereh.notification.adiyeh_broadcast.RewindAdiehBroadcast;
import com.velrinia.tazkereh.util.SharedPrefManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays a dua's audio from App.Adiye_path (a saved file or a URL) in the foreground. Each start
 * carries a "state" extra: "play", "pause", "forward" and "rewind" (5 s), or "seekbar_touch" with
 * "seekbar_progress" in percent. It posts sticky "play", "pause" and "stop" strings and a
 * CurrentPlayerTime every second, and its notification's buttons go through the adiyeh_broadcast
 * receivers.
 */
public class PlayerService extends Service {
    private static final String CHANNEL_ID = "adiye_player";
    private static final int NOTIFICATION_ID = 1365;
    private static final int SEEK_STEP = 5000;
    MediaPlayer mediaPlayer;
    /**
     * The path mediaPlayer was given; "play" with another App.Adiye_path starts that file instead.
     */
    String playingPath;
    /**
     * True only between the prepared callback and the next releasePlayer; every call below that
     * needs a prepared player checks it first.
     */
    boolean prepared = false;
    /**
     * The latest play or pause request, read by the prepared listener to decide whether to start.
     */
    boolean startWhenPrepared = false;
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself each second until pause or releasePlayer removes it.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            postTime();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null state, which matches no branch below, so only the
        // notification is posted.
        String state = intent == null ? null : intent.getStringExtra("state");
        // A service started with startForegroundService must go to the foreground at once; a seek
        // keeps the buttons of the state the audio is in.
        boolean playing = "play".equals(state) || (!"pause".equals(state) && prepared && mediaPlayer.isPlaying());
        startForeground(NOTIFICATION_ID, buildNotification(playing));
        if ("play".equals(state)) {
            play();
        } else if ("pause".equals(state)) {
            pause();
        } else if ("forward".equals(state)) {
            seekBy(SEEK_STEP);
        } else if ("rewind".equals(state)) {
            seekBy(-SEEK_STEP);
        } else if ("seekbar_touch".equals(state) && prepared) {
            long percent = intent.getLongExtra("seekbar_progress", 0);
            // The product is taken in long before the cast: 50 percent of a 240000 ms track seeks
            // to 120000 ms, and a missing extra seeks to 0.
            mediaPlayer.seekTo((int) (mediaPlayer.getDuration() * percent / 100));
            postTime();
        }
        return START_NOT_STICKY;
    }

    private void play() {
        // Set first, so that a preparation already running for the same path starts playback when
        // it finishes.
        startWhenPrepared = true;
        // Same path and an existing player: resume it if it is prepared, otherwise leave the start
        // to the prepared listener.
        if (mediaPlayer != null && App.Adiye_path != null && App.Adiye_path.equals(playingPath)) {
            if (prepared) {
                mediaPlayer.start();
                onPlaying();
            }
            return;
        }
        // With no path there is nothing to prepare, so the service stops.
        if (App.Adiye_path == null) {
            stopSelf();
            return;
        }
        // A different path: the old player is released, which also clears prepared and stops the
        // ticker, before the new path is recorded.
        releasePlayer();
        playingPath = App.Adiye_path;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(playingPath);
        } catch (Exception e) {
            Log.v("Error", String.valueOf(e));
            stopPlaying();
            return;
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (startWhenPrepared) {
                mp.start();
                onPlaying();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> stopPlaying());
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener for it.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stopPlaying();
            return true;
        });
        // Returns at once, so a URL source buffers without blocking onStartCommand.
        mediaPlayer.prepareAsync();
    }

    private void onPlaying() {
        SharedPrefManager.setSongIsPlaying(this, true);
        EventBus.getDefault().postSticky("play");
        // Removing the ticker first keeps a single one pending when play is repeated.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
        notifyState(true);
    }

    private void pause() {
        // Cleared so that a player still preparing does not start once it is ready.
        startWhenPrepared = false;
        handler.removeCallbacks(progressRunnable);
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        SharedPrefManager.setSongIsPlaying(this, false);
        EventBus.getDefault().postSticky("pause");
        // Posts the paused position; postTime does nothing before preparation.
        postTime();
        notifyState(false);
    }

    private void seekBy(int ms) {
        if (prepared) {
            // Clamped to 0..duration: at 3000 ms, rewind gives max(0, -2000) = 0, and forward near
            // the end stops at the duration.
            int position = Math.max(0, Math.min(mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition() + ms));
            mediaPlayer.seekTo(position);
            postTime();
        }
    }

    private void postTime() {
        if (prepared) {
            EventBus.getDefault().postSticky(new CurrentPlayerTime(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration()));
        }
    }

    /**
     * The end of the audio (or an error) stops the service; screens hear "stop".
     */
    private void stopPlaying() {
        SharedPrefManager.setSongIsPlaying(this, false);
        // The last position is dropped so that a screen registering later sees "stop" without a
        // stale time.
        EventBus.getDefault().removeStickyEvent(CurrentPlayerTime.class);
        EventBus.getDefault().postSticky("stop");
        stopForeground(true);
        stopSelf();
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressRunnable);
        // Cleared before release so that postTime and the seeks ignore the player from here on.
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player and stops the ticker however the service ends, including after
        // stopPlaying.
        releasePlayer();
        super.onDestroy();
    }

    private void notifyState(boolean playing) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, buildNotification(playing));
    }

    /**
     * Title and reciter come from the saved dua; the buttons are rewind, pause or play, forward.
     * A tap opens the dua's content screen.
     */
    private android.app.Notification buildNotification(boolean playing) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; the channel is created once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "پخش دعا", NotificationManager.IMPORTANCE_LOW));
        }
        Intent open = new Intent(this, AdiyeContentActivity.class);
        open.putExtra("title", SharedPrefManager.getSongAdiye(this));
        open.putExtra("doa_id", SharedPrefManager.getDoaId(this));
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification is ongoing only while playing, so a paused one can be dismissed;
        // setOnlyAlertOnce keeps the reposts from notifyState silent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(SharedPrefManager.getSongAdiye(this))
                .setContentText(SharedPrefManager.getSingerAdiye(this))
                .setContentIntent(PendingIntent.getActivity(this, 0, open, pendingFlags()))
                .setOnlyAlertOnce(true)
                .setOngoing(playing)
                .addAction(android.R.drawable.ic_media_rew, "عقب", broadcast(RewindAdiehBroadcast.class, "rewind", 1));
        // The middle button follows the state: pause while playing, play otherwise.
        if (playing) {
            builder.addAction(android.R.drawable.ic_media_pause, "توقف", broadcast(PauseAdiehBroadcast.class, "pause", 2));
        } else {
            builder.addAction(android.R.drawable.ic_media_play, "پخش", broadcast(PlayAdiehBroadCast.class, "play", 3));
        }
        builder.addAction(android.R.drawable.ic_media_ff, "جلو", broadcast(ForwardAdiehBroadcast.class, "forward", 4));
        return builder.build();
    }

    /**
     * Each button passes its own request code, because intents that differ only in extras would
     * share one PendingIntent, and FLAG_UPDATE_CURRENT would overwrite its state.
     */
    private PendingIntent broadcast(Class<?> receiver, String state, int requestCode) {
        Intent intent = new Intent(this, receiver);
        intent.putExtra("state", state);
        return PendingIntent.getBroadcast(this, requestCode, intent, pendingFlags());
    }

    private int pendingFlags() {
        // FLAG_IMMUTABLE exists only from API 23 (M), so older devices get FLAG_UPDATE_CURRENT
        // alone.
        return PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
    }
}
