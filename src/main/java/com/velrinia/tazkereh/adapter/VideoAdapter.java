/*
 * Shows a list of video media entries, one row each. Each row loads its cover from the media base
 * URL with Glide and lays a transparent rounded overlay on top; tapping the overlay opens
 * VideoActivity. A share button sends a text link, and a menu icon opens a popup. The popup asks
 * the local database whether the file name (last path segment) is marked downloaded. If it is, the
 * popup opens the player; if not, it asks the owning fragment for permission and then starts a
 * download into the app's video folder. selectedPosition and isPlay are reset each time playback
 * is launched.
 */
package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.VideoActivity;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.fragment.NotificationFragment.VideoFragment;
import com.velrinia.tazkereh.model.notification.calendarEventMedia;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.potyvideo.library.AndExoPlayerView;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder>  {

    private Context context;
    private final LayoutInflater mLayoutInflater;
    private ArrayList<calendarEventMedia> videoList = new ArrayList<>();

    /**
     * -1 means no row is selected; refreshIndex and every playback launch put it back to -1.
     */
    public int selectedPosition = -1;
    private Boolean isPlay = false;
    CountDownTimer countDownTimer;
    String endTime;
    int remindr = 0;
    MyDatabaseHelper db;
    VideoFragment fragment;
    /**
     * The caller's list is held by reference, so rows follow whatever the caller puts in that
     * list. The database helper is created once here and reused by every popup.
     */
    public VideoAdapter(Context context, ArrayList<calendarEventMedia> videoList, VideoFragment fragment) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.videoList = videoList;
        this.fragment = fragment;
        db = new MyDatabaseHelper(context);
    }

    public void refreshIndex() {
        selectedPosition = -1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_video, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return  videoList.size();
    }

    /**
     * Ids are just positions, so an item that moves in the list gets a different id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position is its own view type, so a holder is only reused for the same position and
     * each new position inflates a fresh row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The click listeners capture this position and read the list entry only when clicked, so they
     * see the entry at that index at click time.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

            Log.e("kavehhh",videoList.get(position).getfilePath());
            String url = SharedPrefManager.getUrlMedia(context);
            String cover = videoList.get(position).getcover();
            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, " ");
                    // The shared text is base URL, a slash and the file path, then a label line
                    // and the app download link on separate lines.
                    shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            SharedPrefManager.getUrlMedia(context) + "/"+ videoList.get(position).getfilePath()  + "\n" + "لینک دریافت اپلیکیشن تذکره :" + "\n" + "https://app-download.example/" );
                    context.startActivity(Intent.createChooser(shareIntent, "choose one"));
                }
            });
        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on every tap, so its label reflects the download state at
                // that moment; it drops down under the menu icon with no offset.
                PopupWindow pw= popupDisplay(holder.menu,position,holder);
                pw.showAsDropDown(holder.menu,0,0);
            }
        });

            holder.videoView_thumbnailclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isPlay = false;
                    selectedPosition = -1;
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("path", videoList.get(position).getfilePath());
                    intent.putExtra("id", videoList.get(position).getmediaId());
                    // Time 0 makes the player start from the beginning.
                    intent.putExtra("time",0);
                    context.startActivity(intent);
                    }
            });

        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .placeholder(R.drawable.default_img_black)
                .error(R.drawable.default_img_black);

        // Unlike the share link, the cover URL joins base and cover path with no separator. The
        // placeholder covers loading and the error image covers failures, and the corners are
        // rounded to 15.
        Glide.with(context)
                .load(SharedPrefManager.getUrlMedia(context) + videoList.get(position).getcover())
                .apply(requestOptions)
                .transform(new CenterCrop(), new RoundedCorners(15))
                .into(holder.videoView_thumbnail);


        // The overlay is the view that takes play taps, drawn over the cover with a larger corner
        // radius.
        Glide.with(context)
                .load(R.drawable.trans_thumbnail)
                .transform(new CenterCrop(), new RoundedCorners(25))
                .into(holder.videoView_thumbnailclick);
    }
    /**
     * Splits seconds into hours, minutes and seconds, but prints only minutes and seconds. For
     * example, 3725 gives hours 1, minutes 2 and seconds 5, so the result is "2:05" and the hour
     * is dropped; 59 gives "0:59".
     */
    public String getTime(int time) {
        int hours = time / 3600;
        int minutes = (time - hours * 3600) / 60;
        int seconds = time - hours * 3600 - minutes * 60;
        if (seconds < 10) {
            return minutes + ":0" + seconds;

        } else {
            return minutes + ":" + seconds;
        }
    }

    /**
     * Returns the text after the last slash: "a/b/clip.mp4" gives "clip.mp4". With no slash,
     * lastIndexOf returns -1, so the whole string comes back.
     */
    public String getFileNameFromDownloadLink(String urlString) {
        return urlString.substring(urlString.lastIndexOf('/') + 1);
    }


    /**
     * Builds, but does not show, the show-or-download and share popup for the row at index. The v
     * and holder parameters are not read.
     */
    private PopupWindow popupDisplay(View v, int index,ViewHolder holder) {

        final PopupWindow popupWindow = new PopupWindow(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_share_down, null);
        TextView txt1 = view.findViewById(R.id.txt1);
        RelativeLayout down = view.findViewById(R.id.down);
        RelativeLayout share = view.findViewById(R.id.share);
        ImageView img1 = view.findViewById(R.id.img1);

        // The label and icon are chosen once, when the popup is built, from the download flag
        // stored under the file name.
        if (db.getSpecailDownloaded(getFileNameFromDownloadLink(videoList.get(index).getfilePath()))) {

            txt1.setText("نمایش");
            img1.setImageResource(R.drawable.polygon_pop);
        } else {

            txt1.setText("دانلود");
            img1.setImageResource(R.drawable.down_popup);
        }

        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isPlay = false;
                // The flag is read again at click time rather than taken from the label.
                if (db.getSpecailDownloaded(getFileNameFromDownloadLink(videoList.get(index).getfilePath()))) {

                    isPlay = false;
                    selectedPosition = -1;
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("path", videoList.get(index).getfilePath());
                    intent.putExtra("id", videoList.get(index).getmediaId());
                    intent.putExtra("time",0);
                    context.startActivity(intent);


                } else {

                    // If permission is not granted, nothing starts and the popup still closes.
                    if (fragment.requestPermission()) {

                        // Passes the media id, the full download URL (base joined straight to the
                        // path), the save folder and the file name, which is the same key the
                        // database check uses.
                        fragment.downloadNewVideo(videoList.get(index).getmediaId(), SharedPrefManager.getUrlMedia(context) + videoList.get(index).getfilePath(), App.path_save_vid, getFileNameFromDownloadLink(videoList.get(index).getfilePath()));

                    }
                }

                // Closes after either branch, so a second choice needs a new popup.
                popupWindow.dismiss();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, " ");
                shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        SharedPrefManager.getUrlMedia(context) + "/" + videoList.get(index).getfilePath() + "\n" + "لینک دریافت اپلیکیشن تذکره :" + "\n" + "https://app-download.example/");
                context.startActivity(Intent.createChooser(shareIntent, "choose one"));

                popupWindow.dismiss();
            }
        });

        // Focusable, outside-touchable and a background drawable together let a tap outside the
        // popup close it.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());



        return popupWindow;
    }


    /**
     * Looks each row view up once so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AndExoPlayerView andExoPlayerView;
        ImageView playpause, download, share, videoView_thumbnail, videoView_thumbnailclick , menu;

        public ViewHolder(View view) {
            super(view);
            andExoPlayerView = view.findViewById(R.id.andExoPlayerView);
            playpause = view.findViewById(R.id.playpause);
            share = view.findViewById(R.id.share);
            videoView_thumbnail = view.findViewById(R.id.videoView_thumbnail);
            videoView_thumbnailclick = view.findViewById(R.id.videoView_thumbnailclick);
            menu = view.findViewById(R.id.menu);
        }
    }
}
