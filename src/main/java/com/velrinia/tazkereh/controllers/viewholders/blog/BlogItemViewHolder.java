package com.velrinia.tazkereh.controllers.viewholders.blog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.blog_detail.BlogListDetailActivity;
import com.velrinia.tazkereh.controllers.interfaces.blog.BlogItemInteraction;
import com.velrinia.tazkereh.model.blog_detail.BlogItemDetailModel;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.FontUtil;
import com.velrinia.tazkereh.util.SharedPrefManager;

import java.io.File;

/**
 * Row of row_blog_item for one blog item: 0 video, 1 audio, 2 HTML text, 3 image. Audio plays
 * through the shared BlogListDetailActivity.mediaPlayer; Constants.LASTPOSITION_BLOG_AUDIO is the
 * row it belongs to (-1 for none), and a ringing call pauses it.
 */
public class BlogItemViewHolder extends RecyclerView.ViewHolder {
    View rl_audio, rl_video, menu_video, play_lay, menu;
    TextView txt_blog, title, startTime, endTime;
    ImageView img_blog, img_video_cover, playPause;
    SeekBar seekBar;
    ProgressBar loading;
    Handler handler = new Handler();
    Runnable runnable;
    /**
     * Whether the shared player has finished preparing; its position and length are read only then.
     */
    static boolean prepared = false;

    public BlogItemViewHolder(View itemView) {
        super(itemView);
        rl_audio = itemView.findViewById(R.id.rl_audio_blog_item);
        rl_video = itemView.findViewById(R.id.rl_video_blog_item);
        txt_blog = itemView.findViewById(R.id.txt_blog_item);
        img_blog = itemView.findViewById(R.id.img_blog_item);
        img_video_cover = itemView.findViewById(R.id.img_video_cover_blog_item);
        menu_video = itemView.findViewById(R.id.menu_video);
        menu = itemView.findViewById(R.id.menu);
        title = itemView.findViewById(R.id.title);
        startTime = itemView.findViewById(R.id.start);
        endTime = itemView.findViewById(R.id.end);
        playPause = itemView.findViewById(R.id.playPause);
        seekBar = itemView.findViewById(R.id.seekbar);
        play_lay = itemView.findViewById(R.id.play_lay);
        loading = itemView.findViewById(R.id.loading);
        title.setSelected(true);
    }

    public void bindData(BlogItemInteraction listener, BlogItemDetailModel model, int position) {
        int type = model.getItemType();
        rl_video.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        rl_audio.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        txt_blog.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        img_blog.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        Context context = itemView.getContext();
        if (type == 0) {
            if (model.getCover() != null) {
                Glide.with(context).load(SharedPrefManager.getUrlMedia(context) + "/" + model.getCover())
                        .placeholder(R.drawable.default_img).error(R.drawable.default_img)
                        .transform(new FitCenter(), new RoundedCorners(10)).into(img_video_cover);
            }
        } else if (type == 1) {
            title.setText(model.getText() != null ? model.getText() : fileName(model.getFile()));
            showAudioState(position);
        } else if (type == 2) {
            txt_blog.setTypeface(FontUtil.getInstance(context).getRegularFontLight());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                txt_blog.setText(Html.fromHtml(model.getText(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                txt_blog.setText(Html.fromHtml(model.getText()));
            }
        } else if (type == 3) {
            Glide.with(context).load(SharedPrefManager.getUrlMedia(context) + "/" + model.getFile())
                    .placeholder(R.drawable.default_img).error(R.drawable.default_img)
                    .transform(new FitCenter(), new RoundedCorners(10)).into(img_blog);
        }
    }

    public void setOnBlogItemHolderListener(BlogItemInteraction listener, BlogItemDetailModel model, Context context, int position) {
        playPause.setOnClickListener(v -> {
            MediaPlayer player = BlogListDetailActivity.mediaPlayer;
            if (Constants.LASTPOSITION_BLOG_AUDIO != position) {
                playAudio(listener, model, position);
            } else if (player != null && player.isPlaying()) {
                player.pause();
                showAudioState(position);
            } else if (player != null && prepared) {
                player.start();
                showAudioState(position);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the playing row seeks; the bar counts whole seconds.
                if (Constants.LASTPOSITION_BLOG_AUDIO == position && BlogListDetailActivity.mediaPlayer != null) {
                    BlogListDetailActivity.mediaPlayer.seekTo(seekBar.getProgress() * 1000);
                }
            }
        });
        menu.setOnClickListener(v -> popupDisplay(listener, model, "audio").showAsDropDown(menu, 0, 0));
        rl_video.setOnClickListener(v -> listener.blogItemOnClick(model, "video"));
        menu_video.setOnClickListener(v -> popupDisplay(listener, model, "video").showAsDropDown(menu_video, 0, 0));
    }

    /**
     * Stops the shared player and plays this row's audio: from App.path_save_aud when it was
     * downloaded, otherwise streamed from the media URL.
     */
    private void playAudio(BlogItemInteraction listener, BlogItemDetailModel model, int position) {
        Context context = itemView.getContext();
        if (BlogListDetailActivity.mediaPlayer != null) {
            BlogListDetailActivity.mediaPlayer.release();
        }
        Constants.LASTPOSITION_BLOG_AUDIO = position;
        MediaPlayer player = new MediaPlayer();
        BlogListDetailActivity.mediaPlayer = player;
        prepared = false;
        File saved = new File(App.path_save_aud, fileName(model.getFile()));
        try {
            player.setDataSource(saved.exists() ? saved.getAbsolutePath() : SharedPrefManager.getUrlMedia(context) + "/" + model.getFile());
        } catch (Exception e) {
            Log.v("Error", String.valueOf(e));
            Constants.LASTPOSITION_BLOG_AUDIO = -1;
            return;
        }
        player.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            listener.notifyDataSetChanged();
        });
        player.setOnCompletionListener(mp -> {
            Constants.LASTPOSITION_BLOG_AUDIO = -1;
            listener.notifyDataSetChanged();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Constants.LASTPOSITION_BLOG_AUDIO = -1;
            listener.notifyDataSetChanged();
            return true;
        });
        player.prepareAsync();
        listenToCalls(context);
        // Rebinding resets every other row and shows this one loading.
        listener.notifyDataSetChanged();
    }

    private void listenToCalls(Context context) {
        BlogListDetailActivity.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (BlogListDetailActivity.phoneStateListener == null) {
            BlogListDetailActivity.phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    if (state == TelephonyManager.CALL_STATE_RINGING && BlogListDetailActivity.mediaPlayer != null
                            && BlogListDetailActivity.mediaPlayer.isPlaying()) {
                        BlogListDetailActivity.mediaPlayer.pause();
                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };
        }
        // The screen's onDestroy unregisters it; each playback registers it again.
        try {
            BlogListDetailActivity.telephonyManager.listen(BlogListDetailActivity.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            // Android 12+ without READ_PHONE_STATE: the audio just is not paused for calls.
            Log.v("Error", String.valueOf(e));
        }
    }

    /**
     * Shows the row's player controls; the playing row follows the shared player once a second.
     */
    private void showAudioState(int position) {
        handler.removeCallbacks(runnable);
        MediaPlayer player = BlogListDetailActivity.mediaPlayer;
        if (Constants.LASTPOSITION_BLOG_AUDIO != position || player == null) {
            loading.setVisibility(View.GONE);
            play_lay.setVisibility(View.VISIBLE);
            playPause.setImageResource(R.drawable.polygon);
            startTime.setText("0:00");
            endTime.setText("0:00");
            seekBar.setProgress(0);
            return;
        }
        runnable = () -> {
            if (Constants.LASTPOSITION_BLOG_AUDIO != position || BlogListDetailActivity.mediaPlayer != player) {
                return;
            }
            loading.setVisibility(prepared ? View.GONE : View.VISIBLE);
            play_lay.setVisibility(prepared ? View.VISIBLE : View.GONE);
            if (prepared) {
                playPause.setImageResource(player.isPlaying() ? R.drawable.pause_green : R.drawable.polygon);
                seekBar.setMax(player.getDuration() / 1000);
                seekBar.setProgress(player.getCurrentPosition() / 1000);
                startTime.setText(getTime(player.getCurrentPosition() / 1000));
                endTime.setText(getTime(player.getDuration() / 1000));
            }
            handler.postDelayed(runnable, 1000);
        };
        handler.post(runnable);
    }

    /**
     * The play/download and share popup. A video that is saved in App.path_save_vid is reported as
     * "downloaded", so the screen shows it instead of downloading it again.
     */
    private PopupWindow popupDisplay(BlogItemInteraction listener, BlogItemDetailModel model, String type) {
        Context context = itemView.getContext();
        final PopupWindow popupWindow = new PopupWindow(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.popup_share_down, null);
        TextView txt_popup = layout.findViewById(R.id.txt1);
        ImageView img = layout.findViewById(R.id.img1);
        boolean downloaded = new File(type.equals("video") ? App.path_save_vid : App.path_save_aud, fileName(model.getFile())).exists();
        if (downloaded) {
            txt_popup.setText(type.equals("video") ? "نمایش" : "پخش صوت");
            img.setImageResource(type.equals("video") ? R.drawable.show_icon : R.drawable.voice_icon);
        } else {
            txt_popup.setText("دانلود");
            img.setImageResource(R.drawable.download_icon2);
        }
        layout.findViewById(R.id.down).setOnClickListener(v -> {
            if (downloaded && type.equals("audio")) {
                playAudio(listener, model, getAdapterPosition());
            } else {
                listener.blogItemDownloadClicked(model, downloaded ? "downloaded" : "no_download", type);
            }
            popupWindow.dismiss();
        });
        layout.findViewById(R.id.share).setOnClickListener(v -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, " ");
            shareIntent.putExtra(Intent.EXTRA_TEXT, SharedPrefManager.getUrlMedia(context) + "/" + model.getFile() + "\n" + "لینک دریافت اپلیکیشن تذکره :\n" + "https://download.example/");
            context.startActivity(Intent.createChooser(shareIntent, "choose one"));
            popupWindow.dismiss();
        });
        popupWindow.setFocusable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(layout);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        return popupWindow;
    }

    private String fileName(String file) {
        return file.substring(file.lastIndexOf("/") + 1);
    }

    /**
     * Seconds as "m:ss".
     */
    private String getTime(int time) {
        int minutes = time / 60;
        int seconds = time % 60;
        return minutes + (seconds < 10 ? ":0" : ":") + seconds;
    }
}
