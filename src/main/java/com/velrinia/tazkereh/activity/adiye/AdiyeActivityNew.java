/*
 * Shows a list of adiye titles fetched from the server, lets the user search it, and either opens
 * the chosen entry's content screen or shares a link to it. onCreate inflates the layout into the
 * base activity's drawer, wires the views in initView and starts getAdiyeList. The asynchronous
 * reply fills adiyeTitleList, and setRecyclerView then builds an adapter over that list. The
 * search field filters through that adapter, and closing or clearing the search rebuilds the
 * adapter from the full list. Item taps come back through the AdiyeItemInteractionNew callbacks,
 * which use shared preferences and EventBus to coordinate with PlayerService before launching
 * AdiyeContentActivityNew.
 */
package com.velrinia.tazkereh.activity.adiye;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.velrinia.tazkereh.controllers.adapters.adiye.dynamic.AdiyeTitleAdapterNew;
import com.velrinia.tazkereh.controllers.interfaces.adiye.AdiyeItemInteractionNew;
import com.velrinia.tazkereh.model.adiye_new.adiye_list.AdiyeListTitleDataModel;
import com.velrinia.tazkereh.model.adiye_new.adiye_list.AdiyeListTitleModel;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.service_syncserver_m.PlayerService;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.FontUtilNumber;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdiyeActivityNew extends BaseActivity implements View.OnClickListener, AdiyeItemInteractionNew {

    /**
     * Holds the full list from the last successful fetch. It is null until then and is read by
     * every rebuild of the adapter.
     */
    public List<AdiyeListTitleDataModel> adiyeTitleList;

    ProgressBar progressBar;
    RecyclerView recyclerView;


    RelativeLayout rl_adiye_header, rl_search_header;
    ImageView img_close_search_adiye, img_open_search_adiye, img_back_adiye;
    EditText edt_search_adiyeList;
    TextView txt_no_search_item;
    /**
     * Replaced by a new instance on every setRecyclerView call, and null until that method first
     * runs.
     */
    AdiyeTitleAdapterNew adapter;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_adiye_new, null, false);
        // The content view is inserted at index 0 of mDrawer_layout, ahead of any children the
        // base layout already has.
        mDrawer_layout.addView(contentView, 0);



        // Logs one analytics event each time this screen is created, carrying the value 1 under
        // the key adiye.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(AdiyeActivityNew.this);
        Bundle bundle = new Bundle();
        bundle.putInt("adiye", 1);
        mFirebaseAnalytics.logEvent("AdiyeActivity", bundle);

        choosePosition = 5;
        Util.setStatusBarWhite(this);
        search.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);

        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.back_white);

        searchView.setVisibility(View.GONE);

        navigation_menu.setImageResource(R.drawable.menu_white2);

        initView();

        // The title header stays hidden until getAdiyeList receives a non-empty list.
        rl_adiye_header.setVisibility(View.GONE);

        getAdiyeList();
    }

    private void getAdiyeList() {
        progressBar.setVisibility(View.VISIBLE);
        BaseApiService mService;
        mService = new RetrofitClientNew(this).getmService();
        // The stored token is sent with a bearer prefix. The second argument is passed as it
        // stands.
        Call<JsonObject> iBaseElmCall = mService.getAdiyeList("bearer " + SharedPrefManager.getTokenAuthorization(this), 2);
        iBaseElmCall.enqueue(new Callback<JsonObject>() {
            // Retrofit on Android delivers these callbacks on the main thread, so the views can be
            // touched directly here.
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful() || response.code() == 200) {

                    // The anonymous TypeToken subclass gives Gson the reflected type it needs to
                    // map the JSON object onto AdiyeListTitleModel.
                    Type resultType = new TypeToken<AdiyeListTitleModel>() {
                    }.getType();
                    try {
                        AdiyeListTitleModel adiyeListTitleModel = new Gson().fromJson(response.body(), resultType);
                        if (adiyeListTitleModel == null) {
                            throw new IllegalStateException();
                        } else {

                            adiyeTitleList = adiyeListTitleModel.data;

                            // A non-empty list builds the adapter and reveals the header. An empty
                            // list shows only the no-item text and leaves both the header and the
                            // adapter unset.
                            if (adiyeTitleList.size() > 0) {
                                setRecyclerView();
                                rl_adiye_header.setVisibility(View.VISIBLE);
                                txt_no_search_item.setVisibility(View.GONE);
                            } else {
                                txt_no_search_item.setVisibility(View.VISIBLE);
                            }

                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else {
                    Toast.makeText(AdiyeActivityNew.this, getResources().getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                }
                // This line runs after a success, an empty list or a caught parse error alike, so
                // the spinner is hidden whenever any HTTP response arrives.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(AdiyeActivityNew.this, getResources().getString(R.string.internet_failed), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void initView() {
        progressBar = findViewById(R.id.progress_adiye_list);
        recyclerView = findViewById(R.id.recycler_adiye_title);

        rl_search_header = findViewById(R.id.rl_search_header);
        rl_adiye_header = findViewById(R.id.rl_adiye_header);
        img_close_search_adiye = findViewById(R.id.img_close_search_adiye);
        img_open_search_adiye = findViewById(R.id.img_open_search_adiye);
        edt_search_adiyeList = findViewById(R.id.edt_search_adiyeList);
        txt_no_search_item = findViewById(R.id.txt_no_search_item_adiye);
        img_back_adiye = findViewById(R.id.img_back_adiye);


        img_close_search_adiye.setOnClickListener(this);
        img_open_search_adiye.setOnClickListener(this);
        img_back_adiye.setOnClickListener(this);
        back.setOnClickListener(this);

        // Clearing the background removes the field's default underline, and the font comes from
        // FontUtilNumber's regular face.
        edt_search_adiyeList.setBackground(null);
        edt_search_adiyeList.setTypeface(FontUtilNumber.getInstance(AdiyeActivityNew.this).getRegularFont());

        edt_search_adiyeList.addTextChangedListener(new TextWatcher() {
            // Becomes true whenever the text turns empty and is cleared on the next non-empty
            // change.
            boolean hint;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Normalize Persian/Arabic digits to ASCII before filtering
                s = s.toString().replace("\u06f0", "0");
                s = s.toString().replace("\u0660", "0");
                s = s.toString().replace("\u06f1", "1");
                s = s.toString().replace("\u0661", "1");
                s = s.toString().replace("\u06f2", "2");
                s = s.toString().replace("\u0662", "2");
                s = s.toString().replace("\u06f3", "3");
                s = s.toString().replace("\u0663", "3");
                s = s.toString().replace("\u06f4", "4");
                s = s.toString().replace("\u0664", "4");
                s = s.toString().replace("\u06f5", "5");
                s = s.toString().replace("\u0665", "5");
                s = s.toString().replace("\u06f6", "6");
                s = s.toString().replace("\u0666", "6");
                s = s.toString().replace("\u06f7", "7");
                s = s.toString().replace("\u0667", "7");
                s = s.toString().replace("\u06f8", "8");
                s = s.toString().replace("\u0668", "8");
                s = s.toString().replace("\u06f9", "9");
                s = s.toString().replace("\u0669", "9");

                // Both branches set the same 16sp size, so the size is reapplied on every empty
                // state and on the first character typed after one.
                if (s.length() == 0) {
                    hint = true;
                    edt_search_adiyeList.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else if (hint) {
                    hint = false;
                    edt_search_adiyeList.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }

                // The adapter filters with the normalized text, so each replaced digit above
                // reaches the filter as the ASCII digit shown beside it.
                if (s.length() > 0) {
                    adapter.getFilter().filter(s);

                } else {
                    // Empty text skips filtering. It hides the no-item message that an unmatched
                    // search may have shown and rebuilds a fresh adapter over the full
                    // adiyeTitleList.
                    txt_no_search_item.setVisibility(View.GONE);
                    setRecyclerView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Each call creates a new layout manager and adapter rather than resetting the current ones,
     * which discards whatever filter state the previous adapter held.
     */
    private void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter also receives txt_no_search_item, and this activity is registered as its
        // item listener.
        adapter = new AdiyeTitleAdapterNew(adiyeTitleList, AdiyeActivityNew.this, txt_no_search_item);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_close_search_adiye:
                hideKeyboard();
                // Closing the search swaps the headers back and rebuilds the unfiltered list,
                // whatever text is still in the field.
                rl_search_header.setVisibility(View.GONE);
                rl_adiye_header.setVisibility(View.VISIBLE);
                setRecyclerView();
                break;

            case R.id.img_open_search_adiye:
                openKeyboard();
                // Setting empty text fires onTextChanged with an empty string, which rebuilds the
                // full list before the search bar is shown.
                edt_search_adiyeList.setText("");
                rl_search_header.setVisibility(View.VISIBLE);
                rl_adiye_header.setVisibility(View.GONE);
                edt_search_adiyeList.requestFocus();
                // Focus, cursor and touch-focus are set explicitly so the field accepts typing as
                // soon as the bar appears.
                edt_search_adiyeList.setFocusable(true);
                edt_search_adiyeList.setCursorVisible(true);
                edt_search_adiyeList.setFocusableInTouchMode(true);


                break;

            case R.id.img_back_adiye:
            // Both back controls start MainActivity and finish this screen, so it does not remain
            // on the back stack.
            case R.id.back:
                hideKeyboard();
                startActivity(new Intent(AdiyeActivityNew.this, MainActivity.class));
                finish();
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE
        );

        // The field's window token identifies the window whose soft keyboard is dismissed, and
        // flag 0 requests no special behaviour.
        manager.hideSoftInputFromWindow(
                edt_search_adiyeList.getWindowToken(),
                0
        );
    }

    private void openKeyboard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED makes toggleSoftInput show the keyboard even without a direct user request
        // on a focused field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base back handling, MainActivity is started explicitly and this screen is
        // finished.
        startActivity(new Intent(AdiyeActivityNew.this, MainActivity.class));
        finish();
    }

    @Override
    public void adiyeTitleItemOnClick(AdiyeListTitleDataModel model) {

        // The chapter id stored in preferences is compared with the tapped item's chapterId to
        // decide whether playback carries on.
        int doa_id = SharedPrefManager.getDoaId(AdiyeActivityNew.this);

        if (doa_id == model.chapterId) {
            Log.i("running", "continuing running voice");
            boolean is_running = SharedPrefManager.isSongIsPlaying(AdiyeActivityNew.this);

            if (is_running) {
                // A sticky post is kept by EventBus, so a subscriber that registers later still
                // receives "play".
                EventBus.getDefault().postSticky("play");
            }

        } else {
            // Any other chapter stops PlayerService, posts a sticky "stop" and records in
            // preferences that nothing is playing.
            Intent intent = new Intent(AdiyeActivityNew.this, PlayerService.class);
            stopService(intent);
            EventBus.getDefault().postSticky("stop");
            SharedPrefManager.setSongIsPlaying(AdiyeActivityNew.this, false);
        }

        String audioUrl = "";
        // The first audio entry supplies the URL and the singer. A null or empty audios list
        // throws, the exception is caught, the empty string is kept, and the content screen still
        // opens.
        try {
            audioUrl = model.audios.get(0).audio;
        } catch (Exception e) {
            Log.i("TAG", "adiyeTitleItemOnClick: ");
        }

        String singerName = "";
        try {
            singerName = model.audios.get(0).name;
        } catch (Exception e) {
            Log.i("TAG", "adiyeTitleItemOnClick: ");
        }

        Intent i = new Intent(AdiyeActivityNew.this, AdiyeContentActivityNew.class);
        i.putExtra("audio_url", audioUrl);
        i.putExtra("singer", singerName);
        i.putExtra("title",model.titleFa);
        // The content screen receives displayId under doa_id, while the playback check above
        // compares chapterId.
        i.putExtra("doa_id",model.displayId);
        startActivity(i);
    }

    @Override
    public void adiyeShareItemOnClick(AdiyeListTitleDataModel model) {

        // With a displayId of 12, the link is SHARE_BASE_URL followed by books/mafatih/12.
        String url = Constants.SHARE_BASE_URL + "books/mafatih/" + model.displayId;

        StringBuilder shareString = new StringBuilder();
        // The message is the invitation text, the title, a space, the second invitation line, a
        // newline, the read prompt, a blank line, and then the link.
        shareString.append(getResources().getString(R.string.invite_you_to_the_doa)).append(model.titleFa)
                .append(" ").append(getResources().getString(R.string.invite_you_to_tazkereh)).append("\n")
                .append(getResources().getString(R.string.click_on_link_to_read)).append("\n").append("\n")
                .append(url);

        // The text is shared as text/plain through the system chooser, so the user picks the
        // target app.
        ShareCompat.IntentBuilder
                .from(AdiyeActivityNew.this)
                .setText(shareString)
                .setType("text/plain")
                .startChooser();
    }

}
