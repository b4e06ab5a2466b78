/*
 * Lists verses chosen by hizb number, juz number or page range, using the same screen layout and
 * adapter as the chapter list. onCreate reads the "id" and "title" extras. setContent reads every
 * QuranModel record through quranDao, filters them in memory by the mode that title selects, and
 * hands the resulting QuranContentModel rows to a new QuranContentAdapter. A tap or long press on
 * a row stores it in quranContentModel and shows the share bar. The bar's bookmark buttons write a
 * rebuilt record back and call setContent to reread the table, while focuseItem carries the last
 * long-pressed position across those reloads.
 */
package com.velrinia.tazkereh.activity.quran;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.adapters.quran.QuranContentAdapter;
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranContentItemInteraction;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranContentModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class QuranHizbJuzContent extends AppCompatActivity implements View.OnClickListener, QuranContentItemInteraction {
    TextView txtTitle;
    RecyclerView recyclerView;
    AppDatabase dbQuran;
    public List<QuranModel> quranModelList = new ArrayList<>();
    List<QuranContentModel> quranContentlList = new ArrayList<>();
    public QuranContentModel quranContentModel;
    QuranContentAdapter adapter;
    QuranModel quranModel;
    RelativeLayout rl_close_content;
    ImageView img_belrotro_content, img_belrotro_green_content, img_share_content;
    /**
     * Hizb or juz number from the "id" extra; 0 when the extra is missing.
     */
    int id;
    int sooreh_id;
    /**
     * Chooses the filter in setContent and is shown in the header. setContent calls equals on it,
     * so the "title" extra must be present.
     */
    String title;
    LinearLayout ll_root_header;
    RelativeLayout rl_root_share;
    /**
     * Adapter position of the last long-pressed row, used as the scroll target after each reload;
     * 0 means do not scroll.
     */
    int focuseItem = 0;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran_content);
        //analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The event holds one parameter, "hezb" = 1, under the event name "QuranHizbContent".
        Bundle bundle = new Bundle();
        bundle.putInt("hezb", 1);
        mFirebaseAnalytics.logEvent("QuranHizbContent", bundle);

        // initView must run before txtTitle is set, and setDb must run before setContent reads
        // from dbQuran.
        initView();
        setDb();

        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        title = intent.getStringExtra("title");
        // The header joins title and number with a space, so a title "T" with id 3 shows "T 3".
        txtTitle.setText(title + " " + id);
        setContent(title, id);


    }

    private void setDb() {
        dbQuran = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "quranmodel")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        quranModelList = new ArrayList<>();
        // This read is replaced straight away by the one at the start of setContent.
        quranModelList = dbQuran.quranDao().getAllQuranList();

    }

    private void setContent(String title, int id) {
        quranContentlList = new ArrayList<>();
        quranModelList = dbQuran.quranDao().getAllQuranList();

        // A title equal to this fixed string selects hizb matching; any other title selects the
        // juz or page-range branch.
        if (title.equals("\u062d\u0632\u0628")) {
            for (int i = 0; i < quranModelList.size(); i++) {
                if (quranModelList.get(i).getHizb_id() == id) {
                    quranContentlList.add(new QuranContentModel(quranModelList.get(i).getChapter_id(), quranModelList.get(i).getHizb_id(), quranModelList.get(i).getJuz_id(), quranModelList.get(i).isBelrotro(), quranModelList.get(i).getPage_id(), quranModelList.get(i).getQuran_id(), quranModelList.get(i).getVerse_id(), quranModelList.get(i).getArabic(), quranModelList.get(i).getPersian()));
                }
            }
        } else {
            for (int i = 0; i < quranModelList.size(); i++) {
                // With a "from_page" extra, pages from from_page to to_page inclusive are kept and
                // id is ignored; for example, from_page 10 and to_page 12 keep pages 10, 11 and
                // 12. A missing to_page reads as 0, which leaves the range empty for any from_page
                // above 0. Without "from_page", rows whose juz id equals id are kept.
                if (getIntent().hasExtra("from_page") ? quranModelList.get(i).getPage_id() >= getIntent().getIntExtra("from_page", 0) && quranModelList.get(i).getPage_id() <= getIntent().getIntExtra("to_page", 0) : quranModelList.get(i).getJuz_id() == id) {
                    quranContentlList.add(new QuranContentModel(quranModelList.get(i).getChapter_id(), quranModelList.get(i).getHizb_id(), quranModelList.get(i).getJuz_id(), quranModelList.get(i).isBelrotro(), quranModelList.get(i).getPage_id(), quranModelList.get(i).getQuran_id(), quranModelList.get(i).getVerse_id(), quranModelList.get(i).getArabic(), quranModelList.get(i).getPersian()));
                }
            }
        }
        setContentRecyclerView();
    }


    private void setContentRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // A new adapter is built on each reload, so belrotro icons come fresh from the database.
        adapter = new QuranContentAdapter(quranContentlList, this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // focuseItem is already an adapter position, so it is used without offset. Position 0
        // cannot be a target, since 0 means no scroll.
        if (focuseItem != 0) {
            recyclerView.scrollToPosition(focuseItem);
            adapter.notifyDataSetChanged();

        }

    }

    private void initView() {

        txtTitle = findViewById(R.id.content_title);
        recyclerView = findViewById(R.id.rv_quran_content);
        rl_close_content = findViewById(R.id.rl_close_content);
        img_belrotro_content = findViewById(R.id.img_belrotro_content);
        img_belrotro_green_content = findViewById(R.id.img_belrotro_green_content);
        img_share_content = findViewById(R.id.img_share_content);
        ll_root_header = findViewById(R.id.ll_root_header);
        rl_root_share = findViewById(R.id.rl_root_share);
        rl_close_content.setOnClickListener(this);
        img_belrotro_content.setOnClickListener(this);
        img_share_content.setOnClickListener(this);
        img_belrotro_green_content.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Every case ends by rereading the list, either directly or through saveBelrotro or
        // deleteBelrotro.
        switch (v.getId()) {
            // Closing restores the header and rebuilds the list, so bookmark changes made while
            // the bar was open show up.
            case R.id.rl_close_content:
                ll_root_header.setVisibility(View.VISIBLE);
                rl_root_share.setVisibility(View.GONE);
                setContent(title, id);
                break;
            // The icons swap at once, before the write and the reload.
            case R.id.img_belrotro_content:
                img_belrotro_content.setVisibility(View.GONE);
                img_belrotro_green_content.setVisibility(View.VISIBLE);
                saveBelrotro();
                break;
            case R.id.img_belrotro_green_content:
                img_belrotro_content.setVisibility(View.VISIBLE);
                img_belrotro_green_content.setVisibility(View.GONE);
                deleteBelrotro();
                break;

        }

    }


    private void saveBelrotro() {
        quranModel = new QuranModel();
        // The full record is rebuilt from the selected row, so belrotro is the only value that
        // differs from what was loaded.
        quranModel.setId(quranContentModel.getQuran_id());
        quranModel.setQuran_id(quranContentModel.getQuran_id());
        quranModel.setArabic(quranContentModel.getArabic_text());
        quranModel.setPersian(quranContentModel.getFa_text());
        quranModel.setChapter_id(quranContentModel.getChapter_id());
        quranModel.setVerse_id(quranContentModel.getVerse_id());
        quranModel.setJuz_id(quranContentModel.getJuz_id());
        quranModel.setHizb_id(quranContentModel.getHizb_id());
        quranModel.setPage_id(quranContentModel.getPage_id());
        quranModel.setBelrotro(true);
        // focuseItem is left unchanged, so the reload scrolls to the last long-pressed row, which
        // need not be the row just bookmarked.
        dbQuran.quranDao().updateQuran(quranModel);
        setContent(title, id);

    }

    private void deleteBelrotro() {
        quranModel = new QuranModel();
        quranModel.setId(quranContentModel.getQuran_id());
        quranModel.setQuran_id(quranContentModel.getQuran_id());
        quranModel.setArabic(quranContentModel.getArabic_text());
        quranModel.setPersian(quranContentModel.getFa_text());
        quranModel.setChapter_id(quranContentModel.getChapter_id());
        quranModel.setVerse_id(quranContentModel.getVerse_id());
        quranModel.setJuz_id(quranContentModel.getJuz_id());
        quranModel.setHizb_id(quranContentModel.getHizb_id());
        quranModel.setPage_id(quranContentModel.getPage_id());
        quranModel.setBelrotro(false);
        // The reload rereads the table, so the row's icon state comes from the stored flag.
        dbQuran.quranDao().updateQuran(quranModel);
        setContent(title, id);

    }

    @Override
    public void quranCotentListItemOnClick(QuranContentModel quranContentModel, int adapterPosition) {
        // A plain tap opens the share bar just as a long press does, but leaves focuseItem as it
        // was.
        this.quranContentModel = quranContentModel;
        if (quranContentModel.isBelrotro()) {
            img_belrotro_green_content.setVisibility(View.VISIBLE);
            img_belrotro_content.setVisibility(View.GONE);

        } else {
            img_belrotro_green_content.setVisibility(View.GONE);
            img_belrotro_content.setVisibility(View.VISIBLE);
        }
        ll_root_header.setVisibility(View.GONE);
        rl_root_share.setVisibility(View.VISIBLE);

    }

    @Override
    public void quranCotentListItemOnLongClick(QuranContentModel quranContentModel, int adapterPosition) {
        this.quranContentModel = quranContentModel;
        // Only a long press updates the scroll target used after bookmark changes.
        this.focuseItem = adapterPosition;
        if (quranContentModel.isBelrotro()) {
            img_belrotro_green_content.setVisibility(View.VISIBLE);
            img_belrotro_content.setVisibility(View.GONE);

        } else {
            img_belrotro_green_content.setVisibility(View.GONE);
            img_belrotro_content.setVisibility(View.VISIBLE);
        }
        ll_root_header.setVisibility(View.GONE);
        rl_root_share.setVisibility(View.VISIBLE);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in setDb. The null check covers an onCreate that stopped
        // before setDb ran.
        if (dbQuran != null) {
            dbQuran.close();
        }
    }
}
