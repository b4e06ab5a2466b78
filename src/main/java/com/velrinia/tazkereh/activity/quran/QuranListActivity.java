/*
 * Builds the Quran index screen inside BaseActivity's drawer layout. It holds a chapter list read
 * from the quranchaptermodel Room database and two generated lists of hizb and juz indices. Each
 * adapter reports clicks back through the three interaction interfaces. A chapter tap opens
 * QuranContentActivity, a hizb or juz tap opens QuranHizbJuzContent with an id and a title, and
 * the favourite toggle writes the chapter back to the database. The back icon, the system back
 * button and the bookmark entry each start another screen and finish this one.
 */
package com.velrinia.tazkereh.activity.quran;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.BaseActivity;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.controllers.adapters.quran.QuranChapterAdapter;
import com.velrinia.tazkereh.controllers.adapters.quran.QuranHizbAdapter;
import com.velrinia.tazkereh.controllers.adapters.quran.QuranJuzAdapter;
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranChapterItemInteraction;
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranHizbItemInteraction;
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranJuzItemInteraction;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranChapterModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranModel;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class QuranListActivity extends BaseActivity implements QuranChapterItemInteraction, QuranJuzItemInteraction, QuranHizbItemInteraction {

    RecyclerView rv_soorehTitle, rv_hizb, rv_joz;
    QuranChapterAdapter quranChapterAdapter;
    QuranJuzAdapter quranJuzAdapter;
    QuranHizbAdapter quranHizbAdapter;
    List<QuranChapterModel> quranChapterModelList;
    List<QuranModel> quranModelList;
    /**
     * Kept open for the life of the activity because favourite toggles write through it. It is
     * closed in onDestroy before super.
     */
    AppDatabase dbChapter;
    RelativeLayout rl_nashan;
    ImageView img_back;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_quran_list, null, false);
        // Index 0 makes the inflated content the first child of the drawer layout, ahead of any
        // views the base layout already holds.
        mDrawer_layout.addView(contentView, 0);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putInt("quranlist", 1);
        mFirebaseAnalytics.logEvent("QuranListActivity", params);
        Util.setStatusBarWhite(this);
        // Hides the base toolbar parts this screen does not use and turns the back icon on with a
        // white image.
        search.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.back_white);
        searchView.setVisibility(View.GONE);
        navigation_menu.setVisibility(View.GONE);
        // initView must run first, because the three list setups that follow use the RecyclerViews
        // it finds.
        initView();
        initializeChapterDb();
        setHizbList();
        setJuzList();

        back.setOnClickListener(view -> {
            startActivity(new Intent(QuranListActivity.this, MainActivity.class));
            finish();
        });
        rl_nashan.setOnClickListener(view -> {
            startActivity(new Intent(QuranListActivity.this, QuranBelrotroListActivity.class));
            finish();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        if (dbChapter != null) {
            dbChapter.close();
        }
        super.onDestroy();
    }

    private void initializeChapterDb() {
        dbChapter = Room.databaseBuilder(getApplicationContext(), AppDatabase.class,
                "quranchaptermodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();

        quranChapterModelList = new ArrayList<>();
        // If loading fails, the error is logged and the chapter list gets no adapter, while the
        // hizb and juz lists are still built.
        try {
            quranChapterModelList = dbChapter.quranChapterDao().getAllChapterList();
            setChapterList(quranChapterModelList);
        } catch (Exception e) {
            Log.e("QuranListActivity", "Loading chapter list failed", e);
        }
    }

    public void setHizbList() {
        List<Integer> hizbList = new ArrayList<>();
        // The hizb adapter gets the plain indices 0 to 119; the juz list below gets 0 to 29.
        for (int i = 0; i < 120; i++) {
            hizbList.add(i);
        }
        rv_hizb.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        quranHizbAdapter = new QuranHizbAdapter(hizbList, this);
        quranHizbAdapter.setListener(this);
        rv_hizb.setAdapter(quranHizbAdapter);
    }

    private void setJuzList() {
        List<Integer> jozList = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            jozList.add(i);
        }
        rv_joz.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        quranJuzAdapter = new QuranJuzAdapter(jozList, this);
        quranJuzAdapter.setListener(this);
        rv_joz.setAdapter(quranJuzAdapter);
    }

    private void setChapterList(List<QuranChapterModel> list) {

        rv_soorehTitle.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        quranChapterAdapter = new QuranChapterAdapter(list, this);
        quranChapterAdapter.setListener(this);
        rv_soorehTitle.setAdapter(quranChapterAdapter);

    }

    private void initView() {
        rv_soorehTitle = findViewById(R.id.rv_soorehTitle);
        rv_hizb = findViewById(R.id.rv_hizb);
        rv_joz = findViewById(R.id.rv_joz);
        rl_nashan = findViewById(R.id.rl_nashan);
    }

    @Override
    public void quranSoorehFavListItemOnClick(QuranChapterModel quranChapterModel, String type, int verse_id) {
        // "fav" sets the flag and any other type clears it. updateChapter then writes the whole
        // chapter model.
        if (type.equals("fav")) {
            quranChapterModel.setFav(true);
        } else {
            quranChapterModel.setFav(false);
        }
        dbChapter.quranChapterDao().updateChapter(quranChapterModel);
    }

    @Override
    public void quranSoorehTitleListItemOnClick(QuranChapterModel quranChapterModel, int position) {
        Intent intent = new Intent(QuranListActivity.this, QuranContentActivity.class);
        intent.putExtra("title", quranChapterModel.getTitle());
        intent.putExtra("sooreh_id", quranChapterModel.getSooreh_id());
        // This screen is not finished here, so back from the chapter screen returns to it.
        startActivity(intent);
    }

    @Override
    public void quranJuzListItemOnClick(Integer id) {

        // The Integer from the adapter is forwarded unchanged as "id". Hizb and juz both open
        // QuranHizbJuzContent and differ only in the fixed title string.
        Intent intent = new Intent(QuranListActivity.this, QuranHizbJuzContent.class);
        intent.putExtra("id", id);
        intent.putExtra("title", "\u062c\u0632\u0621");
        startActivity(intent);

    }

    @Override
    public void quranHizbListItemOnClick(Integer hizbId) {
        Intent intent = new Intent(QuranListActivity.this, QuranHizbJuzContent.class);
        intent.putExtra("id", hizbId);
        intent.putExtra("title", "\u062d\u0632\u0628");
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // super finishes the activity. The MainActivity start that follows makes back always lead
        // to the main screen.
        super.onBackPressed();
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }
}
