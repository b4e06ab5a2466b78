package com.velrinia.tazkereh.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;

/**
 * Plays one video full screen. VideoAdapter passes the media "path" (relative to the media URL),
 * its "id" and the start "time" in ms.
 */
public class VideoActivity extends AppCompatActivity {
    PlayerView playerView;
    SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video);
        playerView = findViewById(R.id.player_view_video);
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(videoUri()), getIntent().getIntExtra("time", 0));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /**
     * A video that VideoFragment downloaded (recorded by file name) plays from App.path_save_vid;
     * any other streams from the media URL joined as VideoFragment downloads it.
     */
    protected Uri videoUri() {
        String path = getIntent().getStringExtra("path");
        String fileName = path.substring(path.lastIndexOf('/') + 1);
        if (new MyDatabaseHelper(this).getSpecailDownloaded(fileName)) {
            return Uri.fromFile(new File(App.path_save_vid, fileName));
        }
        return Uri.parse(SharedPrefManager.getUrlMedia(this) + path);
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
