/*
 * Lists the verses of one chapter. setContent reads every QuranModel record through quranDao,
 * keeps those whose chapter id equals sooreh_id, turns them into QuranContentModel rows and hands
 * them to a new QuranContentAdapter. The activity is the adapter's listener. A long press stores
 * the pressed row in quranContentModel, and the share-bar buttons in onClick then act on that
 * stored row. After a bookmark change the rebuilt record is written back and setContent runs
 * again, so the list is reread from the table rather than patched. share_visible tracks the share
 * bar, so back and the close button restore the header before leaving.
 */
package com.velrinia.tazkereh.activity.quran;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.adapters.quran.QuranContentAdapter;
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranContentItemInteraction;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranContentModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranFaModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranModel;
import com.velrinia.tazkereh.util.ConverterEnDigitToFa;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing one chapter's verses, selected by the "sooreh_id" extra. A long press opens a
 * share bar for that verse, where it can be bookmarked (belrotro), un-bookmarked or shared. Every
 * database call here runs on the main thread.
 */
public class QuranContentActivity extends AppCompatActivity implements View.OnClickListener, QuranContentItemInteraction {
    TextView txtTitle;
    RecyclerView recyclerView;
    AppDatabase dbQuran;
    /**
     * Whole verse table as of the last setContent call, unfiltered.
     */
    public List<QuranModel> quranModelList = new ArrayList<>();
    /**
     * Rows given to the adapter; each setContent call replaces this with a new list instead of
     * clearing it in place.
     */
    List<QuranContentModel> quranContentlList = new ArrayList<>();
    List<QuranFaModel> quranFaList = new ArrayList<>();
    String fa_text = "";
    /**
     * Chapter id from the "sooreh_id" extra. When the extra is missing it is 0, and setContent
     * then keeps only records whose chapter id is 0.
     */
    int sooreh_id;
    /**
     * Row chosen by the last long press. The bookmark and share handlers read it, so they rely on
     * a long press having happened first.
     */
    public QuranContentModel quranContentModel;
    QuranContentAdapter adapter;
    QuranModel quranModel;
    RelativeLayout rl_close_content, rl_player;
    ImageView img_belrotro_content, img_belrotro_green_content, img_share_content;
    LinearLayout ll_root_header, ll_besm;
    RelativeLayout rl_root_share;
    /**
     * True while the share bar replaces the header; onBackPressed uses it to choose between
     * closing the bar and finishing.
     */
    boolean share_visible = false;
    String title = "";
    TextView txt_besm_ar, txt_besm_fa;
    /**
     * Verse id of the last bookmarked verse, used as a scroll target on reload; 0 means do not
     * scroll.
     */
    int focuseItem = 0;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set by a long press and cleared by the next tap; nothing else reads it.
     */
    Boolean longClick = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran_content);

        //analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The event carries one parameter, "quran" = 1, logged under the event name
        // "QuranContentActivity".
        Bundle bundle = new Bundle();
        bundle.putInt("quran", 1);
        mFirebaseAnalytics.logEvent("QuranContentActivity", bundle);

        // initView must come first because the lines below and setContent use the views it finds.
        // setDbQuran must run before setContent reads from dbQuran.
        initView();
        setDbQuran();

        // The title is shown in the header and reused as the chapter name in shared text.
        title = getIntent().getStringExtra("title");
        txtTitle.setText(title);
        sooreh_id = getIntent().getIntExtra("sooreh_id", 0);
        setContent();
    }

    private void setDbQuran() {
        // allowMainThreadQueries lets the full-table read in setContent block the UI thread. With
        // fallbackToDestructiveMigration, a schema version change that has no migration recreates
        // the tables, so saved belrotro flags are lost.
        dbQuran = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "quranmodel")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();

    }

    private void setContent() {
        quranContentlList = new ArrayList<>();
        quranModelList = dbQuran.quranDao().getAllQuranList();
        // The header decision is made only once, on the first record of the chapter, so at most
        // one header row is added and it comes before the verses.
        boolean first = true;
        for (int i = 0; i < quranModelList.size(); i++) {
            if (quranModelList.get(i).getChapter_id() == sooreh_id) {
                if (first) {
                    // basmala header row, except for chapters 1 and 9
                    if (quranModelList.get(i).getChapter_id() != 1 && quranModelList.get(i).getChapter_id() != 9) {

                        // The header row uses quran id 0 and verse id 0 and is never marked as
                        // bookmarked. Its two texts are fixed strings, not database values.
                        quranContentlList.add(new QuranContentModel(quranModelList.get(i).getChapter_id(), quranModelList.get(i).getHizb_id(), quranModelList.get(i).getJuz_id(), false, quranModelList.get(i).getPage_id(), 0, 0, "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650", "\u0628\u0647 \u0646\u0627\u0645 \u062e\u062f\u0627\u0648\u0646\u062f \u0628\u062e\u0634\u0646\u062f\u0647 \u0628\u062e\u0634\u0627\u06cc\u0634\u06af\u0631"));
                    } else {
                        // Chapters 1 and 9 get no header row, only a log line.
                        Log.i("TAG", "setContent: ");
                    }
                    first = false;
                }
                // belrotro is copied from the stored record, so a reload shows each verse's saved
                // bookmark state. Example: sooreh_id 2 yields the header row followed by every
                // chapter 2 record, in the order getAllQuranList returns them; sooreh_id 9 yields
                // only the verses.
                QuranContentModel model = new QuranContentModel(quranModelList.get(i).getChapter_id(), quranModelList.get(i).getHizb_id(), quranModelList.get(i).getJuz_id(), quranModelList.get(i).isBelrotro(), quranModelList.get(i).getPage_id(), quranModelList.get(i).getQuran_id(), quranModelList.get(i).getVerse_id(), quranModelList.get(i).getArabic(), quranModelList.get(i).getPersian());
                quranContentlList.add(model);

            }

        }
        setContentRecyclerView();

    }


    private void setContentRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // A new adapter is built on each reload rather than updating the old one, so every row
        // reflects the freshly read belrotro flags.
        adapter = new QuranContentAdapter(quranContentlList, this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // focuseItem holds a verse id, and the list scrolls to position focuseItem - 1. For
        // example, bookmarking verse 5 sets it to 5 and scrolls to position 4.
        if (focuseItem != 0) {
            recyclerView.scrollToPosition(focuseItem - 1);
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
        rl_player = findViewById(R.id.rl_player);
        // The player area is hidden on every start; nothing else in this class shows it.
        rl_player.setVisibility(View.GONE);

        rl_close_content.setOnClickListener(this);
        img_belrotro_content.setOnClickListener(this);
        img_share_content.setOnClickListener(this);
        img_belrotro_green_content.setOnClickListener(this);


    }

    @Override


    public void onClick(View v) {
        // Every case except share ends by rereading the list, either directly or through
        // saveBelrotro or deleteBelrotro.
        switch (v.getId()) {

            // The icons are swapped at once, before the database write and the reload that follow.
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
            // Closing the bar restores the header and rebuilds the list, so bookmark changes made
            // while the bar was open are shown.
            case R.id.rl_close_content:
                ll_root_header.setVisibility(View.VISIBLE);
                rl_root_share.setVisibility(View.GONE);
                share_visible = false;
                setContent();
                break;
            case R.id.img_share_content:
                // The link added to the shared text comes from the stored "AppURL" preference,
                // with a fixed fallback when it is null or empty.
                String url = SharedPrefManager.getString(this, "AppURL");
                if (url == null || url.equals("")) {
                    url = "https://share-link.example";
                }
                String name = title;
                // The verse number goes through ConverterEnDigitToFa.convert before it enters the
                // text; the chapter name is the screen title.
                String verse = ConverterEnDigitToFa.convert(String.valueOf(quranContentModel.getVerse_id()));
                // The text is a fixed label with the verse number and chapter name, then the
                // Arabic text, the Persian text and the link, with a blank line between blocks.
                // startChooser lets the user pick the target app.
                ShareCompat.IntentBuilder.from(this)
                        .setText("\u0622\u06cc\u0647 \u06cc " + verse + " \u0633\u0648\u0631\u0647 \u06cc " + name + "\n" + "\n" + quranContentModel.getArabic_text() + "\n" + "\n" + quranContentModel.getFa_text() + "\n" + "\n" + url)
                        .setType("text/plain")
                        .startChooser();

                break;
        }

    }


    private void saveBelrotro() {
        // The full record is rebuilt from the selected row before it is written back, so the
        // belrotro flag is the only value that differs from what was loaded.
        quranModel = new QuranModel();
        quranModel.setId(quranContentModel.getQuran_id());
        quranModel.setQuran_id(quranContentModel.getQuran_id());
        quranModel.setArabic(quranContentModel.getArabic_text());
        quranModel.setChapter_id(quranContentModel.getChapter_id());
        quranModel.setVerse_id(quranContentModel.getVerse_id());
        quranModel.setJuz_id(quranContentModel.getJuz_id());
        quranModel.setHizb_id(quranContentModel.getHizb_id());
        quranModel.setPage_id(quranContentModel.getPage_id());
        quranModel.setPersian(quranContentModel.getFa_text());
        quranModel.setBelrotro(true);
        dbQuran.quranDao().updateQuran(quranModel);
        // The saved verse becomes the scroll target for the reload in setContent.
        focuseItem = quranContentModel.getVerse_id();
        setContent();


    }

    /**
     * Unlike saveBelrotro, this leaves focuseItem alone, so the reload scrolls to the previously
     * bookmarked verse, if any.
     */
    private void deleteBelrotro() {
        quranModel = new QuranModel();
        quranModel.setId(quranContentModel.getQuran_id());
        quranModel.setQuran_id(quranContentModel.getQuran_id());
        quranModel.setArabic(quranContentModel.getArabic_text());
        quranModel.setChapter_id(quranContentModel.getChapter_id());
        quranModel.setVerse_id(quranContentModel.getVerse_id());
        quranModel.setJuz_id(quranContentModel.getJuz_id());
        quranModel.setHizb_id(quranContentModel.getHizb_id());
        quranModel.setPage_id(quranContentModel.getPage_id());
        quranModel.setPersian(quranContentModel.getFa_text());
        quranModel.setBelrotro(false);
        dbQuran.quranDao().updateQuran(quranModel);
        setContent();

    }

    @Override
    public void quranCotentListItemOnClick(QuranContentModel quranContentModel, int adapterPosition) {
        // Both branches only log; the one state change is clearing longClick.
        if (longClick == false) {
            Log.i("TAG", "quranCotentListItemOnClick: ");
        } else {
            longClick = false;
            Log.d("TAG", "quranCotentListItemOnClick: ");

        }

        // A tap closes the share bar. The row holder swallows the tap that ends a long press, so
        // that one does not reach here.
        ll_root_header.setVisibility(View.VISIBLE);
        rl_root_share.setVisibility(View.GONE);
        share_visible = false;

    }


    @Override
    public void quranCotentListItemOnLongClick(QuranContentModel quranContentModel, int adapterPosition) {
        // The pressed row is kept for the share-bar buttons. Exactly one of the two bookmark icons
        // is shown, matching the row's stored flag.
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
        share_visible = true;
        longClick = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in setDbQuran. The null check covers an onCreate that ended
        // before setDbQuran ran.
        if (dbQuran != null) {
            dbQuran.close();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes the share bar and reloads the list; only a back press with
        // the bar hidden finishes the activity.
        if (share_visible) {
            ll_root_header.setVisibility(View.VISIBLE);
            rl_root_share.setVisibility(View.GONE);
            share_visible = false;
            setContent();

        } else {
            finish();


        }
    }


}
