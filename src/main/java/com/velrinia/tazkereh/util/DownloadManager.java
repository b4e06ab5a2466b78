package com.velrinia.tazkereh.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import com.velrinia.tazkereh.R;

/**
 * Downloads the app update from the direct link saved under "Update_URL" with the system's
 * download manager into the public Downloads folder, with a notification when done.
 */
public class DownloadManager {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    public void DownloadUpdateApp(Context context) {
        String url = SharedPrefManager.getString(context, "Update_URL");
        String fileName = URLUtil.guessFileName(url, null, APK_TYPE);
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url))
                .setTitle(context.getString(R.string.app_name))
                .setDescription(fileName)
                .setMimeType(APK_TYPE)
                .setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        android.app.DownloadManager manager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
