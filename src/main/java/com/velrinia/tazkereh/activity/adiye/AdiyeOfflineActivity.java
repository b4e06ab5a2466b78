/*
 * Shows a list of stored doa records and lets the user search, open or share them. onCreate builds
 * the screen, opens the Room database and calls getAdiyeList. getAdiyeList shows whatever rows are
 * already stored and, when a network is available, queues SaveAdiyeToDbService. setRecyclerView
 * re-reads the table and builds a new adapter each time it runs, and the "adiye_offline_finish"
 * EventBus string triggers it. Tapping a row coordinates playback through SharedPrefManager flags
 * and sticky EventBus strings, then passes the row's fields to AdiyeOfflineContentActivity.
 */
package com.velrinia.tazkereh.activity.adiye;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.BaseActivity;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.controllers.adapters.adiye.offline.AdiyeTitleOfflineAdapter;
import com.velrinia.tazkereh.controllers.interfaces.adiye.AdiyeItemOfflineInteraction;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.RoomInitializing;
import com.velrinia.tazkereh.dbroom.models.adiye.AdyieOfflineModelDb;
import com.velrinia.tazkereh.model.adiye_new.adiye_offline_model.AdiyeOfflineAudio;
import com.velrinia.tazkereh.service_syncserver_m.PlayerService;
import com.velrinia.tazkereh.service_syncserver_m.SaveAdiyeToDbService;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.FontUtilNumber;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AdiyeOfflineActivity extends BaseActivity implements View.OnClickListener, AdiyeItemOfflineInteraction {

    RecyclerView recyclerView;
    ProgressBar progressBar;
    EditText edt_search_adiyeList;
    ImageView img_close_search_adiye, img_open_search_adiye, img_back_adiye;
    RelativeLayout rl_search_header, rl_adiye_header;
    Button btn_get_data;
    AdiyeTitleOfflineAdapter adapter;
    TextView txt_no_search_item;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Holds the rows from the most recent setRecyclerView call, and the current adapter is built
     * from this same list.
     */
    public List<AdyieOfflineModelDb> adiyeList;

    /**
     * Only valid after setDB, which onCreate calls before the first database query.
     */
    AppDatabase dbAdiyeOffline;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //copy from base main activity
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then inserted at index 0 of the drawer inherited from
        // BaseActivity, so it sits below the views the drawer already holds.
        View contentView = inflater.inflate(R.layout.activity_adiye_offline, null, false);
        //add copied layout into DrawerLayout
        mDrawer_layout.addView(contentView, 0);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("adiye", 1);
        mFirebaseAnalytics.logEvent("AdiyeActivity", bundle);

        // Sets fields inherited from BaseActivity: the drawer position marker and the toolbar
        // views hidden or re-skinned for this screen.
        choosePosition = 5;
        Util.setStatusBarWhite(this);
        search.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.back_white);
        searchView.setVisibility(View.GONE);

        navigation_menu.setImageResource(R.drawable.menu_white2);

        // Order matters: initView binds the views and setDB opens the database, and getAdiyeList
        // then uses both.
        initView();
        setDB();

        // Hidden until setRecyclerView finds at least one row.
        rl_adiye_header.setVisibility(View.GONE);


        getAdiyeList();
    }

    private void setDB() {
        dbAdiyeOffline = RoomInitializing.getInstance().hadisEmamModelInit(getApplicationContext());
    }


    //subscriber Event
    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so onEvent receives strings only while the
        // activity is visible.
        EventBus.getDefault().register(this);
        // Rows saved while the activity was stopped are shown here, since that finish event was missed.
        if (progressBar.getVisibility() == View.VISIBLE
                && dbAdiyeOffline.adiyeOfflineDao().getAllAdiyeOfflineList().size() > 0) {
            setRecyclerView();
        }
    }

    //subscriber Event
    @Subscribe
    public void onEvent(String event) {
        //check tag
        if (event.equals("adiye_offline_finish")) {
            // Any other String posted on the default bus is ignored.
            setRecyclerView();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    //check internet
    private boolean isInternetOn() {
        ConnectivityManager connec =
                (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        // A null active network counts as offline.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        return isConnected;
    }

    //load from db and, when online, start saving adiye to db
    private void getAdiyeList() {

        // Online with stored rows shows them at once and still queues a refresh. Online without
        // rows shows the progress bar until the finish event arrives. Offline shows stored rows,
        // or the retry button when there are none.
        if (isInternetOn()) {
            if (dbAdiyeOffline.adiyeOfflineDao().getAllAdiyeOfflineList().size() > 0) {
                progressBar.setVisibility(View.GONE);
                btn_get_data.setVisibility(View.GONE);

                setRecyclerView();
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }

            // Queued in both online branches, whether or not rows already exist.
            Intent intent = new Intent(this, SaveAdiyeToDbService.class);
            SaveAdiyeToDbService.enqueueWorks(this, intent);

        } else if (dbAdiyeOffline.adiyeOfflineDao().getAllAdiyeOfflineList().size() > 0) {
            setRecyclerView();
        } else
            btn_get_data.setVisibility(View.VISIBLE);
    }

    private void initView() {
        progressBar = findViewById(R.id.progress_adiye_list);
        recyclerView = findViewById(R.id.recycler_adiye_title);
        rl_search_header = findViewById(R.id.rl_search_header);
        rl_adiye_header = findViewById(R.id.rl_adiye_header);
        img_close_search_adiye = findViewById(R.id.img_close_search_adiye);
        img_open_search_adiye = findViewById(R.id.img_open_search_adiye);
        img_back_adiye = findViewById(R.id.img_back_adiye);
        edt_search_adiyeList = findViewById(R.id.edt_search_adiyeList);
        txt_no_search_item = findViewById(R.id.txt_no_search_item_adiye);
        img_close_search_adiye.setOnClickListener(this);
        img_open_search_adiye.setOnClickListener(this);
        img_back_adiye.setOnClickListener(this);
        back.setOnClickListener(this);

        btn_get_data = findViewById(R.id.btn_get_data);
        btn_get_data.setOnClickListener(this);


        edt_search_adiyeList.setBackground(null);
        edt_search_adiyeList.setTypeface(FontUtilNumber.getInstance(this).getRegularFont());
        edt_search_adiyeList.addTextChangedListener(new TextWatcher() {
            // Set to true whenever the field becomes empty and cleared on the next non-empty text.
            // Both branches set the size to 16sp, so the size never changes.
            boolean hint;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Maps each non-Latin digit character to its ASCII digit, so typing those digits
                // matches the same rows as typing ASCII digits.
                String search = s.toString().replace("۰", "0")
                        .replace("٠", "0")
                        .replace("۱", "1")
                        .replace("١", "1")
                        .replace("۲",
                                "2")
                        .replace("٢",
                                "2")
                        .replace("۳",
                                "3")
                        .replace("٣",
                                "3")
                        .replace("۴",
                                "4")
                        .replace("٤",
                                "4")
                        .replace("۵",
                                "5")
                        .replace("٥",
                                "5")
                        .replace("۶",
                                "6")
                        .replace("٦",
                                "6")
                        .replace("۷",
                                "7")
                        .replace("٧",
                                "7")
                        .replace("۸",
                                "8")
                        .replace("٨",
                                "8")
                        .replace("۹",
                                "9")
                        .replace("٩",
                                "9");

                if (search.length() == 0) {
                    hint = true;
                    edt_search_adiyeList.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else {
                    if (hint) {
                        hint = false;
                        edt_search_adiyeList.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }
                }

                // Non-empty text filters the current adapter. Empty text hides the no-result label
                // and rebuilds the full list from the database instead of clearing the filter.
                if (search.length() > 0) {
                    adapter.getFilter().filter(search);
                } else {
                    txt_no_search_item.setVisibility(View.GONE);
                    setRecyclerView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void setRecyclerView() {
        progressBar.setVisibility(View.GONE);

        // Re-queried every time, so rows saved by the service since the last call appear without
        // restarting the activity.
        adiyeList = dbAdiyeOffline.adiyeOfflineDao().getAllAdiyeOfflineList();
        if (adiyeList.size() > 0) {
            rl_adiye_header.setVisibility(View.VISIBLE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // A fresh adapter is created on every call. The no-result TextView is handed to it so
        // filtering can show or hide it.
        adapter = new AdiyeTitleOfflineAdapter(adiyeList, this, txt_no_search_item);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }


    //onClik listener
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The inherited toolbar back button and this layout's back image share one path: hide the
        // keyboard, open MainActivity and finish.
        switch (v.getId()) {
            case R.id.back:
            case R.id.img_back_adiye:
                hideKeyboard();
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;

            // The retry button only hides itself and reloads when a network is present. Otherwise
            // a toast is shown and the button stays visible.
            case R.id.btn_get_data:
                if (isInternetOn()) {
                    btn_get_data.setVisibility(View.GONE);


                    getAdiyeList();
                } else
                    Toast.makeText(getApplicationContext(), getString(R.string.checkInternetConnection), Toast.LENGTH_SHORT).show();

                break;

            case R.id.img_close_search_adiye:
                hideKeyboard();
                rl_search_header.setVisibility(View.GONE);
                rl_adiye_header.setVisibility(View.VISIBLE);
                // Closing search rebuilds the list from the database, which drops any filter
                // applied through the adapter.
                setRecyclerView();

                break;

            case R.id.img_open_search_adiye:
                openKeyboard();
                // Clearing the text fires onTextChanged with an empty string, which resets the
                // list before the search header is shown.
                edt_search_adiyeList.setText("");
                rl_search_header.setVisibility(View.VISIBLE);
                rl_adiye_header.setVisibility(View.GONE);
                edt_search_adiyeList.requestFocus();
                edt_search_adiyeList.setFocusable(true);
                edt_search_adiyeList.setCursorVisible(true);
                edt_search_adiyeList.setFocusableInTouchMode(true);

                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search field's window token, so it works regardless of which view currently has
        // focus.
        imm.hideSoftInputFromWindow(edt_search_adiyeList.getWindowToken(), 0);
    }

    private void openKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles rather than shows the soft keyboard, so a keyboard that is already open is
        // closed by this call.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, MainActivity is started explicitly so leaving this
        // screen always lands on MainActivity.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    //navigate to content on Click Voice Adiye
    @Override
    public void adiyeTitleItemOnClick(AdyieOfflineModelDb adyieModel) {

        //keep the voice running if this doa is the one playing, otherwise stop playback
        int id = SharedPrefManager.getDoaId(this);
        // The stored doa id is compared with the tapped row's chapterId. On a match, the sticky
        // "play" string is re-posted only when the playing flag is set. Otherwise the player
        // service is stopped, "stop" is posted and the flag is cleared.
        if (id == adyieModel.chapterId) {
            Log.i("running", "continuing running voice");
            boolean isPlay = SharedPrefManager.isSongIsPlaying(this);
            if (isPlay)
                EventBus.getDefault().postSticky("play");
        } else {
            stopService(new Intent(this, PlayerService.class));
            EventBus.getDefault().postSticky("stop");
            SharedPrefManager.setSongIsPlaying(this, false);
        }

        // These stay empty when the audio list has no first element.
        String audioUrl = "";
        String singer = "";

        Type listType = new TypeToken<List<AdiyeOfflineAudio>>() {
        }.getType();
        // The audios column holds a JSON array that Gson parses into AdiyeOfflineAudio objects.
        // Only the first entry supplies the URL and singer passed to the next screen.
        ArrayList<AdiyeOfflineAudio> adoaAudioList = new Gson().fromJson(adyieModel.audios, listType);

        // Each field has its own try, so a missing or empty list leaves both values as empty
        // strings without preventing the screen from opening.
        try {
            audioUrl = adoaAudioList.get(0).audio;
        } catch (Exception e) {
            Log.i("TAG", "adiyeTitleItemOnClick: ");
        }
        try {
            singer = adoaAudioList.get(0).name;
        } catch (Exception e) {
            Log.i("TAG", "adiyeTitleItemOnClick: ");
        }

        // The raw audios JSON is passed along with the first entry's values, so the content screen
        // receives the full list too. doa_id carries displayId, not chapterId.
        Intent intent = new Intent(this, AdiyeOfflineContentActivity.class);
        intent.putExtra("audio_url", audioUrl);
        intent.putExtra("singer", singer);
        intent.putExtra("audios", adyieModel.audios);
        intent.putExtra("contents", adyieModel.contents);
        intent.putExtra("title", adyieModel.titleFa);
        intent.putExtra("doa_id", adyieModel.displayId);

        startActivity(intent);
    }

    @Override
    public void adiyeShareItemOnClick(AdyieOfflineModelDb object) {
        // The link is built from displayId, the same id sent as doa_id when a row is opened.
        String link = Constants.SHARE_BASE_URL + "books/mafatih/" + object.displayId;

        StringBuilder builder = new StringBuilder();
        builder.append(getResources().getString(R.string.invite_you_to_the_doa));
        builder.append(object.titleFa);
        builder.append(" ");
        builder.append(getResources().getString(R.string.invite_you_to_tazkereh));
        builder.append("\n");
        builder.append(getResources().getString(R.string.click_on_link_to_read));
        builder.append("\n");
        builder.append("\n");
        builder.append(link);


        // The message goes through the system chooser as plain text: invitation string, title,
        // second invitation string, instruction line, blank line, then the link.
        ShareCompat.IntentBuilder
                .from(this)
                .setText(builder)
                .setType("text/plain")
                .startChooser();

    }
}
