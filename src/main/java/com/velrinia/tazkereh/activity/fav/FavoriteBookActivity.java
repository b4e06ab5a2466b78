/*
 * Shows the user's favorite items from four collections, quran, nahj, sahife and adiye, in four
 * sections of one screen. Each section is built by reading every row from its Room database,
 * keeping the rows whose fav flag is set and handing them to an adapter. Four boolean flags,
 * loaded from SharedPrefManager and edited in a dropdown filter popup, decide which sections are
 * visible, and showLists applies them and rebuilds all four lists. The adapters call back through
 * the four implemented interfaces: a title click opens the matching content activity, and a fav
 * toggle writes a rebuilt row back through the DAO. initView and initializeDb must both run before
 * showLists, because it needs the views and the six database handles that onDestroy later closes.
 */
package com.velrinia.tazkereh.activity.fav;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.BaseActivity;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.activity.adiye.AdiyeContentActivity;
import com.velrinia.tazkereh.activity.nahj.NahjContentActivity;
import com.velrinia.tazkereh.activity.quran.QuranContentActivity;
import com.velrinia.tazkereh.activity.sahife.SahifeContentActivity;
import com.velrinia.tazkereh.controllers.adapters.adiye.AdiyeFavAdapter;
import com.velrinia.tazkereh.controllers.adapters.nahj.NahjFavAdapter;
import com.velrinia.tazkereh.controllers.adapters.quran.QuranFavAdapter;
import com.velrinia.tazkereh.controllers.adapters.sahife.SahifeFavAdapter;
import com.velrinia.tazkereh.controllers.interfaces.adiye.AdiyeFavItemInteraction;
import com.velrinia.tazkereh.controllers.interfaces.nahj.NahjFavItemInteraction;
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranFavItemInteraction;
import com.velrinia.tazkereh.controllers.interfaces.sahife.SahifeFavItemInteraction;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeFavModel;
import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeTitleModelDb;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjHekmatTitleModelDb;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjKhotbeTitleModelDb;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjNamehTitleModelDb;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjTotalFavModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranChapterModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranFavModel;
import com.velrinia.tazkereh.dbroom.models.sahife.SahifeFavModel;
import com.velrinia.tazkereh.dbroom.models.sahife.SahifeTitleModelDb;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements all four item-interaction interfaces so that this activity can be passed to every
 * adapter through setListener(this) and receive both title clicks and fav toggles.
 */
public class FavoriteBookActivity extends BaseActivity implements SahifeFavItemInteraction, AdiyeFavItemInteraction,
        QuranFavItemInteraction, NahjFavItemInteraction {
    /**
     * Used once, in onCreate, to log the screen-open event.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    RelativeLayout rl_book_filter, rl_header_fav;
    PopupWindow popup;
    /**
     * In-memory visibility flags for the four sections, mirroring the preference keys quran_view,
     * nahj_view, sahife_view and adiye_view. The popup edits them before they are committed, and
     * its dismiss listener reloads them from preferences.
     */
    boolean quran_view, nahj_view, sahife_view, adiye_view;
    LinearLayout ll_quran, ll_nahj, ll_sahife, ll_adiye;
    RecyclerView rv_quran, rv_nahj, rv_sahife, rv_adiye;
    /**
     * Select/unselect icon pairs inside the filter popup. They are bound again each time
     * popupFilter inflates a new popup view, so they refer only to the most recent popup.
     */
    ImageView img_quran_select, img_quran_unselect, img_nahj_select, img_nahj_unselect, img_sahife_select, img_sahife_unselect, img_adiye_select, img_adiye_unselect;
    /**
     * Each adapter field is replaced by a new adapter whenever its list is rebuilt with at least
     * one favorite.
     */
    QuranFavAdapter quranFavAdapter;
    NahjFavAdapter nahjFavAdapter;
    SahifeFavAdapter sahifeFavAdapter;
    AdiyeFavAdapter adiyeFavAdapter;
    /**
     * Six handles of the same AppDatabase class, each opened on a different database file, so the
     * rows for each collection live in a separate file. The nahj favorites are spread across three
     * of them.
     */
    AppDatabase dbSahife, dbAdiye, dbQuranChapter, dbNahjNameh, dbNahjHekmat, dbNahjKhotbe;
    TextView txt_sahife_no_item, txt_adiye_no_item, txt_quran_no_item, txt_nahj_no_item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first because the code below uses fields inherited from
        // BaseActivity, such as mDrawer_layout and the header views.
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then inserted at index 0 of the drawer layout, ahead of
        // its existing children, so the screen content sits beneath the rest of the inherited
        // layout.
        View mainView = inflater.inflate(R.layout.activity_favorite, null, false);
        mDrawer_layout.addView(mainView, 0);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        //region Analytics
        Bundle params = new Bundle();
        // Logs an event named after the screen with favorite=1. This happens on every onCreate,
        // including each time the activity is recreated.
        params.putInt("favorite", 1);
        mFirebaseAnalytics.logEvent("FavoriteBookActivity", params);
        //endregion
        initView();
        initializeDb();
        // Adjusts the inherited header for this screen: search, icon title and search view are
        // hidden, and a white back arrow and menu icon are shown.
        search.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.back_white);
        searchView.setVisibility(View.GONE);
        navigation_menu.setImageResource(R.drawable.menu_white2);


        rl_book_filter.setOnClickListener(view -> {
            popupFilter();
        });
        // Whatever SharedPrefManager returns for a missing key decides which sections are visible
        // the first time this screen opens.
        quran_view = SharedPrefManager.getBoolean(this, "quran_view");
        nahj_view = SharedPrefManager.getBoolean(this, "nahj_view");
        sahife_view = SharedPrefManager.getBoolean(this, "sahife_view");
        adiye_view = SharedPrefManager.getBoolean(this, "adiye_view");
        // Passes the fields as arguments; inside showLists the parameters of the same names shadow
        // the fields.
        showLists(quran_view, nahj_view, sahife_view, adiye_view);

        // Back explicitly starts MainActivity and then finishes this activity, instead of only
        // finishing it.
        back.setOnClickListener(view -> {
            Intent intent = new Intent(FavoriteBookActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        });
    }

    /**
     * allowMainThreadQueries is needed because every query and update in this class runs on the UI
     * thread, and without it Room throws when a database is accessed there.
     * fallbackToDestructiveMigration makes Room drop and recreate the tables on a version change
     * with no migration, which clears any stored fav flags.
     */
    private void initializeDb() {
        dbSahife = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "sahifetitlemodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        dbAdiye = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "adiyetitlemodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        dbQuranChapter = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "quranchaptermodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        dbNahjNameh = Room.databaseBuilder(getApplicationContext().getApplicationContext(), AppDatabase.class, "nahjnamehtitlemodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        dbNahjHekmat = Room.databaseBuilder(getApplicationContext().getApplicationContext(), AppDatabase.class, "nahjhekmattitlemodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        dbNahjKhotbe = Room.databaseBuilder(getApplicationContext().getApplicationContext(), AppDatabase.class, "nahjkhotbetitlemodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

    }

    @Override
    protected void onDestroy() {
        // All six handles are closed before super.onDestroy. Any list rebuild or fav update that
        // ran after this point would be using a closed database.
        dbSahife.close();
        dbAdiye.close();
        dbQuranChapter.close();
        dbNahjNameh.close();
        dbNahjHekmat.close();
        dbNahjKhotbe.close();
        super.onDestroy();
    }

    /**
     * These lookups succeed only because onCreate has already added the inflated activity_favorite
     * view to the drawer layout, which puts its children in the activity's view hierarchy.
     */
    private void initView() {
        rl_book_filter = findViewById(R.id.rl_book_filter);
        rl_header_fav = findViewById(R.id.rl_header_fav);

        ll_quran = findViewById(R.id.ll_quran);
        ll_nahj = findViewById(R.id.ll_nahj);
        ll_sahife = findViewById(R.id.ll_sahife);
        ll_adiye = findViewById(R.id.ll_adiye);
        rv_quran = findViewById(R.id.rv_quran);
        rv_nahj = findViewById(R.id.rv_nahj);
        rv_sahife = findViewById(R.id.rv_sahife);
        rv_adiye = findViewById(R.id.rv_adiye);
        txt_sahife_no_item = findViewById(R.id.txt_sahife_no_item);
        txt_adiye_no_item = findViewById(R.id.txt_adiye_no_item);
        txt_quran_no_item = findViewById(R.id.txt_quran_no_item);
        txt_nahj_no_item = findViewById(R.id.txt_nahj_no_item);

    }

    /**
     * Inflates a new popup view on every call, rebinds the eight icon fields to it, shows one icon
     * of each pair according to the current flag, and wires taps that flip the flags.
     */
    private void popupFilter() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View viewPopup = inflater.inflate(R.layout.popup_book_fav, null);
        img_quran_select = viewPopup.findViewById(R.id.img_quran_select);
        img_quran_unselect = viewPopup.findViewById(R.id.img_quran_unselect);
        img_nahj_select = viewPopup.findViewById(R.id.img_nahj_select);
        img_nahj_unselect = viewPopup.findViewById(R.id.img_nahj_unselect);
        img_sahife_select = viewPopup.findViewById(R.id.img_sahife_select);
        img_sahife_unselect = viewPopup.findViewById(R.id.img_sahife_unselect);
        img_adiye_select = viewPopup.findViewById(R.id.img_adiye_select);
        img_adiye_unselect = viewPopup.findViewById(R.id.img_adiye_unselect);
        // Pressing this view commits the choices: it saves them to preferences, closes the popup
        // and applies them to the lists.
        RelativeLayout rl_register_rv = viewPopup.findViewById(R.id.rl_register_rv);

        // Exactly one icon of each pair is visible. The select icon means the section is currently
        // shown.
        if (quran_view) {
            img_quran_select.setVisibility(View.VISIBLE);
            img_quran_unselect.setVisibility(View.GONE);
        } else {
            img_quran_select.setVisibility(View.GONE);
            img_quran_unselect.setVisibility(View.VISIBLE);
        }

        if (nahj_view) {
            img_nahj_select.setVisibility(View.VISIBLE);
            img_nahj_unselect.setVisibility(View.GONE);
        } else {
            img_nahj_select.setVisibility(View.GONE);
            img_nahj_unselect.setVisibility(View.VISIBLE);
        }
        if (sahife_view) {
            img_sahife_select.setVisibility(View.VISIBLE);
            img_sahife_unselect.setVisibility(View.GONE);
        } else {
            img_sahife_select.setVisibility(View.GONE);
            img_sahife_unselect.setVisibility(View.VISIBLE);
        }
        if (adiye_view) {
            img_adiye_select.setVisibility(View.VISIBLE);
            img_adiye_unselect.setVisibility(View.GONE);
        } else {
            img_adiye_select.setVisibility(View.GONE);
            img_adiye_unselect.setVisibility(View.VISIBLE);
        }
        // A tap changes the in-memory flag straight away. Nothing is persisted and the lists do
        // not change until rl_register_rv is pressed. If the popup is dismissed another way, the
        // flags are reloaded from the preferences.
        img_quran_select.setOnClickListener(view -> {
            img_quran_select.setVisibility(View.GONE);
            img_quran_unselect.setVisibility(View.VISIBLE);
            quran_view = false;
        });
        img_quran_unselect.setOnClickListener(view -> {
            img_quran_select.setVisibility(View.VISIBLE);
            img_quran_unselect.setVisibility(View.GONE);
            quran_view = true;
        });
        img_nahj_select.setOnClickListener(view -> {
            img_nahj_select.setVisibility(View.GONE);
            img_nahj_unselect.setVisibility(View.VISIBLE);
            nahj_view = false;
        });
        img_nahj_unselect.setOnClickListener(view -> {
            img_nahj_select.setVisibility(View.VISIBLE);
            img_nahj_unselect.setVisibility(View.GONE);
            nahj_view = true;
        });
        img_sahife_select.setOnClickListener(view -> {
            img_sahife_select.setVisibility(View.GONE);
            img_sahife_unselect.setVisibility(View.VISIBLE);
            sahife_view = false;
        });
        img_sahife_unselect.setOnClickListener(view -> {
            img_sahife_select.setVisibility(View.VISIBLE);
            img_sahife_unselect.setVisibility(View.GONE);
            sahife_view = true;
        });
        img_adiye_select.setOnClickListener(view -> {
            img_adiye_select.setVisibility(View.GONE);
            img_adiye_unselect.setVisibility(View.VISIBLE);
            adiye_view = false;
        });
        img_adiye_unselect.setOnClickListener(view -> {
            img_adiye_select.setVisibility(View.VISIBLE);
            img_adiye_unselect.setVisibility(View.GONE);
            adiye_view = true;
        });
        // The four keys are written before popup.dismiss() so that the dismiss listener, which
        // reloads the flags from preferences, reads back the values just chosen. With quran_view
        // switched to false in the popup, the save stores false, the reload gets false, and
        // showLists hides the quran section. If dismiss ran before the writes, the reload would
        // bring back the old values and undo the selection.
        rl_register_rv.setOnClickListener(view -> {
            SharedPrefManager.setBoolean(FavoriteBookActivity.this, "nahj_view", nahj_view);
            SharedPrefManager.setBoolean(FavoriteBookActivity.this, "quran_view", quran_view);
            SharedPrefManager.setBoolean(FavoriteBookActivity.this, "sahife_view", sahife_view);
            SharedPrefManager.setBoolean(FavoriteBookActivity.this, "adiye_view", adiye_view);
            popup.dismiss();
            showLists(quran_view, nahj_view, sahife_view, adiye_view);
        });
        // Created after the listeners are attached. The commit lambda reads the popup field, which
        // is set here before the popup is shown and before any click can reach it.
        popup = new PopupWindow(viewPopup);
        // Runs on every dismissal, including the one triggered by the commit button, so an
        // uncommitted edit is dropped by reloading the saved flags.
        popup.setOnDismissListener(() -> {
            quran_view = SharedPrefManager.getBoolean(this, "quran_view");
            nahj_view = SharedPrefManager.getBoolean(this, "nahj_view");
            sahife_view = SharedPrefManager.getBoolean(this, "sahife_view");
            adiye_view = SharedPrefManager.getBoolean(this, "adiye_view");
        });
        // A focusable popup with a non-null background closes when the user touches outside it or
        // presses back. The empty ColorDrawable gives it a transparent background, which older
        // platform versions need before they will dismiss on an outside touch.
        popup.setFocusable(true);
        // ActionBar.LayoutParams inherits WRAP_CONTENT from ViewGroup.LayoutParams, so the popup
        // is sized to its content.
        popup.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable());
        // Anchored directly below the favorites header with no offset.
        popup.showAsDropDown(rl_header_fav, 0, 0);
    }

    /**
     * Visibility only hides or shows each section. All four lists are rebuilt on every call
     * whatever the flags say. With (true, false, false, true), the quran and adiye sections are
     * shown, nahj and sahife are hidden, and all four databases are still queried.
     */
    private void showLists(boolean quran_view, boolean nahj_view, boolean sahife_view, boolean adiye_view) {
        if (quran_view) {
            ll_quran.setVisibility(View.VISIBLE);
        } else {
            ll_quran.setVisibility(View.GONE);
        }
        if (nahj_view) {
            ll_nahj.setVisibility(View.VISIBLE);
        } else {
            ll_nahj.setVisibility(View.GONE);
        }
        if (sahife_view) {
            ll_sahife.setVisibility(View.VISIBLE);
        } else {
            ll_sahife.setVisibility(View.GONE);
        }
        if (adiye_view) {
            ll_adiye.setVisibility(View.VISIBLE);
        } else {
            ll_adiye.setVisibility(View.GONE);
        }
        setQuranFavlist();
        setNahjFavlist();
        setSahifeFavlist();
        setAdiyeFavlist();

    }

    /**
     * Loads every chapter row and keeps those with isFav true, copying id, sooreh_id, title,
     * aye_count, nozol and the flag into a QuranFavModel. An empty result only makes the no-item
     * text visible.
     */
    private void setQuranFavlist() {
        List<QuranFavModel> fav_list = new ArrayList<>();
        List<QuranChapterModel> quranChapterModels = dbQuranChapter.quranChapterDao().getAllChapterList();
        for (int i = 0; i < quranChapterModels.size(); i++) {
            if (quranChapterModels.get(i).isFav()) {
                fav_list.add(new QuranFavModel(quranChapterModels.get(i).getId(), quranChapterModels.get(i).getSooreh_id(), quranChapterModels.get(i).getTitle(),
                        quranChapterModels.get(i).getAye_count(), quranChapterModels.get(i).getNozol(), quranChapterModels.get(i).isFav()));
            }
        }
        if (fav_list.size() > 0) {
            txt_quran_no_item.setVisibility(View.GONE);
            // A new layout manager and adapter are attached on every rebuild. setListener(this)
            // routes the adapter's clicks to quranSoorehTitleListItemOnClick and
            // quranSoorehFavListItemOnClick below.
            rv_quran.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            quranFavAdapter = new QuranFavAdapter(fav_list, this);
            quranFavAdapter.setListener(this);
            rv_quran.setAdapter(quranFavAdapter);
        } else {
            txt_quran_no_item.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Merges the favorites from three separate databases into one list of NahjTotalFavModel,
     * always in the order nameh rows, then hekmat rows, then khotbe rows. With two nameh
     * favorites, one hekmat favorite and no khotbe favorites, the list has three entries and the
     * nameh ones come first. Each entry keeps its stored content_type_id, which
     * najhTitleFavItemOnClick uses to send the update back to the right database.
     */
    private void setNahjFavlist() {
        List<NahjNamehTitleModelDb> titleModels_namehs = dbNahjNameh.nahjNamehTitleDao().getAllNahjNamehTitleList();
        List<NahjHekmatTitleModelDb> titleModels_hekmats = dbNahjHekmat.nahjHekmatTitleDao().getAllNahjHekmatTitleList();
        List<NahjKhotbeTitleModelDb> titleModels_khotbeS = dbNahjKhotbe.nahjKhotbeTitleDao().getAllNahjKhotbeTitleList();
        List<NahjTotalFavModel> fav_model = new ArrayList<>();
        for (int i = 0; i < titleModels_namehs.size(); i++) {
            if (titleModels_namehs.get(i).isFav()) {
                fav_model.add(new NahjTotalFavModel(titleModels_namehs.get(i).getId(),
                        titleModels_namehs.get(i).getId_(), titleModels_namehs.get(i).getTitle(), titleModels_namehs.get(i).getContent_type_id(), titleModels_namehs.get(i).isFav()));
            }
        }
        for (int j = 0; j < titleModels_hekmats.size(); j++) {
            if (titleModels_hekmats.get(j).isFav()) {
                fav_model.add(new NahjTotalFavModel(titleModels_hekmats.get(j).getId(),
                        titleModels_hekmats.get(j).getId_(), titleModels_hekmats.get(j).getTitle(), titleModels_hekmats.get(j).getContent_type_id(), titleModels_hekmats.get(j).isFav()));
            }
        }
        for (int k = 0; k < titleModels_khotbeS.size(); k++) {
            if (titleModels_khotbeS.get(k).isFav()) {
                fav_model.add(new NahjTotalFavModel(titleModels_khotbeS.get(k).getId(),
                        titleModels_khotbeS.get(k).getId_(), titleModels_khotbeS.get(k).getTitle(), titleModels_khotbeS.get(k).getContent_type_id(), titleModels_khotbeS.get(k).isFav()));
            }
        }
        if (fav_model.size() > 0) {
            txt_nahj_no_item.setVisibility(View.GONE);
            rv_nahj.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            nahjFavAdapter = new NahjFavAdapter(fav_model, this);
            nahjFavAdapter.setListener(this);
            rv_nahj.setAdapter(nahjFavAdapter);
        } else {
            txt_nahj_no_item.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the sahife rows with isFav true and copies id, id_, title, arabic, translation and the
     * flag into a SahifeFavModel. The no-item text is shown when none match.
     */
    private void setSahifeFavlist() {
        List<SahifeFavModel> fav_list = new ArrayList<>();
        List<SahifeTitleModelDb> titleModels = dbSahife.sahifeTitleDao().getAllSahifeTitleList();
        for (int i = 0; i < titleModels.size(); i++) {
            if (titleModels.get(i).isFav()) {
                fav_list.add(new SahifeFavModel(titleModels.get(i).getId(), titleModels.get(i).getId_(), titleModels.get(i).getTitle(), titleModels.get(i).getArabic(), titleModels.get(i).getTranslation(), titleModels.get(i).isFav()));
            }
        }
        if (fav_list.size() > 0) {
            txt_sahife_no_item.setVisibility(View.GONE);
            rv_sahife.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            sahifeFavAdapter = new SahifeFavAdapter(fav_list, this);
            sahifeFavAdapter.setListener(this);
            rv_sahife.setAdapter(sahifeFavAdapter);
        } else {
            txt_sahife_no_item.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the adiye rows with isFav true and copies id, doaId, doaName and the flag into an
     * AdiyeFavModel. The no-item text is shown when none match.
     */
    private void setAdiyeFavlist() {
        List<AdiyeFavModel> fav_list = new ArrayList<>();
        List<AdiyeTitleModelDb> titleModels = dbAdiye.adiyeTitleDao().getAllAdiyeTitleList();
        for (int i = 0; i < titleModels.size(); i++) {
            if (titleModels.get(i).isFav()) {
                fav_list.add(new AdiyeFavModel(titleModels.get(i).getId(), titleModels.get(i).getDoaId(), titleModels.get(i).getDoaName(), titleModels.get(i).isFav()));
            }
        }
        if (fav_list.size() > 0) {
            txt_adiye_no_item.setVisibility(View.GONE);
            rv_adiye.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            adiyeFavAdapter = new AdiyeFavAdapter(fav_list, this);
            adiyeFavAdapter.setListener(this);
            rv_adiye.setAdapter(adiyeFavAdapter);
        } else {
            txt_adiye_no_item.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void sahifeTitleItemOnClick(SahifeFavModel sahifeFavModel, int position) {
        // Opens the content screen with id_ and title as extras. The position argument is not
        // used.
        Intent intent = new Intent(FavoriteBookActivity.this, SahifeContentActivity.class);
        intent.putExtra("id_", sahifeFavModel.getId_());
        intent.putExtra("title", sahifeFavModel.getTitle());
        startActivity(intent);
    }

    @Override
    public void sahifeTitleFavItemOnClick(SahifeFavModel sahifeFavModel, int position, String action) {
        // Builds a fresh row from the fav model's copied fields instead of loading the stored row.
        // The DAO update is given this whole object, so the fav model must carry every value that
        // should survive the write.
        SahifeTitleModelDb titleModels = new SahifeTitleModelDb();
        titleModels.setId(sahifeFavModel.getId());
        titleModels.setId_(sahifeFavModel.getId_());
        titleModels.setTitle(sahifeFavModel.getTitle());
        titleModels.setArabic(sahifeFavModel.getArabic());
        titleModels.setTranslation(sahifeFavModel.getTranslation());
        // Only the exact string "fav" sets the flag to true. Any other action string clears it,
        // and a null action throws NullPointerException at equals. This handler writes to the
        // database only and does not rebuild the list, so the change appears the next time
        // showLists runs.
        if (action.equals("fav")) {
            titleModels.setFav(true);
        } else {
            titleModels.setFav(false);
        }
        dbSahife.sahifeTitleDao().updateSahifeTitle(titleModels);

    }

    @Override
    public void adiyeTitleItemOnClick(AdiyeFavModel adiyeFavModel) {
        // Passes doa_id and the display name as title to the content screen.
        Intent intent = new Intent(FavoriteBookActivity.this, AdiyeContentActivity.class);
        intent.putExtra("title", adiyeFavModel.getDoaName());
        intent.putExtra("doa_id", adiyeFavModel.getDoaId());
        startActivity(intent);
    }

    @Override
    public void adiyeTitleFavItemOnClick(AdiyeFavModel adiyeFavModel, String action) {
            // Copies id, doaId and doaName into a new row. As in the sahife handler, "fav" sets
            // the flag and any other action clears it.
            AdiyeTitleModelDb adiyeTitleModel = new AdiyeTitleModelDb();
            adiyeTitleModel.setId(adiyeFavModel.getId());
            adiyeTitleModel.setDoaId(adiyeFavModel.getDoaId());
            adiyeTitleModel.setDoaName(adiyeFavModel.getDoaName());
            if (action.equals("fav")) {
                adiyeTitleModel.setFav(true);
            } else {
                adiyeTitleModel.setFav(false);
            }
        dbAdiye.adiyeTitleDao().updateAdiyeTitle(adiyeTitleModel);
    }

    @Override
    public void quranSoorehTitleListItemOnClick(QuranFavModel favModel) {
        // Opens the chapter content screen with its title and sooreh_id as extras.
        Intent intent = new Intent(FavoriteBookActivity.this, QuranContentActivity.class);
        intent.putExtra("title", favModel.getTitle());
        intent.putExtra("sooreh_id", favModel.getSooreh_id());
        startActivity(intent);
    }

    @Override
    public void quranSoorehFavListItemOnClick(QuranFavModel model, String action) {
        // Rebuilds the chapter row from all six fields held in QuranFavModel before the update, so
        // aye_count and nozol are written back unchanged.
        QuranChapterModel quranChapterModel = new QuranChapterModel();
        quranChapterModel.setId(model.getId());
        quranChapterModel.setSooreh_id(model.getSooreh_id());
        quranChapterModel.setTitle(model.getTitle());
        quranChapterModel.setAye_count(model.getAye_count());
        quranChapterModel.setNozol(model.getNozol());
        if (action.equals("fav")) {
            quranChapterModel.setFav(true);
        } else {
            quranChapterModel.setFav(false);
        }
        dbQuranChapter.quranChapterDao().updateChapter(quranChapterModel);
    }

    @Override
    public void najhTitleItemOnClick(NahjTotalFavModel model) {
        // Sends both id_ and id, together with content_type_id, so the started screen receives the
        // type of the nahj item as well as its identifiers.
        Intent intent = new Intent(FavoriteBookActivity.this, NahjContentActivity.class);
        intent.putExtra("id_", model.getId_());
        intent.putExtra("id", model.getId());
        intent.putExtra("title", model.getTitle());
        intent.putExtra("content_type_id", model.getContent_type_id());
        startActivity(intent);
    }

    @Override
    public void najhTitleFavItemOnClick(NahjTotalFavModel model, String action) {
        // content_type_id chooses the target database: 1 writes to the hekmat database, 2 to the
        // nameh database and 3 to the khotbe database. Any other value writes nothing. This relies
        // on each row's stored content_type_id matching the table it was read from in
        // setNahjFavlist. For example, an entry read from the hekmat table with content_type_id 1
        // is written back to dbNahjHekmat with its flag set from the action.
        if (model.getContent_type_id() == 1) {
            NahjHekmatTitleModelDb titleModels = new NahjHekmatTitleModelDb();
            titleModels.setId(model.getId());
            titleModels.setId_(model.getId_());
            titleModels.setTitle(model.getTitle());
            titleModels.setContent_type_id(model.getContent_type_id());
            if (action.equals("fav")) {
                titleModels.setFav(true);
            } else {
                titleModels.setFav(false);
            }
            dbNahjHekmat.nahjHekmatTitleDao().updateNahHekmatjTitle(titleModels);
        } else if (model.getContent_type_id() == 2) {
            // For type 2, the same copy-and-update steps are run against the nameh DAO.
            NahjNamehTitleModelDb titleModels = new NahjNamehTitleModelDb();
            titleModels.setId(model.getId());
            titleModels.setId_(model.getId_());
            titleModels.setTitle(model.getTitle());
            titleModels.setContent_type_id(model.getContent_type_id());
            if (action.equals("fav")) {
                titleModels.setFav(true);
            } else {
                titleModels.setFav(false);
            }
            dbNahjNameh.nahjNamehTitleDao().updateNahjNamehTitle(titleModels);
        } else if (model.getContent_type_id() == 3) {
            // For type 3, the same copy-and-update steps are run against the khotbe DAO.
            NahjKhotbeTitleModelDb titleModels = new NahjKhotbeTitleModelDb();
            titleModels.setId(model.getId());
            titleModels.setId_(model.getId_());
            titleModels.setTitle(model.getTitle());
            titleModels.setContent_type_id(model.getContent_type_id());
            if (action.equals("fav")) {
                titleModels.setFav(true);
            } else {
                titleModels.setFav(false);
            }
            dbNahjKhotbe.nahjKhotbeTitleDao().updateNahKhotbejTitle(titleModels);
        }
    }
}
