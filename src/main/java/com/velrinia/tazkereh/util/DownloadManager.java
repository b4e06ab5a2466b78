/*
 * Starts a PRDownloader download of the update file, from the URL stored under "Update_URL" into
 * the public Downloads folder, and reports the start, completion and failure with toasts. The call
 * returns at once, and the listener fires later.
 */
package com.velrinia.tazkereh.util;

import android.content.Context;
import android.os.Environment;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

import java.io.File;

/**
 * Downloads the app update from the direct link saved under "Update_URL" into the public
 * Downloads folder, and tells the user when it is there.
 */
public class DownloadManager {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    public void DownloadUpdateApp(Context context) {
        // The application context is captured so that the toasts in the listener, which may run
        // after the calling screen is gone, do not hold that screen.
        final Context app = context.getApplicationContext();
        String url = SharedPrefManager.getString(app, "Update_URL");
        // The file name is derived from the URL, and the APK MIME type supplies the extension when
        // the URL gives none.
        String fileName = URLUtil.guessFileName(url, null, APK_TYPE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Toast.makeText(app, "دریافت نسخه جدید آغاز شد...", Toast.LENGTH_SHORT).show();
        PRDownloader.download(url, dir.getPath(), fileName).build().start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                Toast.makeText(app, "نسخه جدید در پوشه Download ذخیره شد: " + fileName, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Error error) {
                Toast.makeText(app, "خطا در دریافت نسخه جدید", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
