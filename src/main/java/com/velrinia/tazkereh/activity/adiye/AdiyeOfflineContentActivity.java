/*
 * Shows a saved supplication's text and lets the user pick a reciter, whose audio is downloaded
 * once into App.path_save_aud and then played by PlayerService. onCreate reads the title, the
 * reciter audios and the content items from JSON extras, selects the first reciter through
 * setAudio and fills the list. A play tap goes through playMusic, which checks storage permission
 * and looks for the cached file named by endpoint, then either starts the service or downloads the
 * file first with PRDownloader. The service is driven by intents carrying a "state" extra.
 * EventBus string and CurrentPlayerTime events update the buttons, the seek bar and the time
 * labels, while SharedPrefManager keeps the playing flag, the title, the reciter and the doa id.
 */
package com.velrinia.tazkereh.activity.adiye;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.BaseActivity;
import com.velrinia.tazkereh.controllers.adapters.adiye.offline.AdiyeContentOfflineAdapter;
import com.velrinia.tazkereh.model.addieh_eventbus.CurrentPlayerTime;
import com.velrinia.tazkereh.model.adiye_new.adiye_content.AdiyeContentDataModel;
import com.velrinia.tazkereh.model.adiye_new.adiye_list.AdiyeListTitleDataModel;
import com.velrinia.tazkereh.model.adiye_new.adiye_list.AdiyeListTitleModel;
import com.velrinia.tazkereh.model.adiye_new.adiye_offline_model.AdiyeOfflineAudio;
import com.velrinia.tazkereh.model.adiye_new.adiye_offline_model.AdiyeOfflineContent;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.service_syncserver_m.PlayerService;
import com.velrinia.tazkereh.util.ConverterEnDigitToFa;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.devadvance.circularseekbar.CircularSeekBar;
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
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdiyeOfflineContentActivity extends BaseActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    public List<AdiyeContentDataModel> adiyeContentList;
    TextView content_title, textTotalDuration, textCurrentTime, txt_percent, txt_no_adiye_content;
    ProgressBar progressBar;
    ImageView img_play, img_download, img_pause, img_mic;
    RelativeLayout rl_player, rl_play_adiye_content;
    SeekBar playerSeekbar;
    RecyclerView recyclerView;
    CircularSeekBar seekBar;
    AVLoadingIndicatorView avi_downlaod;
    /**
     * Id from the "doa_id" extra, 0 when the extra is absent; it is matched against displayId when
     * the title has to be fetched, and it is stored in preferences.
     */
    int doa_id;
    String voiceTitle = "";
    String singer = "";
    /**
     * Remote audio address of the selected reciter, filled by setAudio; the download reads it.
     */
    String url = "";
    /**
     * Local file name derived from url (last path segment, ".mp3" replaced by ".msb"); it is both
     * the download target name and the name musicDownloaded searches for.
     */
    String endpoint = "";
    AdiyeContentOfflineAdapter adapter;
    Handler handler = new Handler();
    /**
     * Last position and length, in milliseconds, from CurrentPlayerTime events; a "stop" event
     * sets both back to 0.
     */
    long playerCurrentprogress, playerDuration;
    /**
     * isDowonoading is set by progress callbacks and cleared on completion; downloadingError is
     * set on failure and never cleared. playingAfterDownload decides whether a finished download
     * starts playback right away, and it is cleared when the screen stops, is backed out of or is
     * destroyed.
     */
    boolean isDowonoading = false, downloadingError = false, playingAfterDownload = true;
    ArrayList<AdiyeOfflineAudio> audioList = new ArrayList<>();
    ArrayList<AdiyeOfflineContent> contentList = new ArrayList<>();
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Reciter names in audioList order; showQarriPopupMenu uses each index as the menu item id, so
     * onMenuItemClick can index back into this list.
     */
    private List<String> qarriList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the text is being read or the audio plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_adiye_offline_content);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("adiyecontent", 1);
        mFirebaseAnalytics.logEvent("AdiyeContentActivity", bundle);


        // Views must be bound before the extras are applied, because the title and visibility
        // calls below use them.
        initView();
        doa_id = getIntent().getIntExtra("doa_id", 0);

        // A passed title is shown directly and saved for the player; without one, getAdiyeList
        // fetches the list of titles and picks the one whose displayId equals doa_id.
        if (getIntent().getStringExtra("title") != null) {
            String title = getIntent().getStringExtra("title");
            content_title.setText(title);
            SharedPrefManager.setSongAdiye(AdiyeOfflineContentActivity.this, title);
        } else {
            getAdiyeList();
        }


        String audiosJson = getIntent().getStringExtra("audios");
        String contentsJson = getIntent().getStringExtra("contents");

        Type audioListType = new TypeToken<List<AdiyeOfflineAudio>>() {
        }.getType();

        // Gson turns the "audios" JSON array into AdiyeOfflineAudio objects; the first entry
        // becomes the default reciter, so url and endpoint are ready before any play tap.
        audioList = new Gson().fromJson(audiosJson, audioListType);
        if (audioList.size() > 0) {
            setAudio(audioList.get(0).name);
            for (int i = 0; i < audioList.size(); i++) {
                qarriList.add(audioList.get(i).name);
            }
            // The play area and the reciter picker are shown only when at least one audio exists.
            rl_play_adiye_content.setVisibility(View.VISIBLE);
            img_mic.setVisibility(View.VISIBLE);
        } else {
            rl_play_adiye_content.setVisibility(View.GONE);
            img_mic.setVisibility(View.GONE);
        }

        Type contentListType = new TypeToken<List<AdiyeOfflineContent>>() {
        }.getType();

        contentList = new Gson().fromJson(contentsJson, contentListType);
        setRecyclerContent(contentList);

        SharedPrefManager.setDoaId(this, doa_id);
        // Read and connect timeouts of 30000 ms (30 s) for every download started by
        // downloadVoice.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder().setReadTimeout(30000).setConnectTimeout(30000).build();
        PRDownloader.initialize(getApplicationContext(), config);
        // Sticky String and CurrentPlayerTime events are delivered as soon as this registers, so
        // the player controls reflect the service's last posted state.
        EventBus.getDefault().register(this);

        // The stored playing flag runs after registration and has the final say on which of play
        // or pause is shown and whether the player bar is visible.
        boolean isPlaying = SharedPrefManager.isSongIsPlaying(this);
        if (isPlaying) {
            imgPauseVisible();
        } else {
            imgPlayVisible();
        }
        boolean playing = SharedPrefManager.isSongIsPlaying(this);
        if (playing) {
            rl_player.setVisibility(View.VISIBLE);
        } else {
            rl_player.setVisibility(View.GONE);
        }

        SharedPrefManager.setPlayerTitle(this, "mafatih");
    }

    private void initView() {
        content_title = findViewById(R.id.content_title);
        findViewById(R.id.content_title).setSelected(true);
        recyclerView = findViewById(R.id.rv_quran_content);
        rl_play_adiye_content = findViewById(R.id.rl_play_adiye_content);
        rl_play_adiye_content.setVisibility(View.GONE);
        img_mic = findViewById(R.id.img_mic);
        img_mic.setOnClickListener(this);
        txt_no_adiye_content = findViewById(R.id.txt_no_adiye_content);
        progressBar = findViewById(R.id.progress_adiye_content);
        seekBar = findViewById(R.id.circularSeekBar2);
        txt_percent = findViewById(R.id.txt_percent);
        img_play = findViewById(R.id.img_play);
        img_pause = findViewById(R.id.img_pause);
        img_download = findViewById(R.id.img_download);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textCurrentTime = findViewById(R.id.textCurrentTime);

        playerSeekbar = findViewById(R.id.playerSeekbar);
        // Progress is kept as a percentage, 0 to 100, of the track length.
        playerSeekbar.setMax(100);

        avi_downlaod = findViewById(R.id.avi_downlaod);
        rl_player = findViewById(R.id.rl_player);
        rl_player.setVisibility(View.GONE);

        img_play.setOnClickListener(view -> playMusic());

        // Pausing is sent to the service as an intent with state "pause", and the stored playing
        // flag is cleared so another screen opened later shows play.
        img_pause.setOnClickListener(view -> {
            imgPlayVisible();
            Intent pauseIntent = new Intent(this, PlayerService.class);
            pauseIntent.putExtra("state", "pause");
            ContextCompat.startForegroundService(this, pauseIntent);
            SharedPrefManager.setSongIsPlaying(this, false);
        });
        playerSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check ignores the setProgress calls made by the CurrentPlayerTime
                // handler, so only real drags send "seekbar_touch" to the service; a drag to
                // exactly 100 sends nothing.
                if (fromUser) {
                    long currentProgress = seekBar.getProgress();
                    if (currentProgress != 100) {
                        Intent intent = new Intent(AdiyeOfflineContentActivity.this, PlayerService.class);
                        intent.putExtra("state", "seekbar_touch");
                        intent.putExtra("seekbar_progress", currentProgress);
                        ContextCompat.startForegroundService(AdiyeOfflineContentActivity.this, intent);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_mic:
                // The picker only opens when reciter names were loaded, which matches img_mic
                // being hidden for an empty audio list.
                if (qarriList.size() > 0) {
                    showQarriPopupMenu(view);
                }
                break;
        }

    }

    private void imgPauseVisible() {
        img_pause.setVisibility(View.VISIBLE);
        img_play.setVisibility(View.GONE);
    }

    private void imgPlayVisible() {
        img_play.setVisibility(View.VISIBLE);
        img_pause.setVisibility(View.GONE);
    }

    /**
     * Both storage permissions are required, since the file is written to and read from
     * App.path_save_aud. With permission, a cached file plays at once. Otherwise a download is
     * started only when a network is reported, and a missing permission triggers a request that
     * comes back through onRequestPermissionsResult.
     */
    private void playMusic() {
        if (checkWriteExternalPermission())
            if (musicDownloaded()) {
                String Adiye_path = App.path_save_aud + "/" + endpoint;
                startPlaying(Adiye_path);
                imgPauseVisible();
            } else {
                if (checkInternetConnection()) {
                    downloadVoice();
                } else {
                    Toast.makeText(AdiyeOfflineContentActivity.this, getResources().getString(R.string.checkInternetConnection), Toast.LENGTH_SHORT).show();
                }

            }
        else
            askExternalStoragePermission();
    }

    /**
     * Returns true whenever the system reports any active network, without checking that it is
     * actually connected. A missing ConnectivityManager throws instead of returning false.
     */
    private boolean checkInternetConnection() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (connectivityManager != null) {
            activeNetwork = connectivityManager.getActiveNetworkInfo();
        } else {
            throw new AssertionError();
        }
        return activeNetwork != null;
    }

    /**
     * Scans App.path_save_aud for a file whose name equals endpoint and records its absolute path
     * in App.Adiye_path. A missing or unreadable directory makes listFiles return null, which
     * counts as not downloaded.
     */
    private boolean musicDownloaded() {
        String path = App.path_save_aud;
        Log.d("Files", "Path: " + path);
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().equals(endpoint)) {
                    App.Adiye_path = files[i].getAbsolutePath();
                    return true;
                }
            }
        }
        return false;
    }

    private void downloadVoice() {
        avi_downlaod.setVisibility(View.VISIBLE);
        // Play is disabled while downloading, so repeated taps cannot start a second download of
        // the same file; both onDownloadComplete and onError enable it again.
        img_play.setEnabled(false);
        // Downloads url into App.path_save_aud under the name endpoint, which is the same name
        // musicDownloaded looks for on the next tap.
        PRDownloader.download(url, App.path_save_aud, endpoint).build().setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                String msg = getResources().getString(R.string.downloading_audio) + voiceTitle;
                Toast.makeText(AdiyeOfflineContentActivity.this, msg, Toast.LENGTH_LONG).show();
                avi_downlaod.setVisibility(View.GONE);
            }
        }).setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {
                avi_downlaod.setVisibility(View.GONE);
            }
        }).setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                Log.i("TAG", "onDownloadComplete: ");
                avi_downlaod.setVisibility(View.GONE);
            }
        }).setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                avi_downlaod.setVisibility(View.GONE);
                txt_percent.setVisibility(View.VISIBLE);
                final long totalSize = progress.totalBytes;
                // Percent is computed as currentBytes divided by one hundredth of the total, e.g.
                // total 5,000,000 bytes gives onesize 50,000, and 1,250,000 bytes received shows
                // 25%.
                long onesize = (totalSize / 100);
                // unknown or very small sizes leave no percent to show
                if (onesize > 0) {
                    long downsize = progress.currentBytes;
                    long percent = downsize / onesize;
                    txt_percent.setText(ConverterEnDigitToFa.convert(String.valueOf(percent)) + "%");
                }
                isDowonoading = true;
            }
        }).start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                avi_downlaod.setVisibility(View.GONE);
                img_play.setEnabled(true);
                txt_percent.setVisibility(View.GONE);
                Log.i("TAG", "onDownloadComplete: ");
                // Playback starts only if the screen is started and has not been backed out of or
                // destroyed since the download began; otherwise the file is just kept for the next
                // tap.
                if (playingAfterDownload) {
                    imgPauseVisible();
                    String Adiye_path = App.path_save_aud + "/" + endpoint;
                    startPlaying(Adiye_path);
                }
                isDowonoading = false;
            }

            @Override
            public void onError(com.downloader.Error error) {
                // Recorded so onDestroy can tell that this download did not finish.
                downloadingError = true;
                img_play.setEnabled(true);
                avi_downlaod.setVisibility(View.GONE);
                txt_percent.setVisibility(View.GONE);
                Toast.makeText(AdiyeOfflineContentActivity.this, getResources().getString(R.string.error_download_try_again), Toast.LENGTH_SHORT).show();
                Log.i("TAG", "onDownloadComplete: ");
            }
        });
    }

    /**
     * The play intent carries only the state, so the file path is placed in App.Adiye_path before
     * the service is started. The playing flag and the player bar are set first so the UI matches
     * even before the service posts events. Audio focus is requested for music with full gain, and
     * focusChangeListener only logs changes.
     */
    private void startPlaying(String Adiye_path) {
        SharedPrefManager.setSongIsPlaying(this, true);
        rl_player.setVisibility(View.VISIBLE);
        App.Adiye_path = Adiye_path;
        Intent serviceIntent = new Intent(this, PlayerService.class);
        serviceIntent.putExtra("state", "play");
        ContextCompat.startForegroundService(this, serviceIntent);
        AudioManager mAudioManager_;
        mAudioManager_ = (AudioManager) getSystemService(AUDIO_SERVICE);
        mAudioManager_.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void askExternalStoragePermission() {
        // Request code 555 ties this request to the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(

                this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                555);
    }

    private boolean checkWriteExternalPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Selects the reciter by exact name. With duplicate names the last match wins, and an unknown
     * name leaves url, singer and endpoint as they were. An empty audio address keeps the previous
     * endpoint, so the cache lookup keeps using the old file name.
     */
    private void setAudio(String qarriName) {
        AdiyeOfflineAudio audioModel = new AdiyeOfflineAudio();
        for (int i = 0; i < audioList.size(); i++) {
            if (audioList.get(i).name.equals(qarriName)) {
                audioModel = audioList.get(i);
                url = audioModel.audio;
                singer = audioModel.name;
                SharedPrefManager.setSingerAdiye(AdiyeOfflineContentActivity.this, singer);
                if (!url.equals("")) {
                    // Example: "a/b/dua.mp3" gives the last segment "dua.mp3" and endpoint
                    // "dua.msb".
                    endpoint = getSlashCharacters(url, -1).replace(".mp3", ".msb");
                    Log.i("TAG", "onCreate: ");
                }
            }
        }

    }

    private void setRecyclerContent(List<AdiyeOfflineContent> adiyeContentList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new AdiyeContentOfflineAdapter(adiyeContentList, this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void onStart() {
        super.onStart();
        playingAfterDownload = true;

    }

    /**
     * Splits milliseconds into hours, minutes and seconds and writes them in Persian digits. Hours
     * appear only when above zero, minutes are not padded, and seconds are padded with a Persian
     * zero. Example: 3,725,000 ms gives 1 h, 2 min, 5 s, shown as 1:2:05 in Persian digits.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = ConverterEnDigitToFa.convert(String.valueOf(hours)) + ":";
        }

        if (seconds < 10) {
            secondString = "۰" + ConverterEnDigitToFa.convert(String.valueOf(seconds));
        } else {
            secondString = "" + ConverterEnDigitToFa.convert(String.valueOf(seconds));
        }

        timerString = timerString + ConverterEnDigitToFa.convert(String.valueOf(minutes)) + ":" + secondString;
        return timerString;
    }


    /**
     * Sticky state strings from the service, or from onMenuItemClick, switch the buttons. "stop"
     * also hides the player bar and zeroes the seek bar, the time label and the stored position
     * and length.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String state) {
        Log.i("TAG", "onEventMainThread: ");
        if (state.equals("pause")) {
            imgPlayVisible();
        } else if (state.equals("play")) {
            imgPauseVisible();
            rl_player.setVisibility(View.VISIBLE);
        } else if (state.equals("stop")) {
            playerSeekbar.setProgress(0);
            textCurrentTime.setText(ConverterEnDigitToFa.convert("0:00"));
            imgPlayVisible();
            rl_player.setVisibility(View.GONE);
            playerCurrentprogress = 0;
            playerDuration = 0;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CurrentPlayerTime model) {
        Log.i("TAG", "onEventMainThread: ");
        // The fields take the new event's values before the labels are written from them.
        playerCurrentprogress = model.getProgress();
        playerDuration = model.getDuration();
        textTotalDuration.setText(milliSecondToTimer(playerDuration));
        textCurrentTime.setText(milliSecondToTimer(playerCurrentprogress));
        // Position over length, times 100, gives the seek bar's percent, e.g. 30,000 of 120,000 ms
        // sets 25.
        playerSeekbar.setProgress((int) (((float) model.getProgress() / model.getDuration()) * 100));
    }

    AudioManager.OnAudioFocusChangeListener focusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {

                        case (AudioManager.AUDIOFOCUS_GAIN):
                            Log.e("DEBUG", "##### AUDIOFOCUS_GAIN");
                            break;

                        case (AudioManager.AUDIOFOCUS_LOSS):
                            Log.e("DEBUG", "##### AUDIOFOCUS_LOSS");
                            break;

                        case (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT):
                            Log.e("DEBUG", "##### AUDIOFOCUS_LOSS_TRANSIENT");
                            break;

                        case (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK):
                            Log.e("DEBUG", "##### AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                            break;

                        default:
                            break;

                    }

                }

            };

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing this stops a download that finishes while the screen is not visible from
        // starting playback.
        playingAfterDownload = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so the bus holds no destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        playingAfterDownload = false;
        // When a download was still running or had failed, the stored doa id is overwritten with
        // 1500 instead of the value saved in onCreate.
        if (isDowonoading || downloadingError) {
            SharedPrefManager.setDoaId(this, 1500);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 555) {
            // Only the first result (write access) is checked; playMusic checks both permissions
            // again before doing anything.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                playMusic();
            } else {
                Toast.makeText(this, getResources().getString(R.string.need_permission_for_download), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        playingAfterDownload = false;
        startAdiyeListActivity();
    }

    private void startAdiyeListActivity() {
        finish();
    }

    /**
     * A negative index counts from the end, so -1 selects the last "/"-separated segment; e.g.
     * three segments and index -1 give index 2.
     */
    private String getSlashCharacters(String url, int index) {
        String splits[] = url.split("/");

        if (index < 0) {
            index = splits.length + index;
        }
        return splits[index];
    }

    private void getAdiyeList() {
        RetrofitClientNew client = new RetrofitClientNew(this);
        BaseApiService service = client.getmService();
        // The saved token is sent as a bearer authorization header along with the fixed argument
        // 2.
        Call<JsonObject> call = service.getAdiyeList("bearer " + SharedPrefManager.getTokenAuthorization(AdiyeOfflineContentActivity.this), 2);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Every title whose displayId equals doa_id sets the title, so with duplicates the
                // last match is shown and saved. Parse errors are caught and ignored, which leaves
                // the title empty.
                if (response.isSuccessful() || response.code() == 200) {

                    Type type = new TypeToken<AdiyeListTitleModel>() {
                    }.getType();

                    try {
                        AdiyeListTitleModel adiyeTitleModel = new Gson().fromJson(response.body(), type);
                        if (adiyeTitleModel != null) {
                            List<AdiyeListTitleDataModel> adiyeTitleList = adiyeTitleModel.data;
                            for (int i = 0; i < adiyeTitleList.size(); i++) {
                                if (adiyeTitleList.get(i).displayId.intValue() == doa_id) {
                                    String title = adiyeTitleList.get(i).titleFa;
                                    content_title.setText(title);
                                    SharedPrefManager.setSongAdiye(AdiyeOfflineContentActivity.this, title);
                                }
                            }
                        } else {
                            throw new AssertionError();
                        }


                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else {
                    Log.i("TAG", "onFailure: ");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.i("TAG", "onFailure: ");
            }
        });
    }

    private void showQarriPopupMenu(View v) {

        // Each item's id and order are its index in qarriList, which onMenuItemClick relies on.
        final PopupMenu popup = new PopupMenu(AdiyeOfflineContentActivity.this, v);
        for (int i = 0; i < qarriList.size(); i++) {
            popup.getMenu().add(Menu.NONE, i, i, qarriList.get(i));
        }

        popup.setOnMenuItemClickListener(this);
        popup.show();

    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Before switching reciter, playback is stopped: the service is stopped, a sticky "stop"
        // resets every subscriber's player UI and the playing flag is cleared. Then setAudio
        // selects the new file and playMusic plays it from cache or downloads it.
        rl_player.setVisibility(View.GONE);
        img_play.setVisibility(View.VISIBLE);
        img_pause.setVisibility(View.GONE);
        stopService(new Intent(this, PlayerService.class));
        EventBus.getDefault().postSticky("stop");
        SharedPrefManager.setSongIsPlaying(this, false);

        int position = item.getItemId();
        setAudio(qarriList.get(position));
        playMusic();

        return true;
    }
}
