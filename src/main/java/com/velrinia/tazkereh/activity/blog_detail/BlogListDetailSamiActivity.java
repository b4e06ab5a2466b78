package com.velrinia.tazkereh.activity.blog_detail;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The blog detail screen under the name BlogItemSamiViewHolder uses. It is BlogListDetailActivity
 * (mediaPlayer is inherited); the rows of row_blog_item_sami share this ExoPlayer and selection.
 */
public class BlogListDetailSamiActivity extends BlogListDetailActivity {
    public static SimpleExoPlayer player;
    public static int selectedPosition = -1;
    public static boolean isPlay = false;
}
