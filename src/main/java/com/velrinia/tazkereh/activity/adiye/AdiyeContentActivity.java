/*
 * Plays a dua's text and audio; the text always comes from Room, and the audio list comes from the
 * intent extras or, when those are empty, from the server. State shared with PlayerService lives
 * in SharedPrefManager (dua id, reciter, playing flag) and in App.Adiye_path. play must set that
 * path before the "play" intent is sent. Control goes from the buttons, the seek bar and the
 * reciter menu to PlayerService as "state" extras. Updates come back as sticky String and
 * CurrentPlayerTime events that redraw the play bar.
 */
package com.velrinia.tazkereh.activity.adiye;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.adapters.adiye.AdiyeContentAdapter;
import com.velrinia.tazkereh.dbroom.RoomInitializing;
import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeContentModelDb;
import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeContentModelList;
import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeTitleModelDb;
import com.velrinia.tazkereh.model.addieh_eventbus.CurrentPlayerTime;
import com.velrinia.tazkereh.model.adiye_new.adiye_list.AdiyeAudioModel;
import com.velrinia.tazkereh.model.adiye_new.adiye_list.AdiyeListTitleDataModel;
import com.velrinia.tazkereh.model.adiye_new.adiye_list.AdiyeListTitleModel;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.service_syncserver_m.PlayerService;
import com.velrinia.tazkereh.util.ConverterEnDigitToFa;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows a dua's Arabic text and translation from Room ("doa_id" extra, the DoaId of its rows) and
 * plays its audio through PlayerService. The title comes from the "title" extra or the title table;
 * the audio from the "audio_url" and "singer" extras, or else from the server's dua list entry whose
 * displayId is doa_id. The player follows the service's sticky EventBus events.
 */
public class AdiyeContentActivity extends AppCompatActivity {
    TextView content_title, txt_no_adiye_content, textCurrentTime, textTotalDuration;
    RecyclerView recyclerView;
    View rl_play_adiye_content, rl_player;
    ImageView img_play, img_pause, img_mic;
    SeekBar playerSeekbar;
    /**
     * Zero when the extra is missing, so no Room row or server entry is likely to match.
     */
    int doa_id;
    String title;
    List<AdiyeAudioModel> audios = new ArrayList<>();
    /**
     * The chosen reciter; it stays null until setAudios finds one, and play does nothing while it
     * is null.
     */
    AdiyeAudioModel audio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_adiye_content);
        // Logs one analytics event named after this screen each time it is created.
        Bundle bundle = new Bundle();
        bundle.putInt("adiyecontent", 1);
        FirebaseAnalytics.getInstance(this).logEvent("AdiyeContentActivity", bundle);
        initView();

        doa_id = getIntent().getIntExtra("doa_id", 0);
        title = getIntent().getStringExtra("title");
        if (title == null) {
            // Every title row is checked, so with duplicate DoaIds the last name wins.
            for (AdiyeTitleModelDb model : RoomInitializing.getInstance().adiyeTitleModelInit(this).adiyeTitleDao().getAllAdiyeTitleList()) {
                if (model.getDoaId() == doa_id) {
                    title = model.getDoaName();
                }
            }
        }
        setTitleText();
        setList();

        // Another dua's audio does not go on under this one.
        if (SharedPrefManager.getDoaId(this) != doa_id) {
            stopService(new Intent(this, PlayerService.class));
            // The old progress is removed and a sticky "stop" is posted so that this screen's
            // later register receives a reset player instead of the other dua's position.
            EventBus.getDefault().removeStickyEvent(CurrentPlayerTime.class);
            EventBus.getDefault().postSticky("stop");
            SharedPrefManager.setSongIsPlaying(this, false);
        }
        // Saved after the comparison, so reopening the same dua leaves its playback running.
        SharedPrefManager.setDoaId(this, doa_id);

        String audioUrl = getIntent().getStringExtra("audio_url");
        // One reciter is built from the extras; its name may be null when "singer" is absent.
        if (audioUrl != null && !audioUrl.equals("")) {
            AdiyeAudioModel model = new AdiyeAudioModel();
            model.audio = audioUrl;
            model.name = getIntent().getStringExtra("singer");
            audios.add(model);
            setAudios();
        } else {
            getAudios();
        }
        // Registered after the views exist, because sticky events are delivered at once on
        // registering. The showPlaying call then applies the saved playing flag.
        EventBus.getDefault().register(this);
        showPlaying(SharedPrefManager.isSongIsPlaying(this));
    }

    private void initView() {
        content_title = findViewById(R.id.content_title);
        content_title.setSelected(true);
        recyclerView = findViewById(R.id.rv_adiye_content);
        txt_no_adiye_content = findViewById(R.id.txt_no_adiye_content);
        rl_play_adiye_content = findViewById(R.id.rl_play_adiye_content);
        rl_player = findViewById(R.id.rl_player);
        img_play = findViewById(R.id.img_play);
        img_pause = findViewById(R.id.img_pause);
        img_mic = findViewById(R.id.img_mic);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        playerSeekbar = findViewById(R.id.playerSeekbar);
        // The bar is a percentage; 0 to 100 is converted by the service.
        playerSeekbar.setMax(100);
        findViewById(R.id.img_back_adiye_content).setOnClickListener(v -> finish());
        img_play.setOnClickListener(v -> play());
        img_pause.setOnClickListener(v -> sendState("pause"));
        img_mic.setOnClickListener(this::showQarriPopupMenu);
        playerSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are sent, so progress set from CurrentPlayerTime events does not
                // loop back to the service.
                if (fromUser) {
                    Intent intent = new Intent(AdiyeContentActivity.this, PlayerService.class);
                    intent.putExtra("state", "seekbar_touch");
                    intent.putExtra("seekbar_progress", (long) progress);
                    ContextCompat.startForegroundService(AdiyeContentActivity.this, intent);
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

    private void setTitleText() {
        content_title.setText(title);
        // The title is saved as "" when none is known.
        SharedPrefManager.setSongAdiye(this, title == null ? "" : title);
    }

    /**
     * The dua's rows in their order; rows of other duas are left out.
     */
    private void setList() {
        List<AdiyeContentModelList> list = new ArrayList<>();
        for (AdiyeContentModelDb row : RoomInitializing.getInstance().adiyeContentModelInit(this).adiyeContentDao().getAllAdiyeContentList()) {
            if (row.getDoaId() == doa_id) {
                list.add(new AdiyeContentModelList(row.getId(), row.getTranslation(), row.getOriginal(), row.getOrder(), row.getDoaId()));
            }
        }
        // Rows are sorted by order; orders 3, 1, 2 show as 1, 2, 3.
        Collections.sort(list, (a, b) -> Integer.compare(a.getOrder(), b.getOrder()));
        txt_no_adiye_content.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AdiyeContentAdapter(list, this));
    }

    private void getAudios() {
        Call<JsonObject> call = new RetrofitClientNew(this).getmService().getAdiyeList("bearer " + SharedPrefManager.getTokenAuthorization(this), 2);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A failed or empty reply returns before setAudios, leaving the play bar as the
                // layout set it.
                AdiyeListTitleModel model = response.isSuccessful() ? new Gson().fromJson(response.body(), AdiyeListTitleModel.class) : null;
                if (model == null || model.data == null) {
                    return;
                }
                for (AdiyeListTitleDataModel item : model.data) {
                    // displayId is checked for null before it is compared with doa_id.
                    if (item.displayId != null && item.displayId == doa_id) {
                        if (item.audios != null) {
                            audios.addAll(item.audios);
                        }
                        // The server title is used only when neither the extra nor Room gave one.
                        if (title == null) {
                            title = item.titleFa;
                            setTitleText();
                        }
                    }
                }
                setAudios();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failure still runs setAudios, which hides the play bar when the list is empty.
                setAudios();
            }
        });
    }

    /**
     * The play bar shows only when the dua has audio; the first reciter is chosen, or the one
     * saved for the dua that is playing.
     */
    private void setAudios() {
        rl_play_adiye_content.setVisibility(audios.isEmpty() ? View.GONE : View.VISIBLE);
        // The reciter menu shows only when there are at least two audios.
        img_mic.setVisibility(audios.size() > 1 ? View.VISIBLE : View.GONE);
        if (!audios.isEmpty()) {
            audio = audios.get(0);
            for (AdiyeAudioModel model : audios) {
                // With saved reciter "X" and audios named "Y" and "X", the second is chosen; with
                // no match the first is kept.
                if (model.name != null && model.name.equals(SharedPrefManager.getSingerAdiye(this))) {
                    audio = model;
                }
            }
        }
    }

    private void play() {
        if (audio == null) {
            return;
        }
        // A value starting with "http" (https included) is used as is; anything else is joined to
        // the media URL.
        App.Adiye_path = audio.audio.startsWith("http") ? audio.audio : SharedPrefManager.getUrlMedia(this) + audio.audio;
        SharedPrefManager.setSingerAdiye(this, audio.name == null ? "" : audio.name);
        sendState("play");
    }

    private void sendState(String state) {
        // The flag is saved before the service starts, so a reopened screen draws the same state.
        SharedPrefManager.setSongIsPlaying(this, state.equals("play"));
        showPlaying(state.equals("play"));
        Intent intent = new Intent(this, PlayerService.class);
        intent.putExtra("state", state);
        ContextCompat.startForegroundService(this, intent);
    }

    private void showQarriPopupMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        for (int i = 0; i < audios.size(); i++) {
            // The menu item id is the audio's index; the click handler uses it to pick from
            // audios.
            popup.getMenu().add(Menu.NONE, i, i, audios.get(i).name);
        }
        popup.setOnMenuItemClickListener(item -> {
            // The current audio is stopped and "stop" is posted before the new reciter plays.
            stopService(new Intent(this, PlayerService.class));
            EventBus.getDefault().postSticky("stop");
            audio = audios.get(item.getItemId());
            play();
            return true;
        });
        popup.show();
    }

    private void showPlaying(boolean playing) {
        img_pause.setVisibility(playing ? View.VISIBLE : View.GONE);
        img_play.setVisibility(playing ? View.GONE : View.VISIBLE);
        if (playing) {
            rl_player.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String state) {
        // Other strings posted on the bus are ignored.
        if (state.equals("play") || state.equals("pause")) {
            showPlaying(state.equals("play"));
        } else if (state.equals("stop")) {
            showPlaying(false);
            rl_player.setVisibility(View.GONE);
            playerSeekbar.setProgress(0);
            textCurrentTime.setText(milliSecondToTimer(0));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CurrentPlayerTime model) {
        // A zero duration is skipped. Progress 30000 of 120000 ms sets the bar to 25.
        if (model.getDuration() > 0) {
            rl_player.setVisibility(View.VISIBLE);
            textCurrentTime.setText(milliSecondToTimer(model.getProgress()));
            textTotalDuration.setText(milliSecondToTimer(model.getDuration()));
            playerSeekbar.setProgress((int) (100f * model.getProgress() / model.getDuration()));
        }
    }

    /**
     * Milliseconds as [h:]m:ss in Persian digits.
     */
    private String milliSecondToTimer(long milliSeconds) {
        // 3725000 ms gives "1:2:05": minutes are not padded, seconds are, and the hour shows only
        // when it is above zero.
        long seconds = milliSeconds / 1000;
        String time = (seconds / 3600 > 0 ? seconds / 3600 + ":" : "") + (seconds % 3600) / 60 + ":"
                + (seconds % 60 < 10 ? "0" : "") + seconds % 60;
        return ConverterEnDigitToFa.convert(time);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
