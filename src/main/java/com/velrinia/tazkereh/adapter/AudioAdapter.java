/*
 * Shows a list of audio items in a RecyclerView and plays them through two players held in static
 * fields of NotificationDetailActivity, stopping the other player when a row is tapped. Items
 * whose file name the database reports as downloaded play from local storage through an Android
 * MediaPlayer, and a CountDownTimer drives the row's time and seek bar. All other items stream
 * through ExoPlayer behind a caching local proxy, and a Handler runnable drives the row.
 * NotificationDetailActivity.selectedPosition and isPlay record the active row and whether it
 * plays; each bind reads them to set the row's look and to decide whether to start loading. Both
 * progress loops re-register a call-state listener on every tick, so a ringing phone pauses
 * playback.
 */
package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.NotificationDetailActivity;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.fragment.NotificationFragment.AudioFragment;
import com.velrinia.tazkereh.model.notification.calendarEventMedia;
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

import java.util.ArrayList;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;

    /**
     * The ExoPlayer progress loop currently posted on handler; startProgress builds a new one on
     * each call, and taps, seeks and player state changes cancel it through this field.
     */
    Runnable runnable;
    /**
     * Milliseconds of ExoPlayer playback shown in the row; startProgress seeds it from the
     * player's position and each idle call-state report adds 1000.
     */
    long cur;
    /**
     * Progress timer for the MediaPlayer path; startProgressMedia creates it, and seeking,
     * pausing, finishing and reloading cancel it.
     */
    CountDownTimer countDownTimer;
    /**
     * Last call-state listener registered by the ExoPlayer loop, kept so the next tick can
     * unregister it with LISTEN_NONE before adding a fresh one.
     */
    private PhoneStateListener progressCallListener;
    /**
     * Same role as progressCallListener, for the MediaPlayer timer.
     */
    private PhoneStateListener mediaCallListener;
    /**
     * Static, so every adapter instance shares one caching proxy; loadMedia builds it on first
     * use.
     */
    private static HttpProxyCacheServer proxy;
    /**
     * Answers getSpecailDownloaded for a file name, the test that picks the MediaPlayer or
     * ExoPlayer path throughout this adapter.
     */
    private MyDatabaseHelper db;
    private Context context;
    /**
     * The constructor replaces this with the caller's list itself, not a copy.
     */
    private ArrayList<calendarEventMedia> audioList = new ArrayList<>();
    private AudioFragment audioFragment;
    /**
     * Milliseconds already played on the MediaPlayer path; timers run for getDuration() minus this
     * value, and it returns to 0 on load, reset and finish.
     */
    private int remindr = 0;
    private int pastTime = 0;
    public static String nameOfdownloadFile = "";
    /**
     * loadMediaMp3 sets this false and loadMedia sets it true.
     */
    public static boolean flag;

    /**
     * Built with no Looper argument, so it posts to the looper of the thread that creates the
     * adapter; the ExoPlayer loop and its view updates run there.
     */
    Handler handler = new Handler();

    /**
     * Opens a MyDatabaseHelper for download lookups; the fragment is kept for changeAud,
     * permission checks and downloads.
     */
    public AudioAdapter(Context context, ArrayList<calendarEventMedia> audioList, AudioFragment audioFragment) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.audioList = audioList;
        this.audioFragment = audioFragment;
        db = new MyDatabaseHelper(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audio, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Listeners capture the bind-time position and holder, and every tap reads and writes the
     * shared fields in NotificationDetailActivity. refreshList runs first, so the row's controls
     * match the current selection before the title is set.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        refreshList(holder, position);

        // setSelected(true) is what lets a TextView with marquee ellipsizing scroll; the
        // ViewHolder does the same at creation.
        holder.title.setSelected(true);

        // Every bind clears the bar, the selected row's too; a running progress loop sets it again
        // on its next tick.
        holder.seekBar.setProgress(0);

        holder.title.setText(audioList.get(position).gettitle());

        holder.playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Downloaded item, MediaPlayer path. The ExoPlayer is stopped first so both
                // players never sound together.
                if (db.getSpecailDownloaded(getFileNameFromDownloadLink(audioList.get(position).getfilePath()))) {

                    if (NotificationDetailActivity.player != null) {
                        NotificationDetailActivity.player.stop();
                    }

                    // A different row becomes the selection and loads its local file;
                    // notifyDataSetChanged rebinds every row, so the old row returns to the play
                    // icon and the new one shows its spinner until onPrepared.
                    if (NotificationDetailActivity.selectedPosition != position) {

                        NotificationDetailActivity.isPlay = true;
                        NotificationDetailActivity.selectedPosition = position;
                        playAudioMedia(NotificationDetailActivity.isPlay, audioList.get(position), holder);
                        notifyDataSetChanged();

                    } else {

                        // Same row: when playing, playMedia pauses the MediaPlayer and stops its
                        // timer; otherwise pauseMedia starts it again from remindr.
                        if (NotificationDetailActivity.isPlay) {
                            holder.playPause.setImageResource(R.drawable.polygon);
                            NotificationDetailActivity.isPlay = !NotificationDetailActivity.isPlay;
                            playMedia(holder);
                        } else {
                            holder.playPause.setImageResource(R.drawable.pause_green);
                            NotificationDetailActivity.isPlay = !NotificationDetailActivity.isPlay;
                            pauseMedia(holder);
                        }

                    }

                } else {

                    // Streaming item, ExoPlayer path. A playing MediaPlayer is stopped first.
                    if (NotificationDetailActivity.mediaPlayer != null) {
                        if (NotificationDetailActivity.mediaPlayer.isPlaying()) {
                            NotificationDetailActivity.mediaPlayer.stop();
                        }
                    }

                    // Stopping the ExoPlayer leaves it idle, and refreshList loads the selected
                    // streaming row when it finds the player idle at bind time.
                    if (NotificationDetailActivity.selectedPosition != position) {

                        if (NotificationDetailActivity.player != null) {
                            NotificationDetailActivity.player.stop();
                        }

                        NotificationDetailActivity.isPlay = true;
                        NotificationDetailActivity.selectedPosition = position;
                        audioFragment.changeAud();

                    } else {

                        // Pausing removes the progress loop. Resuming removes it too and leaves
                        // the player's listener to start a fresh one, since onPlayerStateChanged
                        // fires when playWhenReady changes.
                        if (NotificationDetailActivity.isPlay) {
                            holder.andExoPlayerView.pausePlayer();
                            NotificationDetailActivity.isPlay = !NotificationDetailActivity.isPlay;
                            pausePlayer(holder);
                            handler.removeCallbacks(runnable);
                        } else {
                            handler.removeCallbacks(runnable);
                            NotificationDetailActivity.isPlay = !NotificationDetailActivity.isPlay;
                            startPlayer(holder);
                        }
                    }
                }
            }
        });


        // The bar's max is the track length in whole seconds, so progress is in seconds and is
        // multiplied by 1000 to seek in milliseconds.
        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // For the active downloaded row the timer restarts for the time left: a 180000 ms
                // track dragged to 60 sets remindr to 60000, and the new timer runs 120000 ms plus
                // one extra second.
                if (db.getSpecailDownloaded(getFileNameFromDownloadLink(audioList.get(position).getfilePath()))) {

                    if (NotificationDetailActivity.mediaPlayer != null) {
                        if (NotificationDetailActivity.selectedPosition == position) {
                            NotificationDetailActivity.mediaPlayer.seekTo(seekBar.getProgress() * 1000);
                            countDownTimer.cancel();
                            remindr = seekBar.getProgress() * 1000;
                            startProgressMedia(holder, NotificationDetailActivity.mediaPlayer.getDuration() - remindr);
                        }
                    }

                } else {
                    // For the active streaming row the loop is removed here, and only the player's
                    // listener calls startProgress again with the new position.
                    if (NotificationDetailActivity.selectedPosition == position) {
                        NotificationDetailActivity.player.seekTo(seekBar.getProgress() * 1000);
                        handler.removeCallbacks(runnable);
                        remindr = seekBar.getProgress() * 1000;
                    }
                }
            }
        });

        // A new popup is built on each tap and dropped down under the menu view with no offset.
        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDisplay(holder.menu, position, holder).showAsDropDown(holder.menu, 0, 0);
            }
        });
    }

    /**
     * Clearing playWhenReady pauses ExoPlayer while it keeps its position and loaded media.
     */
    private void pausePlayer(final ViewHolder holder) {
        NotificationDetailActivity.player.setPlayWhenReady(false);
        int playbackState = NotificationDetailActivity.player.getPlaybackState();
        holder.playPause.setImageResource(R.drawable.polygon);
    }

    /**
     * Setting playWhenReady makes playback begin once the player is ready, which is also how
     * loadMedia starts a freshly prepared track.
     */
    private void startPlayer(final ViewHolder holder) {
        NotificationDetailActivity.player.setPlayWhenReady(true);
        int state = NotificationDetailActivity.player.getPlaybackState();
        holder.playPause.setImageResource(R.drawable.pause_green);

    }

    /**
     * adad is the track length and cur the start position, both in milliseconds as the ExoPlayer
     * listener passes them. The runnable ticks once a second and changes the time and bar only
     * through the call-state callback.
     */
    public void startProgress(final ViewHolder holder, final long adad, final long cur) {

        this.cur = cur;

        handler.removeCallbacksAndMessages(runnable);

        runnable = new Runnable() {
            @Override
            public void run() {
                // A null player ends the loop, because the repost below sits inside this check.
                if (NotificationDetailActivity.player != null) {
                    if (NotificationDetailActivity.player.isPlaying()) {

                        PhoneStateListener phoneStateListener = new PhoneStateListener() {
                            @Override
                            public void onCallStateChanged(int state, String incomingNumber) {
                                // Ringing: the loop is removed and the ExoPlayer paused so
                                // playback does not run under the call.
                                if (state == TelephonyManager.CALL_STATE_RINGING) {
                                    handler.removeCallbacks(runnable);
                                    pausePlayer(holder);
                                    holder.playPause.setImageResource(R.drawable.polygon);
                                } else if (state == TelephonyManager.CALL_STATE_IDLE) {

                                    // With cur 65000 and adad 180000 the row reads "1:05" of
                                    // "3:00" and the bar sits at 66, one second ahead of the text;
                                    // cur then becomes 66000.
                                    holder.startTime.setText("" + getTime((int) (AudioAdapter.this.cur / 1000)));
                                    holder.endTime.setText("" + getTime((int) (adad / 1000)));
                                    holder.seekBar.setProgress((int) (AudioAdapter.this.cur / 1000 + 1));
                                    AudioAdapter.this.cur = AudioAdapter.this.cur + 1000;

                                }
                                super.onCallStateChanged(state, incomingNumber);
                            }
                        };


                        // listen() reports the current call state as soon as it is registered. The
                        // time and seek bar are updated only from that callback, so with the call
                        // idle each tick advances cur by one second. A new listener is registered
                        // on every tick, replacing the one from the previous tick.
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);


                        if (telephonyManager != null) {
                            if (progressCallListener != null) {
                                telephonyManager.listen(progressCallListener, PhoneStateListener.LISTEN_NONE);
                            }
                            progressCallListener = phoneStateListener;
                            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                        }

                    } else {

                        // Not playing: the row goes back to 0:00 and the play icon; the repost
                        // below follows this removal, so the loop keeps checking each second.
                        handler.removeCallbacks(runnable);
                        holder.playPause.setImageResource(R.drawable.polygon);
                        holder.startTime.setText("0:00");
                        holder.seekBar.setProgress(0);
                    }

                    handler.postDelayed(runnable, 1000);

                }
            }

        };

        // The first tick runs on the handler's next message pass, not inside this call.
        handler.postDelayed(runnable, 0);
    }

    @Override
    public int getItemCount() {
        return audioList.size();
    }

    /**
     * Picks the player from the item's download state.
     */
    private void playAudio(Boolean isPlay, calendarEventMedia audioList, ViewHolder holder) {

        if (db.getSpecailDownloaded(getFileNameFromDownloadLink(audioList.getfilePath()))) {
            loadMediaMp3(audioList, holder);
        } else {
            loadMedia(audioList, holder);
        }
    }

    /**
     * Sets the row's look from the selection and, for a selected streaming row with no loaded
     * player, starts loading it. A selected downloaded row only gets its spinner here; its load
     * starts from the tap, and onPrepared hides the spinner.
     */
    private void refreshList(final ViewHolder holder, final int position) {

        if (db.getSpecailDownloaded(getFileNameFromDownloadLink(audioList.get(position).getfilePath()))) {

            if (NotificationDetailActivity.selectedPosition == position) {
                holder.loading.setVisibility(View.VISIBLE);
                holder.playPause.setVisibility(View.GONE);
                holder.play_lay.setVisibility(View.GONE);
                holder.playPause.setImageResource(R.drawable.pause_green);
            } else {
                holder.startTime.setText("0:00");
                holder.playPause.setImageResource(R.drawable.polygon);
                holder.loading.setVisibility(View.GONE);
                holder.playPause.setVisibility(View.VISIBLE);
                holder.play_lay.setVisibility(View.VISIBLE);
            }

        } else {

            if (NotificationDetailActivity.selectedPosition == position) {
                // A rebind keeps the player while it holds this row's track, paused or not: a tap
                // on another row stops it first, and a stopped player is idle.
                if (NotificationDetailActivity.player != null && NotificationDetailActivity.player.getPlaybackState() != Player.STATE_IDLE) {
                    holder.playPause.setImageResource(NotificationDetailActivity.isPlay ? R.drawable.pause_green : R.drawable.polygon);
                    return;
                }
                // No player holds this row's track, so the row shows the spinner and loads;
                // playAudio sends a streaming item to loadMedia.
                holder.loading.setVisibility(View.VISIBLE);
                holder.playPause.setVisibility(View.GONE);
                holder.play_lay.setVisibility(View.GONE);
                holder.playPause.setImageResource(R.drawable.pause_green);
                playAudio(NotificationDetailActivity.isPlay, audioList.get(NotificationDetailActivity.selectedPosition), holder);
            } else {
                holder.startTime.setText("0:00");
                holder.playPause.setImageResource(R.drawable.polygon);
                holder.loading.setVisibility(View.GONE);
                holder.playPause.setVisibility(View.VISIBLE);
                holder.play_lay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This always replaces NotificationDetailActivity.player with a new instance, releasing the
     * previous one. flag is set true to mark that the ExoPlayer path was used last.
     */
    private void loadMedia(calendarEventMedia selectedPosition, final ViewHolder holder) {

        String streamUrl;
        flag = true;

        try {

            if (NotificationDetailActivity.player != null) {
                NotificationDetailActivity.player.release();
            }
            NotificationDetailActivity.player = ExoPlayerFactory.newSimpleInstance(context);

            // 1024 * 1024 * 1024 is 1073741824 bytes, one gibibyte, which still fits in an int;
            // the limit counts only when this call is the one that builds the proxy.
            int cacheSize = 1024 * 1024 * 1024;

            if (proxy == null) {
                proxy = new HttpProxyCacheServer.Builder(context.getApplicationContext())
                        .maxCacheSize(cacheSize)
                        .build();
            }

            // The media base URL from preferences and the item's file path are joined with no
            // separator added between them.
            streamUrl = SharedPrefManager.getUrlMedia(context) + selectedPosition.getfilePath();

            // The player reads the proxy's local URL, so the proxy fetches the remote file and can
            // serve it from its disk cache on later plays.
            String proxyUrl = proxy.getProxyUrl(streamUrl);

            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getPackageName()));

            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(
                    dataSourceFactory).createMediaSource(Uri.parse(proxyUrl));

            // prepare loads asynchronously; state changes arrive later through the listener added
            // below.
            NotificationDetailActivity.player.prepare(mediaSource);

            holder.playerView.setPlayer(NotificationDetailActivity.player);

            // playWhenReady is set before any data has loaded, so playback begins as soon as the
            // player reaches the ready state.
            startPlayer(holder);

            NotificationDetailActivity.player.addListener(new Player.EventListener() {
                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Buffering hides the controls behind the spinner; every other state shows
                    // them, sets the bar's max and restarts the progress loop from the player's
                    // current position.
                    if (playbackState == Player.STATE_BUFFERING) {
                        holder.loading.setVisibility(View.VISIBLE);
                        holder.playPause.setVisibility(View.GONE);
                        holder.play_lay.setVisibility(View.GONE);
                    } else {

                        holder.loading.setVisibility(View.GONE);
                        holder.playPause.setVisibility(View.VISIBLE);
                        holder.play_lay.setVisibility(View.VISIBLE);

                        // getDuration is in milliseconds, so a 180000 ms track gives a bar of 180
                        // steps.
                        holder.seekBar.setMax((int) (NotificationDetailActivity.player.getDuration() / 1000));
                        handler.removeCallbacks(runnable);
                        startProgress(holder, NotificationDetailActivity.player.getDuration(), NotificationDetailActivity.player.getCurrentPosition());
                    }
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    Log.e("SDFF", "sa");
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }
            });


        } catch (Exception e) {
            // A failure while building or preparing the player is only logged, and the row keeps
            // the look refreshList gave it.
            Log.v("Error", String.valueOf(e));
        }

    }

    /**
     * Input is whole seconds and output is "[h:]m:ss": 65 gives "1:05", 9 gives "0:09", and 3725
     * gives "1:02:05".
     */
    public String getTime(int position) {
        int hours = position / 3600;
        int remainder = position - hours * 3600;
        int mins = remainder / 60;
        remainder = remainder - mins * 60;
        int secs = remainder;
        String prefix = hours > 0 ? hours + ":" + (mins < 10 ? "0" : "") : "";
        return secs < 10 ? (prefix + mins + ":0" + secs) : (prefix + mins + ":" + secs);

    }

    /**
     * Returns the text after the last '/', or the whole link when it has none: "a/b/c.mp3" gives
     * "c.mp3". Download state is keyed on this name, so items whose paths end in the same name
     * share it. A null link throws.
     */
    public String getFileNameFromDownloadLink(String link) {

        String destinationFileName = "";

        int lastIndexOf = link.lastIndexOf('/');
        destinationFileName = link.substring(lastIndexOf + 1);

        return destinationFileName;
    }

    /**
     * Pauses and then stops the ExoPlayer, leaving the instance in place and idle; the MediaPlayer
     * is not touched.
     */
    public void stopPlayer() {
        if (NotificationDetailActivity.player != null) {
            NotificationDetailActivity.player.setPlayWhenReady(false);
            int state = NotificationDetailActivity.player.getPlaybackState();
            Log.e("SDF", "aud-->");
            NotificationDetailActivity.player.stop();
        }
    }

    /**
     * Builds but does not show a popup for one row; the caller anchors it. Its first item plays
     * downloaded audio or starts a download, and its second shares the media link.
     */
    private PopupWindow popupDisplay(final View view, final int position, final ViewHolder holder) {
        PopupWindow popupWindow = new PopupWindow(context);

        // inflate your layout or dynamically add view
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.popup_share_down, null);

        TextView txt1 = popupView.findViewById(R.id.txt1);
        RelativeLayout down = popupView.findViewById(R.id.down);
        RelativeLayout share = popupView.findViewById(R.id.share);
        ImageView img = popupView.findViewById(R.id.img1);


        // The first item's label and icon follow the same download test that the tap paths use.
        if (db.getSpecailDownloaded(getFileNameFromDownloadLink(audioList.get(position).getfilePath()))) {
            txt1.setText("پخش صوت");
            img.setImageResource(R.drawable.polygon_pop);
        } else {
            txt1.setText("دانلود");
            img.setImageResource(R.drawable.down_popup);
        }

        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isPlay is forced false first, so on the already selected downloaded row the
                // branch below always reaches pauseMedia and starts playback rather than pausing
                // it. A different downloaded row sets it true again, and a streaming row leaves it
                // false.
                NotificationDetailActivity.isPlay = false;

                if (db.getSpecailDownloaded(getFileNameFromDownloadLink(audioList.get(position).getfilePath()))) {

                    if (NotificationDetailActivity.player != null) {
                        NotificationDetailActivity.player.stop();
                    }

                    if (NotificationDetailActivity.selectedPosition != position) {

                        NotificationDetailActivity.isPlay = true;
                        NotificationDetailActivity.selectedPosition = position;
                        playAudioMedia(NotificationDetailActivity.isPlay, audioList.get(position), holder);
                        notifyDataSetChanged();

                    } else {

                        if (NotificationDetailActivity.isPlay) {
                            holder.playPause.setImageResource(R.drawable.polygon);
                            NotificationDetailActivity.isPlay = !NotificationDetailActivity.isPlay;
                            playMedia(holder);
                        } else {
                            holder.playPause.setImageResource(R.drawable.pause_green);
                            NotificationDetailActivity.isPlay = !NotificationDetailActivity.isPlay;
                            pauseMedia(holder);
                        }

                    }


                } else {

                    // The download runs only when requestPermission returns true; it receives the
                    // media id, the full URL, the save folder and the same file name the download
                    // test looks up.
                    if (audioFragment.requestPermission()) {
                        audioFragment.downloadNewMp3(audioList.get(position).getmediaId(), SharedPrefManager.getUrlMedia(context) + audioList.get(position).getfilePath(), App.path_save_aud, getFileNameFromDownloadLink(audioList.get(position).getfilePath()));
                    }
                }

                // The popup closes after either branch, whether or not a download began.
                popupWindow.dismiss();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shares plain text: the media URL with a '/' placed between base and path, then a
                // fixed line carrying the app's link.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, " ");
                sendIntent.putExtra(Intent.EXTRA_TEXT, SharedPrefManager.getUrlMedia(context) + "/" + audioList.get(position).getfilePath() + "\nلینک دریافت اپلیکیشن تذکره :\nhttps://app.example/");
                context.startActivity(Intent.createChooser(sendIntent, "choose one"));

                popupWindow.dismiss();
            }
        });


        // Focusable plus outside touchable, with a background set, lets a touch outside the popup
        // close it.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // set your inflated view
        popupWindow.setContentView(popupView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        return popupWindow;
    }


    /**
     * Caches the row's views; playerView is the view loadMedia attaches the ExoPlayer to, and
     * andExoPlayerView is only paused, from the play button.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img, playPause;

        AndExoPlayerView andExoPlayerView;
        PlayerView playerView;
        SeekBar seekBar;
        TextView startTime, endTime, title;
        RelativeLayout mainLay, play_lay;
        LinearLayout menu;
        ProgressBar loading;

        public ViewHolder(View view) {
            super(view);

            startTime = view.findViewById(R.id.start);
            endTime = view.findViewById(R.id.end);
            title = view.findViewById(R.id.title);
            menu = view.findViewById(R.id.menu);
            playPause = view.findViewById(R.id.playPause);
            img = view.findViewById(R.id.img);
            seekBar = view.findViewById(R.id.seekbar);
            mainLay = view.findViewById(R.id.main);
            play_lay = view.findViewById(R.id.play_lay);
            loading = view.findViewById(R.id.loading);
            andExoPlayerView = view.findViewById(R.id.andExoPlayerView);
            playerView = view.findViewById(R.id.exoplayerView);

            view.findViewById(R.id.title).setSelected(true);

        }
    }

    /**
     * adad is the milliseconds left to play; the timer runs one second longer and ticks every 100
     * ms, so a 180000 ms track with 60000 played gets a 121000 ms timer. Each playing tick
     * re-registers a call-state listener whose report drives the row, refreshing it about ten
     * times a second.
     */
    public void startProgressMedia(final ViewHolder holder, final int adad) {
        countDownTimer = new CountDownTimer(adad + 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (NotificationDetailActivity.mediaPlayer != null) {
                    if (NotificationDetailActivity.mediaPlayer.isPlaying()) {


                        PhoneStateListener phoneStateListener = new PhoneStateListener() {
                            @Override
                            public void onCallStateChanged(int state, String incomingNumber) {
                                // Ringing: playMedia pauses the MediaPlayer and cancels this
                                // timer.
                                if (state == TelephonyManager.CALL_STATE_RINGING) {

                                    playMedia(holder);

                                } else if (state == TelephonyManager.CALL_STATE_IDLE) {

                                    // Idle: the text and bar read the player's own position
                                    // instead of counting ticks, so they follow seeks and stalls.
                                    holder.playPause.setImageResource(R.drawable.pause_green);

                                    // The timer is cancelled when the time it has left exceeds the
                                    // track length plus one second.
                                    if (NotificationDetailActivity.mediaPlayer.getDuration() + 1000 < millisUntilFinished) {
                                        countDownTimer.cancel();
                                    }

                                    holder.startTime.setText("" + getTime(NotificationDetailActivity.mediaPlayer.getCurrentPosition() / 1000));
                                    // Here remindr is set to the milliseconds already played.
                                    remindr = NotificationDetailActivity.mediaPlayer.getCurrentPosition();
                                    // The bar sits one second ahead of the text: at 65400 ms the
                                    // row reads "1:05" and the bar 66.
                                    holder.seekBar.setProgress(NotificationDetailActivity.mediaPlayer.getCurrentPosition() / 1000 + 1);

                                }
                                super.onCallStateChanged(state, incomingNumber);
                            }
                        };


                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);


                        if (telephonyManager != null) {
                            if (mediaCallListener != null) {
                                telephonyManager.listen(mediaCallListener, PhoneStateListener.LISTEN_NONE);
                            }
                            mediaCallListener = phoneStateListener;
                            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                        }

                    } else {

                        // Not playing: the row and selection reset only while selectedFragments is
                        // 0; otherwise the timer keeps ticking and the row stays as it is.
                        if (NotificationDetailActivity.selectedFragments == 0) {
                            NotificationDetailActivity.selectedPosition = -1;
                            countDownTimer.cancel();
                            remindr = 0;
                            NotificationDetailActivity.isPlay = false;
                            holder.seekBar.setProgress(0);
                            holder.startTime.setText("0:00");
                            holder.playPause.setImageResource(R.drawable.polygon);
                        }

                    }
                } else {
                    // No MediaPlayer: the selection and row reset and the timer stops.
                    NotificationDetailActivity.selectedPosition = -1;
                    countDownTimer.cancel();
                    remindr = 0;
                    NotificationDetailActivity.isPlay = false;
                    holder.seekBar.setProgress(0);
                    holder.startTime.setText("0:00");
                    holder.playPause.setImageResource(R.drawable.polygon);
                }

            }

            // isPlay is flipped rather than set, and the row returns to its start state while
            // selectedPosition is left unchanged.
            @Override
            public void onFinish() {
                NotificationDetailActivity.isPlay = !NotificationDetailActivity.isPlay;
                remindr = 0;
                holder.seekBar.setProgress(0);
                holder.startTime.setText("0:00");
                holder.playPause.setImageResource(R.drawable.polygon);
            }
        }.start();
    }

    /**
     * Both callers set isPlay true just before the call, so they take the first branch, where the
     * old MediaPlayer is stopped and released before loadMediaMp3 replaces it.
     */
    private void playAudioMedia(Boolean isPlay, calendarEventMedia audioList, ViewHolder holder) {

        if (isPlay) {

            if (NotificationDetailActivity.mediaPlayer != null) {
                NotificationDetailActivity.mediaPlayer.stop();
                NotificationDetailActivity.mediaPlayer.release();
            }

            loadMediaMp3(audioList, holder);

        } else {
            if (NotificationDetailActivity.mediaPlayer != null) {
                NotificationDetailActivity.mediaPlayer.pause();
            }
        }
    }

    /**
     * Pauses the MediaPlayer, keeping its position for pauseMedia to resume, and stops the timer;
     * with no MediaPlayer it clears the selection and removes the ExoPlayer loop instead.
     */
    private void playMedia(ViewHolder holder) {
        if (NotificationDetailActivity.mediaPlayer != null) {
            NotificationDetailActivity.mediaPlayer.pause();
            holder.playPause.setImageResource(R.drawable.polygon);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } else {
            holder.playPause.setImageResource(R.drawable.polygon);
            NotificationDetailActivity.selectedPosition = -1;
            handler.removeCallbacks(runnable);
            NotificationDetailActivity.isPlay = false;
        }
    }

    /**
     * Starts or resumes the MediaPlayer with a fresh timer for the time left: a 200000 ms track
     * with remindr 50000 gets a timer of 150000 ms plus one second. With no MediaPlayer it clears
     * the selection as playMedia does.
     */
    private void pauseMedia(final ViewHolder holder) {
        if (NotificationDetailActivity.mediaPlayer != null) {
            NotificationDetailActivity.mediaPlayer.start();
            startProgressMedia(holder, NotificationDetailActivity.mediaPlayer.getDuration() - remindr);
        } else {
            holder.playPause.setImageResource(R.drawable.polygon);
            NotificationDetailActivity.selectedPosition = -1;
            handler.removeCallbacks(runnable);
            NotificationDetailActivity.isPlay = false;
        }
    }

    /**
     * Puts a new MediaPlayer in the shared field and prepares it asynchronously; playback, the
     * timer, the bar's max and the end time all begin in onPrepared.
     */
    private void loadMediaMp3(calendarEventMedia selectedPosition, final ViewHolder holder) {

        String streamUrl;
        flag = false;

        try {

            NotificationDetailActivity.mediaPlayer = new MediaPlayer();
            NotificationDetailActivity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Downloaded items read the saved file from App.path_save_aud under the same file name
            // the download test uses; others stream from the media base URL.
            if (db.getSpecailDownloaded(getFileNameFromDownloadLink(selectedPosition.getfilePath()))) {

                NotificationDetailActivity.mediaPlayer.setDataSource(context, Uri.parse(App.path_save_aud + "/" + getFileNameFromDownloadLink(selectedPosition.getfilePath())));

            } else {
                streamUrl = SharedPrefManager.getUrlMedia(context) + selectedPosition.getfilePath();
                NotificationDetailActivity.mediaPlayer.setDataSource(streamUrl);
            }

            NotificationDetailActivity.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    holder.loading.setVisibility(View.GONE);
                    holder.playPause.setVisibility(View.VISIBLE);
                    holder.play_lay.setVisibility(View.VISIBLE);

                    NotificationDetailActivity.mediaPlayer.start();

                    // A timer left from an earlier track is cancelled so only one timer drives the
                    // row.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    // remindr returns to 0 so the new timer covers the whole track.
                    remindr = 0;
                    startProgressMedia(holder, NotificationDetailActivity.mediaPlayer.getDuration() - remindr);
                    holder.seekBar.setMax(NotificationDetailActivity.mediaPlayer.getDuration() / 1000);
                    holder.endTime.setText(getTime(NotificationDetailActivity.mediaPlayer.getDuration() / 1000));
                }
            });

            // prepareAsync returns at once and onPrepared runs later, so the row keeps its spinner
            // until then.
            NotificationDetailActivity.mediaPlayer.prepareAsync();

            Thread.currentThread().getPriority();

        } catch (Exception e) {
            // A failure during setup clears the selection and brings back the play controls, so
            // the row can be tapped again.
            Log.v("Error", String.valueOf(e));
            NotificationDetailActivity.selectedPosition = -1;
            NotificationDetailActivity.isPlay = false;
            holder.loading.setVisibility(View.GONE);
            holder.playPause.setVisibility(View.VISIBLE);
            holder.play_lay.setVisibility(View.VISIBLE);
            holder.playPause.setImageResource(R.drawable.polygon);
        }

        NotificationDetailActivity.mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                pastTime = percent;
            }
        });
    }

    /**
     * Every position is its own view type, so RecyclerView never reuses one position's holder for
     * another, and a row's listeners and player view stay with that row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
