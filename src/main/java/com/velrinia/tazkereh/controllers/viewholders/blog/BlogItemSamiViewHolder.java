/*
 * Binds one row of a blog detail list and drives audio playback for it. bindData shows one of four
 * layouts by item type: a video tile, an audio player, HTML text or a rounded image loaded with
 * Glide. Audio rows share one ExoPlayer, the selected row index and a play flag, all static on
 * BlogListDetailSamiActivity. A tap on another row stops that player, stores the new index and
 * asks the listener to refresh the list; the rebind then has refreshList load the track through a
 * caching proxy. Player state changes restart a once-a-second tick on the holder's Handler that
 * updates the time labels and seek bar, and popups offer download or share for each video and
 * audio item.
 */
package com.velrinia.tazkereh.controllers.viewholders.blog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.codesgood.views.JustifiedTextView;
import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.blog_detail.BlogListDetailSamiActivity;
import com.velrinia.tazkereh.controllers.interfaces.blog.BlogItemInteraction;
import com.velrinia.tazkereh.model.blog_detail.BlogItemDetailModel;
import com.velrinia.tazkereh.util.FontUtil;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.potyvideo.library.AndExoPlayerView;

import java.io.File;

/**
 * One instance serves whichever row RecyclerView binds to it, so fields such as the URLs and the
 * runnable hold that row's latest values, while flag and proxy are static and shared by every
 * holder.
 */
public class BlogItemSamiViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout rl_audio, rl_video, mainLay, play_lay, menu_video;
    /**
     * Each holds the latest value set by the methods below: endPoint and endPointaud are bare file
     * names, the text after the last slash, that isVideoDownloaded and isAudioDownloaded look for;
     * downloadState is set only by popupDisplay.
     */
    String endPoint, endPointaud, downloadState, video_url, img_url, audio_url;
    ImageView img_blog, playPause, img;
    JustifiedTextView txt_blog;
    SeekBar seekBar;
    TextView title, startTime, endTime;
    CountDownTimer countDownTimer;
    AndExoPlayerView andExoPlayerView;
    PlayerView playerView;
    ProgressBar loading;
    LinearLayout menu;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the holder; the progress tick and its UI updates run there.
     */
    Handler handler = new Handler();
    /**
     * Position in ms that the phone-idle callback shows; each idle callback advances it by 1000.
     */
    long cur;
    /**
     * Static, so shared by all holders: loadMedia sets it true and loadMediaMp3 sets it false.
     */
    public static boolean flag = false;
    /**
     * Last seek target in ms, set when the user releases the seek bar and reset to 0 when a
     * MediaPlayer track is prepared.
     */
    private int remindr = 0;
    /**
     * The current progress tick; startProgress replaces it on each call, and the pause, seek and
     * reset paths remove it from the handler.
     */
    Runnable runnable;
    /**
     * Listener registered by the latest tick, kept so the next tick can unregister it before
     * registering its own.
     */
    private PhoneStateListener callListener;
    /**
     * Built lazily on first use with the application context, so all holders share one cache of up
     * to 1 GiB (1024 * 1024 * 1024 bytes).
     */
    private static HttpProxyCacheServer proxy;

    /**
     * Looks up every view once, since holders are reused across rows; bindData and the listeners
     * only change the state of these views.
     */
    public BlogItemSamiViewHolder(View itemView) {
        super(itemView);
        rl_audio = itemView.findViewById(R.id.rl_audio_blog_item);
        rl_video = itemView.findViewById(R.id.rl_video_blog_item);
        txt_blog = itemView.findViewById(R.id.txt_blog_item);
        img_blog = itemView.findViewById(R.id.img_blog_item);
        menu_video = itemView.findViewById(R.id.menu_video);
        startTime = itemView.findViewById(R.id.start);
        endTime = itemView.findViewById(R.id.end);
        title = itemView.findViewById(R.id.title);
        menu = itemView.findViewById(R.id.menu);
        playPause = itemView.findViewById(R.id.playPause);
        img = itemView.findViewById(R.id.img);
        seekBar = itemView.findViewById(R.id.seekbar);
        mainLay = itemView.findViewById(R.id.main);
        play_lay = itemView.findViewById(R.id.play_lay);
        loading = itemView.findViewById(R.id.loading);
        andExoPlayerView = itemView.findViewById(R.id.andExoPlayerView);
        playerView = itemView.findViewById(R.id.exoplayerView);
        TextView title = itemView.findViewById(R.id.title);
        // Selecting the title lets a TextView with marquee ellipsizing scroll its text.
        title.setSelected(true);
    }

    /**
     * Chooses the layout from the item type: 0 video, 1 audio, 2 text, 3 image. Any other type
     * changes no view, so the row keeps the visibility left by its previous binding. position is
     * the adapter row, compared with the shared selected index for audio rows.
     */
    public void bindData(BlogItemDetailModel currentSlide, int position) {
        int type = currentSlide.getItemType();
        if (type == 0) {
            rl_video.setVisibility(View.VISIBLE);
            rl_audio.setVisibility(View.GONE);
            txt_blog.setVisibility(View.GONE);
            img_blog.setVisibility(View.GONE);
            // Only the URL is stored for a video row; playback is left to the listener that the
            // rl_video tap calls.
            video_url = currentSlide.getFile();
        } else if (type == 1) {
            rl_video.setVisibility(View.GONE);
            rl_audio.setVisibility(View.VISIBLE);
            txt_blog.setVisibility(View.GONE);
            img_blog.setVisibility(View.GONE);
            audio_url = currentSlide.getFile();
            // For the selected row this creates and starts a new ExoPlayer unless the shared one
            // still holds its track.
            refreshList(position, currentSlide.getFile());
            title.setSelected(true);
            // Set after refreshList, so each audio rebind shows the bar at 0 until the tick next
            // moves it.
            seekBar.setProgress(0);
        } else if (type == 2) {
            rl_video.setVisibility(View.GONE);
            // Text rows hide the audio block with INVISIBLE rather than GONE, so it still takes
            // its space in the layout.
            rl_audio.setVisibility(View.INVISIBLE);
            txt_blog.setVisibility(View.VISIBLE);
            img_blog.setVisibility(View.GONE);
            txt_blog.setTypeface(FontUtil.getInstance(itemView.getContext()).getRegularFontLight());
            // From Android N (API 24) the flagged fromHtml is used, whose compact mode separates
            // block elements by single line breaks; older releases only have the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                txt_blog.setText(Html.fromHtml(currentSlide.getText(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                txt_blog.setText(Html.fromHtml(currentSlide.getText()));
            }
        } else if (type == 3) {
            rl_video.setVisibility(View.GONE);
            rl_audio.setVisibility(View.GONE);
            txt_blog.setVisibility(View.GONE);
            img_blog.setVisibility(View.VISIBLE);
            img_url = currentSlide.getFile();
            // The image URL is the media base from preferences, a slash and the file path. The
            // default image shows while loading and on failure, and the transform pair fits the
            // image and rounds its corners with a 10 px radius.
            Glide
                    .with(itemView.getContext())
                    .load(SharedPrefManager.getUrlMedia(itemView.getContext()) + "/" + img_url)
                    .fitCenter()
                    .centerCrop()
                    .placeholder(R.drawable.default_img)
                    .error(R.drawable.default_img)
                    .transform(new FitCenter(), new RoundedCorners(10))
                    .into(img_blog);
        }
    }

    /**
     * Pauses the shared ExoPlayer by clearing play-when-ready and shows the play icon; the shared
     * player must exist, as it is used without a null check.
     */
    private void pausePlayer() {
        BlogListDetailSamiActivity.player.setPlayWhenReady(false);
        BlogListDetailSamiActivity.player.getPlaybackState();
        playPause.setImageResource(R.drawable.polygon);
    }

    /**
     * Counterpart of pausePlayer: sets play-when-ready and shows the pause icon. The change
     * reaches onPlayerStateChanged in the listener loadMedia adds, which restarts the progress
     * tick.
     */
    private void startPlayer() {
        BlogListDetailSamiActivity.player.setPlayWhenReady(true);
        BlogListDetailSamiActivity.player.getPlaybackState();
        playPause.setImageResource(R.drawable.pause_green);
    }

    /**
     * Progress tick for the selected audio row. adad is the duration in ms, startPosition the start position
     * in ms, position the row position. The runnable reposts itself every 1000 ms while the shared player
     * is playing; a pause, buffering or the end of the track stops it until the player state
     * changes again and onPlayerStateChanged starts it anew.
     */
    public void startProgress(final long adad, final long startPosition, int position) {
        Log.e("samisdd", "startplayer" + adad);
        Log.e("samisdd", "startplayer" + startPosition);
        // The idle callback counts on from the player's position at the state change instead of
        // reading the player each second.
        cur = startPosition;
        // Removal here is by token; while runnable is still null, as on a holder's first call, it
        // clears every pending post on this handler.
        handler.removeCallbacksAndMessages(runnable);
        runnable = new Runnable() {
            public void run() {
                // The shared player can be absent or replaced, so each tick checks it afresh.
                if (BlogListDetailSamiActivity.player != null) {
                    if (BlogListDetailSamiActivity.player.isPlaying()) {
                        // While playing, every tick builds and registers a new call-state
                        // listener in place of the previous tick's. Ringing pauses playback. Idle, on the selected row, advances
                        // the labels by one second. For cur = 65000 it shows "1:05", sets the seek
                        // bar to 66 and moves cur to 66000.
                        PhoneStateListener phoneStateListener = new PhoneStateListener() {
                            @Override
                            public void onCallStateChanged(int state, String incomingNumber) {
                                if (state == TelephonyManager.CALL_STATE_RINGING) {
                                    handler.removeCallbacks(runnable);
                                    pausePlayer();
                                    playPause.setImageResource(R.drawable.polygon);
                                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                                    if (BlogListDetailSamiActivity.selectedPosition == position) {
                                        startTime.setText(getTime((int) (cur / 1000)) + "");
                                        endTime.setText(getTime((int) (adad / 1000)) + "");
                                        seekBar.setProgress((int) ((cur / 1000) + 1));
                                        cur = cur + 1000;
                                    }
                                }

                                super.onCallStateChanged(state, incomingNumber);
                            }
                        };
                        // Registering for LISTEN_CALL_STATE makes the system report the current
                        // call state at once, which is how an idle phone drives the label update
                        // on every tick.
                        TelephonyManager mgr = (TelephonyManager) itemView.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                        if (mgr != null) {
                            // Unregistering the previous tick's listener keeps at most one of this
                            // holder's listeners active.
                            if (callListener != null) {
                                mgr.listen(callListener, PhoneStateListener.LISTEN_NONE);
                            }
                            callListener = phoneStateListener;
                            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                        }
                        // The tick reposts itself only while playing, so a pause stops the loop
                        // until the player state changes again.
                        handler.postDelayed(runnable, 1000);
                    } else {
                        handler.removeCallbacks(runnable);
                        playPause.setImageResource(R.drawable.polygon);
                        // The track counts as finished when less than 100 ms remain. getDuration()
                        // must be positive, which excludes an unknown duration. The labels go back
                        // to 0:00, the player is rewound to 0 and paused, and isPlay is flipped so
                        // the next tap starts playback again. A pause keeps the labels.
                        if (BlogListDetailSamiActivity.player.getDuration() - BlogListDetailSamiActivity.player.getCurrentPosition() < 100 && BlogListDetailSamiActivity.player.getDuration() > 0) {
                            startTime.setText("0:00");
                            seekBar.setProgress(0);
                            BlogListDetailSamiActivity.player.seekTo(0);
                            pausePlayer();
                            BlogListDetailSamiActivity.isPlay = !BlogListDetailSamiActivity.isPlay;
                        }
                    }
                }
            }
        };
        // The first tick runs as soon as the looper reaches it, not after a second.
        handler.postDelayed(runnable, 0);
    }

    /**
     * Wires the row's controls. model and position are captured by each listener, so they act on
     * the row bound when this was called; context supplies the media base URL.
     */
    public void setOnBlogItemHolderListener(BlogItemInteraction mListener, BlogItemDetailModel model, Context context, int position) {
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = SharedPrefManager.getUrlMedia(context) + "/" + model.getFile();
                // Only the file name, the text after the last slash, is kept for the
                // downloaded-file check.
                endPointaud = url.substring(url.lastIndexOf("/") + 1);
                // A MediaPlayer track that is still playing is stopped first so it doesn't sound
                // over the ExoPlayer.
                if (BlogListDetailSamiActivity.mediaPlayer != null) {
                    if (BlogListDetailSamiActivity.mediaPlayer.isPlaying()) {
                        BlogListDetailSamiActivity.mediaPlayer.stop();
                    }
                }

                // A tap on another row hands playback to it: the old track stops, the row becomes
                // selected with isPlay set, and notifyDataSetChanged rebinds the list so
                // refreshList loads the new track and resets every other row.
                if (BlogListDetailSamiActivity.selectedPosition != position) {
                    if (BlogListDetailSamiActivity.player != null) {
                        // stop the current media player instance and update the UI
                        BlogListDetailSamiActivity.player.stop();
                    }
                    BlogListDetailSamiActivity.isPlay = true;
                    BlogListDetailSamiActivity.selectedPosition = position;
                    mListener.notifyDataSetChanged();
                } else {
                    // On the selected row the tap toggles: isPlay true means playing, so it pauses
                    // and stops the tick; false resumes, and onPlayerStateChanged then restarts
                    // the tick.
                    if (BlogListDetailSamiActivity.isPlay) {
                        // pause is on
                        andExoPlayerView.pausePlayer();
                        BlogListDetailSamiActivity.isPlay = !BlogListDetailSamiActivity.isPlay;
                        pausePlayer();
                        handler.removeCallbacks(runnable);
                    } else {
                        handler.removeCallbacks(runnable);
                        BlogListDetailSamiActivity.isPlay = !BlogListDetailSamiActivity.isPlay;
                        startPlayer();
                    }
                }
            }
        });


        // Progress is in whole seconds, because loadMedia sets the bar's max to the duration
        // divided by 1000.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the selected row seeks the shared player; dragging another row's bar moves
                // just that bar. A release at 90 seeks to 90000 ms and stores 90000 in remindr.
                if (BlogListDetailSamiActivity.selectedPosition == position) {
                    BlogListDetailSamiActivity.player.seekTo(seekBar.getProgress() * 1000);
                    handler.removeCallbacks(runnable);
                    remindr = seekBar.getProgress() * 1000;
                }
            }
        });

        // The audio menu popup opens directly below its button, with no offset.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupAudioDisplay(menu, position, model, mListener).showAsDropDown(menu, 0, 0);
            }
        });

        // A tap anywhere on the video tile passes the item to the listener with type "video".
        rl_video.setOnClickListener(view -> {
            mListener.blogItemOnClick(model, "video");
        });

        menu_video.setOnClickListener(view -> {
            popupDisplay(model, mListener).showAsDropDown(menu_video, 0, 0);
        });
    }

    /**
     * Scans the video download folder for a file named exactly endPoint, so endPoint must be set
     * first, as popupDisplay does. A missing or unreadable folder makes listFiles return null,
     * which gives false.
     */
    private boolean isVideoDownloaded() {
        String path = App.path_save_vid;
        Log.d("Files", "Path: " + path);
        File f = new File(path);
        File[] files = f.listFiles();
        if (files != null)
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file.getName().equals(endPoint)) {
                    return true;
                }

            }
        return false;
    }

    /**
     * Same scan in the audio folder against endPointaud, which refreshList, the play tap,
     * popupAudioDisplay and loadMediaMp3 set.
     */
    private boolean isAudioDownloaded() {
        String path = App.path_save_aud;
        Log.d("Files", "Path: " + path);
        File f = new File(path);
        File[] files = f.listFiles();
        if (files != null)
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file.getName().equals(endPointaud)) {
                    return true;
                }

            }
        return false;
    }

    /**
     * Formats milliseconds as [h:]m:ss with only the seconds zero-padded: 3725000 ms gives hours
     * 1, minutes 125000 / 60000 = 2 and seconds 5, so "1:2:05", and 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The cast applies to the remainder, which is below 3600000, before the division, so it
        // fits an int.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    /**
     * Builds the menu for a video item: one button reflects whether the file is already
     * downloaded, the other shares its link. The caller shows it anchored below the menu button.
     */
    private PopupWindow popupDisplay(BlogItemDetailModel model, BlogItemInteraction listener) {
        endPoint = model.getFile();
        // endPoint must hold the file name before isVideoDownloaded runs, since that check reads
        // it.
        endPoint = endPoint.substring(endPoint.lastIndexOf("/") + 1);
        final PopupWindow popupWindow = new PopupWindow(itemView.getContext());
        LayoutInflater inflater = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent view, as the popup supplies its own window.
        View layout = inflater.inflate(R.layout.popup_share_down,
                null);
        TextView txt_popup = layout.findViewById(R.id.txt1);
        RelativeLayout down = layout.findViewById(R.id.down);
        RelativeLayout share = layout.findViewById(R.id.share);
        ImageView img = layout.findViewById(R.id.img1);
        // Label, icon and downloadState follow the download check; the listener later receives
        // downloadState as "downloaded" or "no_download".
        if (isVideoDownloaded()) {
            txt_popup.setText("نمایش");
            img.setImageResource(R.drawable.show_icon);
            downloadState = "downloaded";
        } else {
            txt_popup.setText("دانلود");
            img.setImageResource(R.drawable.download_icon2);
            downloadState = "no_download";
        }
        // The tap passes the state computed when the popup was built, not a fresh check.
        down.setOnClickListener(view -> {
            listener.blogItemDownloadClicked(model, downloadState, "video");
            popupWindow.dismiss();
        });
        // Shares plain text made of the file's full media URL, a line break and a fixed download
        // line, through the system chooser.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, " ");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, SharedPrefManager.getUrlMedia(itemView.getContext()) + "/" + model.getFile() + "\n" + "لینک دریافت اپلیکیشن تذکره :\n" + "https://download.example/");
                itemView.getContext().startActivity(Intent.createChooser(shareIntent, "choose one"));
                popupWindow.dismiss();
            }
        });

        // Focusable plus outside-touchable lets a tap outside the popup, or the back key, dismiss
        // it.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(layout);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        // Need to set the background drawable for outside touch to work for popupwindow.
        Drawable background = new ColorDrawable();
        popupWindow.setBackgroundDrawable(background);


        return popupWindow;
    }


    /**
     * Starts the ExoPlayer path for the selected row by handing the media path and row to
     * loadMedia.
     */
    private void playAudio(Boolean play, String media, int position) {
        loadMedia(media, position);
    }

    /**
     * Only the selected row shows the spinner and starts loading, unless its track is loaded
     * already. All other rows reset to the idle play icon and "0:00".
     */
    private void refreshList(int position, String media) {
        // The file name is stored even for rows that don't load, so a later download check on this
        // holder matches this row.
        endPointaud = media.substring(media.lastIndexOf("/") + 1);
        Log.e("samisd", "nooo=" + position);
        if (BlogListDetailSamiActivity.selectedPosition == position) {
            // A rebind keeps the player while it holds this row's track, paused or not: a tap on
            // another row stops it first, and a stopped player is idle.
            if (BlogListDetailSamiActivity.player != null && BlogListDetailSamiActivity.player.getPlaybackState() != Player.STATE_IDLE) {
                playPause.setImageResource(BlogListDetailSamiActivity.isPlay ? R.drawable.pause_green : R.drawable.polygon);
                return;
            }
            // The spinner shows and the play controls hide until onPlayerStateChanged reports a
            // state other than buffering; the pause icon is set in advance because playback starts
            // at once.
            loading.setVisibility(View.VISIBLE);
            playPause.setVisibility(View.GONE);
            play_lay.setVisibility(View.GONE);
            playPause.setImageResource(R.drawable.pause_green);
            playAudio(BlogListDetailSamiActivity.isPlay, media, position);
        } else {
            // Unselected rows show the idle state; their seek bars are reset by bindData.
            startTime.setText("0:00");
            playPause.setImageResource(R.drawable.polygon);
            loading.setVisibility(View.GONE);
            playPause.setVisibility(View.VISIBLE);
            play_lay.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Releases the previous shared ExoPlayer, creates a new one and stores it in the shared static
     * field, then streams through a local caching proxy. flag = true marks that the ExoPlayer path
     * is active.
     */
    private void loadMedia(String media, int pos) {
        Log.e("samisd", "13");
        flag = true;
        try {
            // The old player is released, freeing its resources, before the shared field points to
            // the new instance.
            if (BlogListDetailSamiActivity.player != null) {
                BlogListDetailSamiActivity.player.release();
            }
            BlogListDetailSamiActivity.player = ExoPlayerFactory.newSimpleInstance(itemView.getContext());

            if (proxy == null) {
                proxy = new HttpProxyCacheServer.Builder(itemView.getContext().getApplicationContext())
                        .maxCacheSize(1024 * 1024 * 1024)
                        .build();
            }
            // The media base and path are joined with no slash between them, unlike the image and
            // share URLs, so the stored path must supply it. The proxy returns a local URL that
            // serves and caches the remote file.
            String proxyUrl = proxy.getProxyUrl(SharedPrefManager.getUrlMedia(itemView.getContext()) + media);

            // The user agent is built from the app's package name.
            final DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(itemView.getContext(), Util.getUserAgent(itemView.getContext(), itemView.getContext().getPackageName()));
            BlogListDetailSamiActivity.player.prepare(
                    new ProgressiveMediaSource.Factory(defaultDataSourceFactory)
                            .createMediaSource(
                                    Uri.parse(proxyUrl)));
            // Attaching the player to playerView lets that view show and control it.
            playerView.setPlayer(BlogListDetailSamiActivity.player);
            startPlayer();
            // The listener keeps this holder's views and row position. Every state but buffering
            // shows the controls, sets the seek max and restarts the tick from the player's
            // current position.
            BlogListDetailSamiActivity.player.addListener(new Player.EventListener() {
                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (playbackState == Player.STATE_BUFFERING) {
                        loading.setVisibility(View.VISIBLE);
                        playPause.setVisibility(View.GONE);
                        play_lay.setVisibility(View.GONE);
                    } else {
                        loading.setVisibility(View.GONE);
                        playPause.setVisibility(View.VISIBLE);
                        play_lay.setVisibility(View.VISIBLE);
                        // Duration in whole seconds: a 185400 ms track gives max 185, so the bar
                        // steps once per second.
                        seekBar.setMax((int) (BlogListDetailSamiActivity.player.getDuration() / 1000));
                        handler.removeCallbacks(runnable);
                        startProgress(BlogListDetailSamiActivity.player.getDuration(), BlogListDetailSamiActivity.player.getCurrentPosition(), pos);
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    Log.e("SDFF", "sa");
                }
            });
        } catch (Exception e) {
            // Failures are logged at verbose level and not rethrown.
            Log.v("Error", String.valueOf(e));
        }
    }

    /**
     * Converts seconds to "[h:]m:ss", so 3725 s gives "1:02:05" and 65 s gives "1:05".
     */
    public String getTime(int time) {
        int hours = time / 3600;
        int minutes = (time - hours * 3600) / 60;
        int seconds = time - (hours * 3600 + minutes * 60);
        // Minutes get a leading zero only when an hour prefix precedes them; without hours, 125 s
        // gives "2:05".
        String prefix = hours > 0 ? hours + ":" + (minutes < 10 ? "0" : "") : "";
        if (seconds < 10)
            return prefix + minutes + ":0" + seconds;
        else
            return prefix + minutes + ":" + seconds;
    }


    /*
     * builds the play/download and share popup for an audio item
     * */
    private PopupWindow popupAudioDisplay(LinearLayout menu, int position, BlogItemDetailModel model, BlogItemInteraction listener) {
        // The file name must be stored before isAudioDownloaded runs, which reads it here and
        // again when the button is tapped.
        endPointaud = model.getFile();
        endPointaud = endPointaud.substring(endPointaud.lastIndexOf("/") + 1);
        final PopupWindow popupWindow = new PopupWindow(itemView.getContext());
        LayoutInflater inflater = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_share_down,
                null);
        TextView txt_popup = layout.findViewById(R.id.txt1);
        RelativeLayout down = layout.findViewById(R.id.down);
        RelativeLayout share = layout.findViewById(R.id.share);
        ImageView img = layout.findViewById(R.id.img1);
        // Label and icon depend on whether the audio file is already in the download folder.
        if (isAudioDownloaded()) {
            txt_popup.setText("پخش صوت");
            img.setImageResource(R.drawable.voice_icon);
        } else {
            txt_popup.setText("دانلود");
            img.setImageResource(R.drawable.download_icon2);
        }
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlay is cleared before the branch, so on the selected row the toggle below
                // always takes the resume branch; on another row it is set true again.
                BlogListDetailSamiActivity.isPlay = false;
                // The check is repeated at tap time, so a file that finished downloading after the
                // popup opened counts as downloaded.
                if (isAudioDownloaded()) {
                    if (BlogListDetailSamiActivity.mediaPlayer != null) {
                        if (BlogListDetailSamiActivity.mediaPlayer.isPlaying()) {
                            BlogListDetailSamiActivity.mediaPlayer.stop();
                        }
                    }

                    if (BlogListDetailSamiActivity.selectedPosition != position) {
                        if (BlogListDetailSamiActivity.player != null) {
                            // stop the current media player instance and update the UI
                            BlogListDetailSamiActivity.player.stop();
                        }
                        BlogListDetailSamiActivity.isPlay = true;
                        BlogListDetailSamiActivity.selectedPosition = position;
                        listener.notifyDataSetChanged();
                    } else {
                        if (BlogListDetailSamiActivity.isPlay) {
                            // pause is on
                            andExoPlayerView.pausePlayer();
                            BlogListDetailSamiActivity.isPlay = !BlogListDetailSamiActivity.isPlay;
                            pausePlayer();
                            handler.removeCallbacks(runnable);
                        } else {
                            handler.removeCallbacks(runnable);
                            BlogListDetailSamiActivity.isPlay = !BlogListDetailSamiActivity.isPlay;
                            startPlayer();
                        }
                    }
                } else {
                    // For a file not yet downloaded, the listener gets the download request with
                    // type "audio".
                    listener.blogItemDownloadClicked(model, downloadState, "audio");
                }
                popupWindow.dismiss();
            }
        });
        // Same share text as the video popup, built from this item's file.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, " ");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, SharedPrefManager.getUrlMedia(itemView.getContext()) + "/" + model.getFile() + "\n" + "لینک دریافت اپلیکیشن تذکره :\n" + "https://download.example/");
                itemView.getContext().startActivity(Intent.createChooser(shareIntent, "choose one"));
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(layout);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        // Need to set the background drawable for outside touch to work for popupwindow.
        Drawable background = new ColorDrawable();
        popupWindow.setBackgroundDrawable(background);


        return popupWindow;
    }


    /**
     * MediaPlayer path: play true stops and releases any existing MediaPlayer before loadMediaMp3
     * makes a new one; false only pauses it.
     */
    private void playAudioMedia(Boolean play, String media, int position) {
        if (play) {
            if (BlogListDetailSamiActivity.mediaPlayer != null) {
                BlogListDetailSamiActivity.mediaPlayer.stop();
                BlogListDetailSamiActivity.mediaPlayer.release();
            }
            loadMediaMp3(media, position);
        } else {
            if (BlogListDetailSamiActivity.mediaPlayer != null)
                BlogListDetailSamiActivity.mediaPlayer.pause();
        }
    }

    /**
     * With a MediaPlayer, pauses it, shows the play icon and cancels any countdown. Without one,
     * it clears the selection, since -1 matches no row, stops the tick and clears isPlay.
     */
    private void playMedia() {
        if (BlogListDetailSamiActivity.mediaPlayer != null) {
            BlogListDetailSamiActivity.mediaPlayer.pause();
            playPause.setImageResource(R.drawable.polygon);
            if (countDownTimer != null)
                countDownTimer.cancel();
        } else {
            playPause.setImageResource(R.drawable.polygon);
            BlogListDetailSamiActivity.selectedPosition = -1;
            handler.removeCallbacks(runnable);
            BlogListDetailSamiActivity.isPlay = false;
        }
    }

    /**
     * Resumes the MediaPlayer and passes the remaining time to startProgressMedia: a 180000 ms
     * track after a seek to 60 s has remindr 60000, so 120000. Without a MediaPlayer it resets
     * like playMedia.
     */
    private void pauseMedia(int position) {
        if (BlogListDetailSamiActivity.mediaPlayer != null) {
            BlogListDetailSamiActivity.mediaPlayer.start();
            startProgressMedia(BlogListDetailSamiActivity.mediaPlayer.getDuration() - remindr, position);
        } else {
            playPause.setImageResource(R.drawable.polygon);
            BlogListDetailSamiActivity.selectedPosition = -1;
            handler.removeCallbacks(runnable);
            BlogListDetailSamiActivity.isPlay = false;
        }
    }

    public void startProgressMedia(final int adad, int position) {
    }

    // returns the last path segment of the link
    public String getFileNameFromDownloadLink(String link) {
        // A link with no slash gives lastIndexOf -1, so the whole link is returned.
        return link.substring(link.lastIndexOf('/') + 1);
    }

    /**
     * Plays a track with the platform MediaPlayer instead of ExoPlayer; flag false marks this
     * path. The new player goes into the shared static field, and releasing an earlier one is left
     * to playAudioMedia.
     */
    private void loadMediaMp3(String media, int pos) {
        endPointaud = media.substring(media.lastIndexOf("/") + 1);
        Log.e("samisd", "12");
        flag = false;
        try {
            BlogListDetailSamiActivity.mediaPlayer = new MediaPlayer();
            BlogListDetailSamiActivity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            Log.e("samisd", "down==" + isAudioDownloaded());
            // A downloaded file plays from the audio folder by name; otherwise the track streams
            // from the media base joined to the path with no slash, without the caching proxy.
            if (isAudioDownloaded()) {
                String fileName = getFileNameFromDownloadLink(media);
                BlogListDetailSamiActivity.mediaPlayer.setDataSource(itemView.getContext(), Uri.parse(App.path_save_aud + "/" + fileName));
            } else {
                BlogListDetailSamiActivity.mediaPlayer.setDataSource(SharedPrefManager.getUrlMedia(itemView.getContext()) + media);
            }
            // onPrepared runs once the asynchronous prepare completes: the controls show, playback
            // starts, remindr resets, and the seek max and end label come from the duration in
            // whole seconds.
            BlogListDetailSamiActivity.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    loading.setVisibility(View.GONE);
                    playPause.setVisibility(View.VISIBLE);
                    play_lay.setVisibility(View.VISIBLE);
                    BlogListDetailSamiActivity.mediaPlayer.start();
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                    remindr = 0;
                    startProgressMedia(BlogListDetailSamiActivity.mediaPlayer.getDuration() - remindr, pos);
                    seekBar.setMax(BlogListDetailSamiActivity.mediaPlayer.getDuration() / 1000);
                    endTime.setText(getTime(BlogListDetailSamiActivity.mediaPlayer.getDuration() / 1000));
                }
            });
            // prepareAsync returns at once, so playback waits for onPrepared.
            BlogListDetailSamiActivity.mediaPlayer.prepareAsync();
            Thread thread = Thread.currentThread();
            thread.getPriority();
        } catch (Exception e) {
            // setDataSource and prepare failures are only logged; the shared field keeps the
            // unprepared player.
            Log.v("Error", String.valueOf(e));
        }
    }
}
