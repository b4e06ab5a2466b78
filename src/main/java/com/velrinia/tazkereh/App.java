package com.velrinia.tazkereh;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.io.File;

/**
 * The application: keeps the app context and the folders downloads are saved to, and sets up
 * PRDownloader, WorkManager (on demand, through Configuration.Provider) and Firebase.
 */
public class App extends Application implements Configuration.Provider {

    public static Context myContext;
    /** Downloaded audio (blog, notifications, duas), downloaded video, and events.json ("mydir"). */
    public static String path_save_aud, path_save_vid, path_save_Internal;
    /** The dua audio file PlayerService plays. */
    public static String Adiye_path;

    @Override
    public void onCreate() {
        super.onCreate();
        myContext = getApplicationContext();

        File external = getExternalFilesDir(null);
        File base = external != null ? external : getFilesDir();
        path_save_aud = folder(new File(base, "Audio"));
        path_save_vid = folder(new File(base, "Video"));
        path_save_Internal = getDir("mydir", Context.MODE_PRIVATE).getAbsolutePath();

        // Push messages download events.json before any screen has set PRDownloader up.
        PRDownloader.initialize(this, PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .setDatabaseEnabled(true)
                .build());

        initFirebase();
    }

    private static String folder(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Firebase from the app's own string resources (google_app_id, google_api_key,
     * gcm_defaultSenderId, project_id), with automatic data collection off.
     */
    private void initFirebase() {
        try {
            FirebaseOptions options = FirebaseOptions.fromResource(this);
            if (options != null && FirebaseApp.getApps(this).isEmpty()) {
                FirebaseApp.initializeApp(this, options).setDataCollectionDefaultEnabled(false);
            }
        } catch (RuntimeException e) {
            Log.e("App", "Firebase not initialised", e);
        }
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setMinimumLoggingLevel(Log.INFO).build();
    }
}
