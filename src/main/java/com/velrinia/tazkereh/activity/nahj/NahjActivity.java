/*
 * Shows Nahj titles in three tabs hosted by a ViewPager, plus a search mode that filters one
 * merged list of titles in a RecyclerView. initializeDb opens three Room databases, and
 * setSearchList merges their title rows into nahjTitleSearchList. setRecyclerView hands that list
 * to NahjAdapter, and typing in edt_search swaps the pager for the filtered RecyclerView. Tapping
 * a result opens NahjContentActivity. Toggling a favourite writes the row back to the database
 * chosen by its content_type_id and posts an EventBus string. onCreate must run initView, then
 * initializeDb, then setRecyclerView, because the adapter needs both the views and the filled
 * list.
 */
package com.velrinia.tazkereh.activity.nahj;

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
import androidx.viewpager.widget.ViewPager;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.BaseActivity;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.controllers.adapters.nahj.NahjAdapter;
import com.velrinia.tazkereh.controllers.adapters.viewpagernahj.PagerAdapterNahj;
import com.velrinia.tazkereh.controllers.interfaces.nahj.NahjItemInteraction;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjHekmatTitleModelDb;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjKhotbeTitleModelDb;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjNamehTitleModelDb;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjTitleSearchModel;
import com.velrinia.tazkereh.util.FontUtilNumber;
import com.velrinia.tazkereh.util.Util;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NahjActivity extends BaseActivity implements View.OnClickListener, NahjItemInteraction {

    TabLayout tabLayout;
    TabItem tabNameh, tabHekmat, tabKhotbe;
    ViewPager viewPager;
    NahjAdapter adapter;
    RecyclerView recyclerView;
    ImageView img_back_nahj, img_open_search_nahj, img_close_search_nahj;
    TextView txt_no_search_item;
    RelativeLayout rl_search_header, rl_nahj_header;
    EditText edt_search;
    /**
     * Merged title rows from all three databases, ordered nameh, then hekmat, then khotbe;
     * setSearchList replaces it with a new list on every call.
     */
    List<NahjTitleSearchModel> nahjTitleSearchList;

    PagerAdapterNahj pagerAdapter;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Three instances of the same AppDatabase class, each backed by its own database file; they
     * are opened in initializeDb and closed in onDestroy.
     */
    AppDatabase dbNahjName, dbNahjHekmat, dbNahjKhotbe;

    /**
     * Scratch entities that are overwritten on each favourite toggle; only the one matching the
     * clicked row's content_type_id is set.
     */
    NahjNamehTitleModelDb nahjNamehTitleModelDb;
    NahjHekmatTitleModelDb nahjHekmatTitleModelDb;
    NahjKhotbeTitleModelDb nahjKhotbeTitleModelDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_nahj, null, false);
        // The inflated content goes in at index 0 of the inherited drawer layout, because
        // DrawerLayout expects its main content as the first child.
        mDrawer_layout.addView(contentView, 0);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("nahj", 1);
        mFirebaseAnalytics.logEvent("NahjActivity", bundle);

        Util.setStatusBarWhite(this);
        choosePosition = 5;
        // Views must exist before setRecyclerView, which passes recyclerView and
        // txt_no_search_item to the adapter; initializeDb fills nahjTitleSearchList before the
        // adapter receives it.
        initView();
        initializeDb();
        setRecyclerView();
        search.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.back_white);
        searchView.setVisibility(View.GONE);
        navigation_menu.setImageResource(R.drawable.menu_white2);

        // The pager is given the tab count so that the number of pages equals the number of tabs
        // in the layout.
        pagerAdapter = new PagerAdapterNahj(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // Swiping pages moves the tab indicator; onTabSelected below handles the other direction,
        // so tabs and pages stay in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Starts on page index 2, the third tab in layout order.
        viewPager.setCurrentItem(2);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Picking a tab while search results are showing leaves search mode by bringing
                // the pager back and hiding the results and the no-results text.
                viewPager.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                txt_no_search_item.setVisibility(View.GONE);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // All three databases are closed before super.onDestroy; no query may run on them after
        // this.
        dbNahjName.close();
        dbNahjHekmat.close();
        dbNahjKhotbe.close();
        super.onDestroy();
    }

    //initialize room database
    private void initializeDb() {
        // allowMainThreadQueries is required because setSearchList and the favourite updates call
        // the DAOs synchronously on the UI thread; fallbackToDestructiveMigration makes Room drop
        // and recreate the tables when the schema version changes without a migration.
        dbNahjName = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "nahjnamehtitlemodeldb").allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        dbNahjHekmat = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "nahjhekmattitlemodeldb").allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        dbNahjKhotbe = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "nahjkhotbetitlemodeldb").allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        // Filling the search list here means it is ready by the time onCreate calls
        // setRecyclerView.
        setSearchList();
    }

    //set to fill search list for filter by query
    private void setSearchList() {
        nahjTitleSearchList = new ArrayList<>();
        List<NahjNamehTitleModelDb> nameList = dbNahjName.nahjNamehTitleDao().getAllNahjNamehTitleList();
        for (int i = 0; i < nameList.size(); i++) {
            // Each row keeps its content_type_id so that najhTitleFavItemOnClick can later route a
            // favourite change back to the database it came from.
            nahjTitleSearchList.add(new NahjTitleSearchModel(nameList.get(i).getId(), nameList.get(i).getId_(),
                    nameList.get(i).getTitle(), nameList.get(i).getContent_type_id(), nameList.get(i).isFav()));
        }

        List<NahjHekmatTitleModelDb> hekmatList = dbNahjHekmat.nahjHekmatTitleDao().getAllNahjHekmatTitleList();
        for (int i = 0; i < hekmatList.size(); i++) {
            nahjTitleSearchList.add(new NahjTitleSearchModel(hekmatList.get(i).getId(), hekmatList.get(i).getId_(),
                    hekmatList.get(i).getTitle(), hekmatList.get(i).getContent_type_id(), hekmatList.get(i).isFav()));
        }

        List<NahjKhotbeTitleModelDb> khotbeList = dbNahjKhotbe.nahjKhotbeTitleDao().getAllNahjKhotbeTitleList();
        for (int i = 0; i < khotbeList.size(); i++) {
            nahjTitleSearchList.add(new NahjTitleSearchModel(khotbeList.get(i).getId(), khotbeList.get(i).getId_(),
                    khotbeList.get(i).getTitle(), khotbeList.get(i).getContent_type_id(), khotbeList.get(i).isFav()));
        }

    }

    //set data in recyclerView
    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter keeps the list object it receives here, so a list rebuilt later by
        // setSearchList reaches it only when this method runs again.
        adapter = new NahjAdapter(nahjTitleSearchList, this, txt_no_search_item);
        // Item and favourite taps come back to najhTitleItemOnClick and najhTitleFavItemOnClick on
        // this activity.
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void initView() {
        tabLayout = findViewById(R.id.tablayout_nahj);
        tabNameh = findViewById(R.id.tabNameh);
        tabHekmat = findViewById(R.id.tabHekmat);
        tabKhotbe = findViewById(R.id.tabKhotbeh);
        viewPager = findViewById(R.id.viewPager_nahj);
        recyclerView = findViewById(R.id.rv_search_nahj);
        img_back_nahj = findViewById(R.id.img_back_nahj);
        txt_no_search_item = findViewById(R.id.txt_no_search_item_nahj);
        rl_search_header = findViewById(R.id.rl_search_header);
        rl_nahj_header = findViewById(R.id.rl_nahj_header);
        img_close_search_nahj = findViewById(R.id.img_close_search_nahj);
        img_open_search_nahj = findViewById(R.id.img_open_search_nahj);
        edt_search = findViewById(R.id.edt_search_nahjList);

        img_back_nahj.setOnClickListener(this);
        back.setOnClickListener(this);
        img_close_search_nahj.setOnClickListener(this);
        img_open_search_nahj.setOnClickListener(this);
        // Removing the background drops the default EditText underline.
        edt_search.setBackground(null);
        edt_search.setTypeface(FontUtilNumber.getInstance(this).getRegularFont());

        //text change for enter query in search
        edt_search.addTextChangedListener(new TextWatcher() {
            // hint records that the field was empty at the previous change; both branches set
            // 16sp, so the size is reapplied when the field empties and again on the first
            // character typed afterwards.
            boolean hint;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Reloads the merged list from the databases before every edit; the new list
                // reaches the adapter only when the query becomes empty and setRecyclerView runs.
                setSearchList();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = s.toString();
                // Persian and Arabic-Indic digits 0–9 become ASCII digits before filtering, so
                // "۱۲" filters as "12".
                query = query.replace("۰", "0");
                query = query.replace("٠", "0");
                query = query.replace("۱", "1");
                query = query.replace("١", "1");
                query = query.replace("۲", "2");
                query = query.replace("٢", "2");
                query = query.replace("۳", "3");
                query = query.replace("٣", "3");
                query = query.replace("۴", "4");
                query = query.replace("٤", "4");
                query = query.replace("۵", "5");
                query = query.replace("٥", "5");
                query = query.replace("۶", "6");
                query = query.replace("٦", "6");
                query = query.replace("۷", "7");
                query = query.replace("٧", "7");
                query = query.replace("۸", "8");
                query = query.replace("٨", "8");
                query = query.replace("۹", "9");
                query = query.replace("٩", "9");

                if (query.length() == 0) {
                    hint = true;
                    edt_search.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else if (hint) {
                    hint = false;
                    edt_search.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
                // Any non-empty query switches to the results list and filters it by the
                // digit-normalised text.
                if (query.length() > 0) {
                    viewPager.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.getFilter().filter(query);
                } else {
                    viewPager.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    txt_no_search_item.setVisibility(View.GONE);
                    // An empty query rebuilds the adapter from the latest nahjTitleSearchList, so
                    // favourite changes appear in the next search.
                    setRecyclerView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both back buttons share one branch.
        switch (v.getId()) {
            case R.id.img_back_nahj:
            case R.id.back:
                hideKeyboard();
                // Back opens MainActivity explicitly and finishes this activity, rather than
                // returning to whatever screen was below it.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.img_open_search_nahj:
                openKeyboard();
                // Clearing the text fires the TextWatcher with an empty query, which shows the
                // pager and rebuilds the adapter before the search header appears.
                edt_search.setText("");
                rl_search_header.setVisibility(View.VISIBLE);
                rl_nahj_header.setVisibility(View.GONE);
                edt_search.requestFocus();
                edt_search.setFocusable(true);
                edt_search.setCursorVisible(true);
                edt_search.setFocusableInTouchMode(true);
                break;
            case R.id.img_close_search_nahj:
                // Closing search leaves the typed text in place; it is cleared the next time
                // search is opened.
                hideKeyboard();
                rl_search_header.setVisibility(View.GONE);
                rl_nahj_header.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                txt_no_search_item.setVisibility(View.GONE);
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search field's window token, which hides the keyboard for the whole window
        // whichever view holds focus.
        imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
    }

    private void openKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so a keyboard that is already showing would be
        // hidden instead.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    //on title click in recyclerView
    @Override
    public void najhTitleItemOnClick(NahjTitleSearchModel object, int position) {
        hideKeyboard();
        Intent intent = new Intent(this, NahjContentActivity.class);
        intent.putExtra("id_", object.getId_());
        intent.putExtra("id", object.getId());
        intent.putExtra("title", object.getTitle());
        intent.putExtra("content_type_id", object.getContent_type_id());
        startActivity(intent);
    }

    //on Fav icon click in recyclerView
    @Override
    public void najhTitleFavItemOnClick(NahjTitleSearchModel object, int position, String fav) {
        if (object.getContent_type_id() == 1) {
            nahjHekmatTitleModelDb = new NahjHekmatTitleModelDb();
            nahjHekmatTitleModelDb.setId(object.getId());
            nahjHekmatTitleModelDb.setId_(object.getId_());
            nahjHekmatTitleModelDb.setTitle(object.getTitle());
            nahjHekmatTitleModelDb.setContent_type_id(object.getContent_type_id());
            if (fav.equals("fav")) {
                nahjHekmatTitleModelDb.setFav(true);
            } else {
                nahjHekmatTitleModelDb.setFav(false);
            }
            // The post carries a plain String, so any EventBus subscriber for String events
            // receives it and can reload the hekmat tab.
            dbNahjHekmat.nahjHekmatTitleDao().updateNahHekmatjTitle(nahjHekmatTitleModelDb);
            //for refresh other list
            EventBus.getDefault().post("refresh_hekmat");
        } else if (object.getContent_type_id() == 2) {
            nahjNamehTitleModelDb = new NahjNamehTitleModelDb();
            nahjNamehTitleModelDb.setId(object.getId());
            nahjNamehTitleModelDb.setId_(object.getId_());
            nahjNamehTitleModelDb.setTitle(object.getTitle());
            nahjNamehTitleModelDb.setContent_type_id(object.getContent_type_id());
            if (fav.equals("fav")) {
                nahjNamehTitleModelDb.setFav(true);
            } else {
                nahjNamehTitleModelDb.setFav(false);
            }
            // Same pattern as the hekmat branch, with "refresh_nameh" as the signal for the nameh
            // list.
            dbNahjName.nahjNamehTitleDao().updateNahjNamehTitle(nahjNamehTitleModelDb);
            //for refresh other list
            EventBus.getDefault().post("refresh_nameh");
        } else if (object.getContent_type_id() == 3) {
            nahjKhotbeTitleModelDb = new NahjKhotbeTitleModelDb();
            nahjKhotbeTitleModelDb.setId(object.getId());
            nahjKhotbeTitleModelDb.setId_(object.getId_());
            nahjKhotbeTitleModelDb.setTitle(object.getTitle());
            nahjKhotbeTitleModelDb.setContent_type_id(object.getContent_type_id());
            if (fav.equals("fav")) {
                nahjKhotbeTitleModelDb.setFav(true);
            } else {
                nahjKhotbeTitleModelDb.setFav(false);
            }
            // Same pattern again, with "refresh_khotbe" as the signal for the khotbe list.
            dbNahjKhotbe.nahjKhotbeTitleDao().updateNahKhotbejTitle(nahjKhotbeTitleModelDb);
            //for refresh other list
            EventBus.getDefault().post("refresh_khotbe");
        }
    }
}
