// Stand-in for AndExoPlayerView (com.potyvideo.library): a frame holding an exoplayer PlayerView;
// pausePlayer pauses whatever player that view shows.
package com.potyvideo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

public class AndExoPlayerView extends FrameLayout {
    private final PlayerView playerView;

    public AndExoPlayerView(Context context) {
        this(context, null);
    }

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerView = new PlayerView(context);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void pausePlayer() {
        Player player = playerView.getPlayer();
        // Nothing sets a player on playerView here, so this does nothing; the library pauses its
        // own player.
        if (player != null) player.setPlayWhenReady(false);
    }
}
