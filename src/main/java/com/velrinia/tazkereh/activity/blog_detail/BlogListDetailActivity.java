/*
 * Shows the list of items in one blog section, opens videos in VideoBlogActivity, and downloads
 * video or audio files with a progress dialog. onCreate inserts the layout into the base
 * activity's drawer and reads the section id and title from the intent. It then logs an analytics
 * event, requests the list and sets up PRDownloader. The server response fills blogList and builds
 * the adapter, which reports taps back through the BlogItemInteraction methods. The download steps
 * share the url, itemType, path and endPoint fields, so a permission result downloads whatever the
 * last tap stored; onBackPressed and onDestroy reset playback state held in static fields of this
 * and other classes.
 */
package com.velrinia.tazkereh.activity.blog_detail;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.BaseActivity;
import com.velrinia.tazkereh.controllers.adapters.blog_item.BlogItemAdapter;
import com.velrinia.tazkereh.controllers.interfaces.blog.BlogItemInteraction;
import com.velrinia.tazkereh.model.blog_detail.BlogItemDetailModel;
import com.velrinia.tazkereh.model.blog_detail.BlogItemModel;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.CustomTypefaceSpan;
import com.velrinia.tazkereh.util.FontUtil;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlogListDetailActivity extends BaseActivity implements BlogItemInteraction {
    RelativeLayout rl_loading_blog;
    RecyclerView rv_blog;
    BlogItemAdapter adapter;
    /**
     * Replaced as a whole by the parsed server response, so the empty list only stands until the
     * first successful load.
     */
    List<BlogItemDetailModel> blogList = new ArrayList<>();
    /**
     * A new dialog is created for each download, and onDestroy can only dismiss the one created
     * most recently.
     */
    ProgressDialog progresss;
    /**
     * Holds the id of the most recently started download; onDestroy cancels only that one.
     */
    int downloadId;
    /**
     * Copied from the tapped item before any permission check. In downloadFile, 0 selects the
     * video folder and 1 the audio folder; any other value leaves path and endPoint as a previous
     * download set them.
     */
    int itemType;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and then added as the first child of the drawer container from
        // BaseActivity, so it sits before the drawer's other children.
        View child = inflater.inflate(R.layout.activity_blog_list_detail, null, false);
        mDrawer_layout.addView(child, 0);

        Util.setStatusBarWhite(this);
        search.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.back_white);
        searchView.setVisibility(View.GONE);
        navigation_menu.setImageResource(R.drawable.menu_white2);
        clickListener(back);
        initView();
        // Falls back to section 1 when the intent carries no id.
        blog_id = getIntent().getIntExtra("blog_id", 1);
        title = getIntent().getStringExtra("title");
        txt_title.setText(title);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        // If the title extra was missing, title is null and the string concatenation logs the text
        // "null".
        bundle.putString("BlogSectionItem", "" + title);
        mFirebaseAnalytics.logEvent("BlogSectionItemActivity", bundle);

        // The request is asynchronous, so this returns at once and the list appears later in the
        // callback.
        getList(blog_id);

        // Both timeouts are in milliseconds, so 20_000 is 20 seconds for connecting and for each
        // read.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(20_000)
                .setConnectTimeout(20_000)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);
    }

    private void clickListener(ImageView back) {
        back.setOnClickListener(v -> finish());
    }

    private void getList(int blog_id) {
        // The overlay stays visible until the response or failure callback hides it.
        rl_loading_blog.setVisibility(View.VISIBLE);
        Call<JsonObject> call = new RetrofitClientNew(this).getmService().getBlogItem(blog_id);
        // Retrofit on Android runs these callbacks on the main thread, so they can change views
        // directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Only status 200 is treated as success; any other code, including other 2xx
                // codes, shows the server error toast.
                if (response.code() == 200) {
                    // The token is for a non-generic class, so it is equivalent to passing
                    // BlogItemModel.class.
                    Type listType = new TypeToken<BlogItemModel>() {
                    }.getType();
                    BlogItemModel images = new Gson().fromJson(response.body(), listType);
                    // Gson returns null for a null body, and requireNonNull then throws a
                    // NullPointerException inside this callback.
                    blogList = Objects.requireNonNull(images).getData();
                    setBlogList();
                } else {
                    Toast.makeText(App.myContext, "" + getResources().getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                }
                // Runs after both branches, so the overlay is hidden whether the list loaded or
                // the error toast was shown.
                rl_loading_blog.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                rl_loading_blog.setVisibility(View.GONE);
                Toast.makeText(App.myContext, "" + getResources().getString(R.string.internet_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setBlogList() {
        // Each call builds a new layout manager and adapter and adds another scroll listener; it
        // is called once per successful response.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_blog.setLayoutManager(layoutManager);
        adapter = new BlogItemAdapter(blogList, this);
        adapter.setListener(this);
        rv_blog.setAdapter(adapter);

        rv_blog.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The shared flag is set only on a
                // user drag and is never cleared in this class.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // User has started scrolling manually
                    Log.i("TAG", "scrolling");
                    Constants.BLOG_AUDIO_SCROLLED = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only calls through to the superclass; all the shared-state handling is in
                // onScrollStateChanged.
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    TextView txt_title;
    int blog_id;
    String title = "";

    private void initView() {
        rl_loading_blog = findViewById(R.id.rl_loading_blog);
        rv_blog = findViewById(R.id.rv_blog);
        txt_title = findViewById(R.id.titleList);
    }

    /**
     * Shared by blogItemOnClick, blogItemDownloadClicked and onRequestPermissionsResult. A plain
     * tap stores the raw file value, while a download tap stores the media base URL, then "/",
     * then the file, so base B and file f.mp4 give B/f.mp4.
     */
    String url = "";
    /**
     * Target directory, set by downloadFile from the item type.
     */
    String path = "";
    /**
     * Target file name: the text after the last slash of the URL.
     */
    String endPoint = "";

    @Override
    public void blogItemOnClick(BlogItemDetailModel blogItemDetailModel, String type) {
        url = blogItemDetailModel.getFile();
        if (type.equals("video")) {
            Intent i = new Intent(this, VideoBlogActivity.class);
            i.putExtra("video_url", blogItemDetailModel.getFile());
            startActivity(i);
        }
    }

    @Override
    public void blogItemDownloadClicked(BlogItemDetailModel blogItemDetailModel, String path, String type) {
        // Stored before the permission check so that the download started later from
        // onRequestPermissionsResult still uses this item's type.
        itemType = blogItemDetailModel.getItemType();
        url = SharedPrefManager.getUrlMedia(this) + "/" + blogItemDetailModel.getFile();
        // Both write and read storage permissions must be granted; if either is missing, the
        // request below is made instead.
        if (checkWriteExternalPermission()) {
            if (type.equals("video")) {
                // A path of "downloaded" plays the video instead of fetching it again, but the
                // screen is given the full media URL, not a local file path.
                if (path.equals("downloaded")) {
                    Intent i = new Intent(this, VideoBlogActivity.class);
                    i.putExtra("video_url", url);
                    startActivity(i);
                } else {
                    downloadFile(url);
                }
            } else if (type.equals("audio")) {
                // Audio is always downloaded. Types other than "video" and "audio" do nothing even
                // when permission is granted.
                downloadFile(url);
            }
        } else {
            // The result comes back with code 555, and that branch downloads url whatever the type
            // and path were.
            askExternalStoragePermission();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    private void askExternalStoragePermission() {
        // 555 is the request code that onRequestPermissionsResult checks before starting a
        // download.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 555);
    }

    private boolean checkWriteExternalPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 555) {
            // Only the first result, which is for write access, decides the outcome; an empty
            // array, as when the request is interrupted, takes the toast branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadFile(url);
            } else {
                Toast.makeText(this, "\u0628\u0631\u0627\u06cc \u062f\u0627\u0646\u0644\u0648\u062f \u0646\u06cc\u0627\u0632 \u0628\u0647 \u062f\u0633\u062a\u0631\u0633\u06cc \u0645\u06cc \u0628\u0627\u0634\u062f", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 556) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent(this, VideoBlogActivity.class);
                i.putExtra("video_url", url);
                startActivity(i);
            } else {
                Toast.makeText(this, "\u0628\u0631\u0627\u06cc \u062a\u0645\u0627\u0634\u0627\u06cc \u0648\u06cc\u062f\u06cc\u0648 \u0646\u06cc\u0627\u0632 \u0628\u0647 \u062f\u0633\u062a\u0631\u0633\u06cc \u0645\u06cc \u0628\u0627\u0634\u062f", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void downloadFile(String url) {
        // The folder depends on itemType. For a URL ending in /media/clip.mp4, lastIndexOf finds
        // the last slash and endPoint becomes clip.mp4; with no slash, lastIndexOf gives -1, +1
        // gives 0, and the whole string is used.
        if (itemType == 0) {
            path = App.path_save_vid;
            endPoint = url.substring(url.lastIndexOf("/") + 1);
        } else if (itemType == 1) {
            path = App.path_save_aud;
            endPoint = url.substring(url.lastIndexOf("/") + 1);
        }
        // Wrapped in the custom font dialog theme. A new instance replaces the field on every
        // call, so the previous reference is lost.
        progresss = new ProgressDialog(new ContextThemeWrapper(this, R.style.CustomFontDialog));
        // PRDownloader takes the URL, the directory and the file name; start() returns the id that
        // onDestroy later cancels.
        downloadId = PRDownloader.download(url, path, endPoint)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        // The font is loaded from assets each time the download starts or resumes.
                        Typeface font = Typeface.createFromAsset(getAssets(), FontUtil.getInstance(BlogListDetailActivity.this).getPathRegularFont());
                        SpannableStringBuilder SS = new SpannableStringBuilder("\u062f\u0631\u062d\u0627\u0644 \u062f\u0627\u0646\u0644\u0648\u062f...");
                        SS.setSpan(new CustomTypefaceSpan("myfont.ttf", font), 0, SS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        progresss.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        // The dialog cannot be dismissed by the user. It closes in
                        // onDownloadComplete, onError or onDestroy.
                        progresss.setCancelable(false);
                        progresss.setTitle("\u062f\u0631\u062d\u0627\u0644 \u062f\u0627\u0646\u0644\u0648\u062f");
                        // The progress drawable is tinted manually only below Lollipop (API 21).
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            Drawable progressDrawable = new ProgressBar(BlogListDetailActivity.this).getIndeterminateDrawable().mutate();
                            progressDrawable.setColorFilter(ContextCompat.getColor(BlogListDetailActivity.this, R.color.color_text), PorterDuff.Mode.SRC_IN);
                            progresss.setIndeterminateDrawable(progressDrawable);
                        }
                        // Called on every start or resume, not only the first time.
                        progresss.show();
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                        Log.i("TAG", "onDownloadComplete: ");
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        Log.i("TAG", "onDownloadComplete: ");
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Byte counts are divided by 1000 so the int range of the dialog is
                        // enough. For example, 5,000,000 total and 1,250,000 current bytes give
                        // max 5000 and progress 1250, shown as 25%.
                        progresss.setMax((int) (progress.totalBytes / 1000));
                        progresss.setProgress((int) (progress.currentBytes / 1000));
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // The success toast comes before the dismissal; the error path below uses
                        // the same order.
                        Toast.makeText(BlogListDetailActivity.this, R.string.download_complete, Toast.LENGTH_SHORT).show();
                        progresss.dismiss();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        Toast.makeText(BlogListDetailActivity.this, "\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0648\u06cc\u062f\u0626\u0648", Toast.LENGTH_SHORT).show();
                        progresss.dismiss();
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // super is called first, so the activity is already finishing when the shared state below
        // is reset.
        super.onBackPressed();
        // Resets the shared position to -1, and the redraw lets the rows rebind against that
        // value.
        Constants.LASTPOSITION_BLOG_AUDIO = -1;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The player is stopped only if it is playing and is not released here; onDestroy repeats
        // the same check.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
    }

    /**
     * Static, so a player set by another object outlives this activity instance; the back and
     * destroy handlers stop it if it is playing.
     */
    public static MediaPlayer mediaPlayer;
    public static TelephonyManager telephonyManager;
    /**
     * Unregistered in onDestroy with LISTEN_NONE; telephonyManager has to be set whenever this
     * listener is set, because only the listener is checked for null.
     */
    public static PhoneStateListener phoneStateListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the stored download so its callbacks do not touch a destroyed activity's dialog.
        PRDownloader.cancel(downloadId);
        if (progresss != null && progresss.isShowing()) {
            progresss.dismiss();
        }
        Constants.LASTPOSITION_BLOG_AUDIO = -1;
        // the rows (BlogItemSamiViewHolder) play and select through these
        BlogListDetailSamiActivity.selectedPosition = -1;
        if (BlogListDetailSamiActivity.player != null) {
            BlogListDetailSamiActivity.player.release();
            // Released and then set to null so that later code treats the player as absent instead
            // of reusing a released instance.
            BlogListDetailSamiActivity.player = null;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
        if (phoneStateListener != null) {
            // LISTEN_NONE removes every event subscription of this listener from the telephony
            // service.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }
}
