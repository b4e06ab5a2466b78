/*
 * Shows the titles stored in the "sahifetitlemodel" Room database inside the drawer container
 * supplied by BaseActivity, with a search header that filters the list and per-item favourite
 * toggles. setRecyclerView reloads every title and builds a new SahifeTitleAdapter, which calls
 * back into this activity through SahifeTitleItemInteraction. Typing a non-empty query passes
 * digit-normalised text to the adapter's filter. Clearing the query or closing search reloads the
 * full list from the database. Tapping a title opens SahifeContentActivity with the title's id and
 * text as extras, and toggling a favourite writes that row back at once.
 */
package com.velrinia.tazkereh.activity.sahife;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.velrinia.tazkereh.controllers.adapters.sahife.SahifeTitleAdapter;
import com.velrinia.tazkereh.controllers.interfaces.sahife.SahifeTitleItemInteraction;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.sahife.SahifeTitleModelDb;
import com.velrinia.tazkereh.util.FontUtilNumber;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class SahifeActivity extends BaseActivity implements SahifeTitleItemInteraction, View.OnClickListener {

    RecyclerView recyclerView;
    RelativeLayout rl_search_header, rl_sahife_header;
    ImageView img_close_search_sahife, img_open_search_sahife, img_back_sahife;
    EditText edt_search_sahifeList;
    TextView txt_no_search_item;
    SahifeTitleAdapter adapter;
    AppDatabase dbSahife;
    /**
     * Replaced on every setRecyclerView call and handed to the new adapter.
     */
    public List<SahifeTitleModelDb> sahifeTitleList;
    /**
     * Holds the last row whose favourite flag was toggled.
     */
    public SahifeTitleModelDb sahifeTitleModelDb;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View view = layoutInflater.inflate(R.layout.activity_sahife, null, false);
        // The screen layout is inserted at index 0 of the inherited drawer container, so it is
        // drawn beneath that container's other children.
        mDrawer_layout.addView(view, 0);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putInt("sahife", 1);
        mFirebaseAnalytics.logEvent("SahifeActivity", bundle);

        choosePosition = 5;
        Util.setStatusBarWhite(SahifeActivity.this);
        // Hides the inherited toolbar search, title and search view in favour of this layout's own
        // headers, and shows the white back arrow.
        search.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.back_white);
        searchView.setVisibility(View.GONE);
        navigation_menu.setImageResource(R.drawable.menu_white2);

        // initView must run before setRecyclerView, which passes txt_no_search_item to the
        // adapter. setDb must also run first, because setRecyclerView queries the database.
        initView();
        setDb();
        setRecyclerView();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // The database is released before the superclass teardown.
        dbSahife.close();
        super.onDestroy();
    }

    @SuppressLint("CutPasteId")
    private void initView() {

        recyclerView = findViewById(R.id.recycler_sahife_title);
        rl_search_header = findViewById(R.id.rl_search_header);
        rl_sahife_header = findViewById(R.id.rl_sahife_header);
        img_close_search_sahife = findViewById(R.id.img_close_search_sahife);
        img_open_search_sahife = findViewById(R.id.img_open_search_sahife);
        img_back_sahife = findViewById(R.id.img_back_sahife);
        edt_search_sahifeList = findViewById(R.id.edt_search_sahifeList);
        txt_no_search_item = findViewById(R.id.txt_no_search_item_sahife);

        img_close_search_sahife.setOnClickListener(this);
        img_open_search_sahife.setOnClickListener(this);
        img_back_sahife.setOnClickListener(this);
        back.setOnClickListener(this);

        edt_search_sahifeList.setBackground(null);
        edt_search_sahifeList.setTypeface(FontUtilNumber.getInstance(SahifeActivity.this).getRegularFont());
        edt_search_sahifeList.addTextChangedListener(new TextWatcher() {
            // Starts false for a new watcher; set when the query becomes empty and cleared on the
            // next non-empty change.
            boolean hint;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Normalize Persian/Arabic digits to ASCII before filtering
                String data = s.toString()
                        .replace("۰", "0")
                        .replace("٠", "0")
                        .replace("۱", "1")
                        .replace("١", "1")
                        .replace("۲", "2")
                        .replace("٢", "2")
                        .replace("۳", "3")
                        .replace("٣", "3")
                        .replace("۴", "4")
                        .replace("٤", "4")
                        .replace("۵", "5")
                        .replace("٥", "5")
                        .replace("۶", "6")
                        .replace("٦", "6")
                        .replace("۷", "7")
                        .replace("٧", "7")
                        .replace("۸", "8")
                        .replace("٨", "8")
                        .replace("۹", "9")
                        .replace("٩", "9");

                if (data.length() == 0) {
                    hint = true;
                    edt_search_sahifeList.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                } else if (hint) {
                    hint = false;
                    edt_search_sahifeList.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                }

                // Filtering uses the normalised text, so typing ۱۲ behaves like 12. An empty query
                // does not filter the existing adapter: it hides the no-result message and
                // rebuilds the whole list with a new adapter, and the next query then filters that
                // fresh adapter.
                if (data.length() > 0) {
                    adapter.getFilter().filter(data);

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

        dbSahife = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "sahifetitlemodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    private void setRecyclerView() {

        // Each call re-queries all titles and swaps in a new adapter, so favourite changes saved
        // through the DAO appear and any active filter is dropped.
        sahifeTitleList = new ArrayList<>();
        sahifeTitleList = dbSahife.sahifeTitleDao().getAllSahifeTitleList();
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new SahifeTitleAdapter(sahifeTitleList, SahifeActivity.this,txt_no_search_item);
        adapter.setListener(SahifeActivity.this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Closing search reloads the full list, undoing the query's filter.
            case R.id.img_close_search_sahife:
                hideKeyboard();
                rl_search_header.setVisibility(View.GONE);
                rl_sahife_header.setVisibility(View.VISIBLE);
                setRecyclerView();
                break;

            case  R.id.img_open_search_sahife:
                openKeyboard();
                // Clearing the text fires onTextChanged with an empty string, which reloads the
                // full list before the search header is shown.
                edt_search_sahifeList.setText("");
                rl_search_header.setVisibility(View.VISIBLE);
                rl_sahife_header.setVisibility(View.GONE);
                edt_search_sahifeList.requestFocus();
                edt_search_sahifeList.setFocusable(true);
                edt_search_sahifeList.setCursorVisible(true);
                edt_search_sahifeList.setFocusableInTouchMode(true);
                break;

            // Both back controls leave the same way: the keyboard is hidden, MainActivity is
            // started, and this screen is finished.
            case R.id.img_back_sahife:
            case R.id.back:

                hideKeyboard();
                startActivity(new Intent(SahifeActivity.this,MainActivity.class));
                finish();
                break;

        }
    }

    private void hideKeyboard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt_search_sahifeList.getWindowToken(), 0);
    }

    private void openKeyboard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so it opens only when the keyboard
        // is hidden at that moment.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    @Override
    public void sahifeTitleItemOnClick(SahifeTitleModelDb model, int position) {
        // "id_" and "title" are the extras SahifeContentActivity reads to choose its rows and set
        // its heading.
        Intent intent = new Intent(SahifeActivity.this, SahifeContentActivity.class);
        intent.putExtra("id_",model.getId_());
        intent.putExtra("title",model.getTitle());
        startActivity(intent);
    }

    @Override
    public void sahifeTitleFavItemOnClick(SahifeTitleModelDb model, int position, String action) {

        this.sahifeTitleModelDb = model;

        // Only the exact string "fav" marks a favourite; any other action clears the flag.
        if(action.equals("fav"))
            this.sahifeTitleModelDb.setFav(true);
        else
            this.sahifeTitleModelDb.setFav(false);

        // The object passed in by the adapter is written back as is; no copy is made here.
        dbSahife.sahifeTitleDao().updateSahifeTitle(this.sahifeTitleModelDb);
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed finishes this activity, and MainActivity is then started, so back
        // from here lands on the main screen.
        super.onBackPressed();
        startActivity(new Intent(SahifeActivity.this,MainActivity.class));
        finish();
    }
}
