/*
 * Shows the list of adiye titles stored in a local Room database and lets the user search, open or
 * favourite them. onCreate inflates the layout into the inherited drawer, then wires the views,
 * then opens the database, then fills the RecyclerView, in that order because each step needs the
 * one before it. The search field's watcher either hands the typed text to the adapter's filter
 * or, when the field is empty, reloads the full list. Taps on a row come back through
 * AdiyeItemInteraction. They either open the content screen, with extra handling for the audio
 * player service, or write the favourite flag back to the database.
 */
package com.velrinia.tazkereh.activity.adiye;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.BaseActivity;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.controllers.adapters.adiye.AdiyeTitleAdapter;
import com.velrinia.tazkereh.controllers.interfaces.adiye.AdiyeItemInteraction;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeTitleModelDb;
import com.velrinia.tazkereh.service_syncserver_m.PlayerService;
import com.velrinia.tazkereh.util.FontUtilNumber;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdiyeActivity extends BaseActivity implements View.OnClickListener, AdiyeItemInteraction {

    /**
     * Replaced with a fresh list from the DAO each time setRecyclerView runs, so it always holds
     * the full unfiltered list.
     */
    public List<AdiyeTitleModelDb> adiyeTitleList;
    /**
     * Opened in setDb and closed in onDestroy, so any DAO call after onDestroy would fail.
     */
    AppDatabase dbAdiye;
    RecyclerView recyclerView;
    AdiyeTitleAdapter adapter;
    RelativeLayout rl_search_header;
    RelativeLayout rl_adiye_header;
    ImageView img_close_search_adiye;
    ImageView img_open_search_adiye;
    ImageView img_back_adiye;
    EditText edt_search_adiyeList;
    TextView txt_no_search_item;
    /**
     * Holds the last row whose favourite flag was changed; set only by adiyeTitleFavItemOnClick.
     */
    public AdiyeTitleModelDb adiyeTitleModelDb;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_adiye, null, false);
        // Index 0 puts this content before the drawer layout's existing children, so those
        // children draw above it.
        mDrawer_layout.addView(contentView, 0);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("adiye", 1);
        mFirebaseAnalytics.logEvent("AdiyeActivity", bundle);
        // choosePosition and the toolbar views below are fields inherited from BaseActivity,
        // configured here for this screen.
        choosePosition = 5;

        Util.setStatusBarWhite(this);
        search.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.back_white);
        searchView.setVisibility(View.GONE);
        navigation_menu.setImageResource(R.drawable.menu_white2);

        // initView must run first: setRecyclerView uses recyclerView and txt_no_search_item, which
        // initView finds.
        initView();
        //إعداد قاعدة بيانات لأدي
        setDb();
        //إعداد منظر إعادة تدوير لأدي
        setRecyclerView();
    }

    @Override
    protected void onStart() {

        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Room connections are not released automatically, so the database opened in setDb is
        // closed with the activity.
        dbAdiye.close();
    }

    private void initView() {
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
        edt_search_adiyeList.setBackground(null);
        edt_search_adiyeList.setTypeface(FontUtilNumber.getInstance(this).getRegularFont());
        edt_search_adiyeList.addTextChangedListener(new TextWatcher() {
            // True once the field has been seen empty. The next non-empty text clears it and sets
            // the size again, so both the empty and typed states end at 16sp.
            boolean hint;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Maps Persian and Arabic-Indic digits to ASCII before filtering, so typing "۱۲"
                // searches for "12".
                CharSequence query = s.toString().replace("۰", "0");
                query = query.toString().replace("٠", "0");
                query = query.toString().replace("۱", "1");
                query = query.toString().replace("١", "1");
                query = query.toString().replace("۲", "2");
                query = query.toString().replace("٢", "2");
                query = query.toString().replace("۳", "3");
                query = query.toString().replace("٣", "3");
                query = query.toString().replace("۴", "4");
                query = query.toString().replace("٤", "4");
                query = query.toString().replace("۵", "5");
                query = query.toString().replace("٥", "5");
                query = query.toString().replace("۶", "6");
                query = query.toString().replace("٦", "6");
                query = query.toString().replace("۷", "7");
                query = query.toString().replace("٧", "7");
                query = query.toString().replace("۸", "8");
                query = query.toString().replace("٨", "8");
                query = query.toString().replace("۹", "9");
                query = query.toString().replace("٩", "9");

                if (query.length() == 0) {
                    hint = true;
                    edt_search_adiyeList.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else {
                    if (hint) {
                        hint = false;
                        edt_search_adiyeList.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }
                }
                // An empty query does not filter the current adapter. It rebuilds the adapter from
                // the database, which drops any earlier filter result.
                if (query.length() > 0) {
                    // The adapter also receives txt_no_search_item in setRecyclerView; that text
                    // view is hidden here only in the empty-query branch.
                    adapter.getFilter().filter(query);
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

    private void setDb() {
        // The name "adiyetitlemodeldb" selects the database file, so every builder using that name
        // shares the same stored data.
        dbAdiye = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "adiyetitlemodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    //تهيئة العرض إعادة التدوير
    private void setRecyclerView() {
        adiyeTitleList = new ArrayList<>();
        adiyeTitleList = dbAdiye.adiyeTitleDao().getAllAdiyeTitleList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter is built on every call, so the filter state and scroll position of the
        // previous one are discarded.
        adapter = new AdiyeTitleAdapter(adiyeTitleList, this, txt_no_search_item);
        // The activity is both listener and context, which routes row taps back to
        // adiyeTitleItemOnClick and adiyeTitleFavItemOnClick.
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_back_adiye:
            // The layout's own back icon and the inherited toolbar back icon share one path: close
            // the keyboard, start MainActivity and finish this screen.
            case R.id.back:
                hideKeyboard();
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.img_close_search_adiye:
                hideKeyboard();
                rl_search_header.setVisibility(View.GONE);
                rl_adiye_header.setVisibility(View.VISIBLE);
                // Leaving search reloads the full list so rows hidden by the filter come back.
                setRecyclerView();
                break;
            case R.id.img_open_search_adiye:
                openKeyboard();
                // Clearing the text fires onTextChanged with an empty query, which hides the
                // no-result text and reloads the full list before the search header appears.
                edt_search_adiyeList.setText("");
                rl_search_header.setVisibility(View.VISIBLE);
                rl_adiye_header.setVisibility(View.GONE);
                edt_search_adiyeList.requestFocus();
                edt_search_adiyeList.setFocusable(true);
                edt_search_adiyeList.setCursorVisible(true);
                edt_search_adiyeList.setFocusableInTouchMode(true);
                break;
            default:
                break;
        }
    }

    // بستن کیبورد
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the search field's window token, so it works whichever view in the window holds
        // focus.
        imm.hideSoftInputFromWindow(edt_search_adiyeList.getWindowToken(), 0);
    }

    // باز کردن کیبورد
    private void openKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state; SHOW_FORCED makes it show when currently
        // hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity; MainActivity is then started so back always
        // lands on the main screen.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void adiyeTitleItemOnClick(AdiyeTitleModelDb adiyeTitleModelDb) {
        // If the tapped entry is the one the player last used, playback is kept, and a sticky
        // "play" is posted only while audio is marked as playing. For any other entry the player
        // service is stopped and a sticky "stop" is posted. Sticky events stay delivered to
        // subscribers that register later, such as the opened content screen.
        if (SharedPrefManager.getDoaId(this) == adiyeTitleModelDb.getDoaId()) {
            Log.i("running", "continuing running voice");
            if (SharedPrefManager.isSongIsPlaying(this)) {
                EventBus.getDefault().postSticky("play");
            }
        } else {
            stopService(new Intent(this, PlayerService.class));
            EventBus.getDefault().postSticky("stop");
        }
        // The content screen receives the name under "title" and the id under "doa_id".
        Intent intent = new Intent(this, AdiyeContentActivity.class);
        intent.putExtra("title", adiyeTitleModelDb.getDoaName());
        intent.putExtra("doa_id", adiyeTitleModelDb.getDoaId());
        startActivity(intent);
    }

    @Override
    public void adiyeTitleFavItemOnClick(AdiyeTitleModelDb adiyeTitleModel, String actionType) {
        this.adiyeTitleModelDb = adiyeTitleModel;

        // Only the exact string "fav" sets the flag; any other action clears it, and a null
        // actionType throws.
        if (actionType.equals("fav"))
            this.adiyeTitleModelDb.setFav(true);
        else
            this.adiyeTitleModelDb.setFav(false);

        //تحديث في دب
        dbAdiye.adiyeTitleDao().updateAdiyeTitle(this.adiyeTitleModelDb);
    }

}
