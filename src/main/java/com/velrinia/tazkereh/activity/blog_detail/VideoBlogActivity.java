package com.velrinia.tazkereh.activity.blog_detail;

import android.net.Uri;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.activity.VideoActivity;
import com.velrinia.tazkereh.util.SharedPrefManager;

import java.io.File;

/**
 * Plays a blog video. BlogListDetailActivity passes "video_url": the item's file, or the full URL
 * (media URL + "/" + file) that its download used.
 */
public class VideoBlogActivity extends VideoActivity {

    /**
     * A file already saved in App.path_save_vid under the URL's last segment plays from there;
     * otherwise the video streams.
     */
    @Override
    protected Uri videoUri() {
        String url = getIntent().getStringExtra("video_url");
        File saved = new File(App.path_save_vid, url.substring(url.lastIndexOf("/") + 1));
        if (saved.exists()) {
            return Uri.fromFile(saved);
        }
        if (url.startsWith("http")) {
            return Uri.parse(url);
        }
        return Uri.parse(SharedPrefManager.getUrlMedia(this) + "/" + url);
    }
}
