/*
 * Builds the flagged-verse screen in four steps. It reads every verse row and every chapter row
 * from two separate Room database files on the main thread, joins them in memory into
 * QuranBelrotroModel items, and hands those to a RecyclerView adapter. The adapter calls back into
 * this activity through QuranBelrotroItemInteraction: a "content" action opens the content screen,
 * and a "delete" action opens a confirm dialog. Confirming writes the verse back with the flag
 * cleared, then reruns setContent, so the list is rebuilt from the database rather than edited in
 * place.
 */
package com.velrinia.tazkereh.activity.quran;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.adapters.quran.QuranBelrotroListAdapter;
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranBelrotroItemInteraction;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranChapterModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranFaModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranBelrotroModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every verse flagged as belrotro in the "quranmodel" database, labels each with its chapter
 * title from "quranchaptermodel", and lets the user open or unflag it.
 */
public class QuranBelrotroListActivity extends AppCompatActivity implements QuranBelrotroItemInteraction {

    RelativeLayout ll_column;
    ImageView img_seperator;
    TextView txt_empetylist;
    RecyclerView recyclerView;
    /**
     * Joined items handed to the adapter; replaced with a fresh list on every setContent call.
     */
    List<QuranBelrotroModel> quranNeshanlList;
    public List<QuranModel> quranModelList;
    List<QuranFaModel> quranFaList;
    List<QuranChapterModel> quranChapterModelList;
    QuranBelrotroListAdapter adapter;
    /**
     * Two instances of the same AppDatabase class, each bound to a different database file; opened
     * in setDb and released in onDestroy.
     */
    AppDatabase dbQuran,dbChapter;
    QuranModel quranModel;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran_belrotro_list);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle_neshanlist = new Bundle();
        bundle_neshanlist.putInt("neshanlist", 1);
        mFirebaseAnalytics.logEvent("QuranBelrotroListActivity", bundle_neshanlist);
        // Order matters: setContent queries both databases and its setList touches the bound
        // views, so initview and setDb must run first.
        initview();
        setDb();
        setContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks skip a handle that was never opened.
        if (dbQuran != null) dbQuran.close();
        if (dbChapter != null) dbChapter.close();
    }

    private void initview() {

        recyclerView = findViewById(R.id.rv_verse_belrotro);
        txt_empetylist = findViewById(R.id.txt_empetylist);
        ll_column = findViewById(R.id.ll_column);
        img_seperator = findViewById(R.id.img_seperator);

    }

    private void setDb() {

        // allowMainThreadQueries lets the synchronous DAO calls in setContent and the dialog run
        // on the UI thread. fallbackToDestructiveMigration drops and recreates the file when no
        // migration path exists for a schema change.
        dbQuran = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "quranmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        dbChapter = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "quranchaptermodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    private void setContent() {

        quranModelList = new ArrayList<>();
        quranModelList = dbQuran.quranDao().getAllQuranList();

        quranChapterModelList = new ArrayList<>();
        quranChapterModelList = dbChapter.quranChapterDao().getAllChapterList();

        quranNeshanlList = new ArrayList<>();

        // Only verses with the flag set become items. For each one the chapter list is scanned in
        // full with no break, so if two chapters share a sooreh id the last title wins, and with
        // no match the title stays empty. Example: 3 flagged verses against 100 chapter rows cost
        // 300 comparisons.
        for (int i=0; i<quranModelList.size(); i++) {

            if(quranModelList.get(i).isBelrotro()) {
                int chapter_id = quranModelList.get(i).getChapter_id();
                String chapterTitle = "";
                for (int j=0; j<quranChapterModelList.size(); j++) {
                    if(quranChapterModelList.get(j).getSooreh_id() == chapter_id)
                        chapterTitle = quranChapterModelList.get(j).getTitle();
                }
                quranNeshanlList.add(new QuranBelrotroModel(
                        quranModelList.get(i).getChapter_id(),
                        quranModelList.get(i).getHizb_id(),
                        quranModelList.get(i).getJuz_id(),
                        quranModelList.get(i).isBelrotro(),
                        quranModelList.get(i).getPage_id(),
                        quranModelList.get(i).getQuran_id(),
                        quranModelList.get(i).getVerse_id(),
                        quranModelList.get(i).getArabic(),
                        quranModelList.get(i).getPersian(),
                        chapterTitle
                ));
            }
        }
        setList();
    }

    private void setList() {

        // An empty result shows the empty-list message, makes the column header transparent and
        // hides the separator.
        if(quranNeshanlList.size() == 0) {
            txt_empetylist.setVisibility(View.VISIBLE);
            ll_column.setBackgroundColor(Color.TRANSPARENT);
            img_seperator.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // A new adapter is built on each call, so after a delete the RecyclerView gets a fresh
        // adapter and listener rather than a removal notice.
        adapter = new QuranBelrotroListAdapter(quranNeshanlList,QuranBelrotroListActivity.this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void quranBelrotroListItemOnClick(QuranBelrotroModel itemModel, int position, String action) {

        // Any action string other than "content" or "delete" is ignored.
        if(action.equals("content")) {

            // The item reaches the content screen through a static field rather than an Intent
            // extra, so it is assigned before startActivity.
            QuranBelrotroContentActivity.itemModel = itemModel;
            startActivity(new Intent(QuranBelrotroListActivity.this,QuranBelrotroContentActivity.class));

        }

        else if(action.equals("delete"))
            showDialog(itemModel);

    }

    private void showDialog(QuranBelrotroModel model) {

        Dialog dialog = new Dialog(QuranBelrotroListActivity.this);
        dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        RelativeLayout layout = dialog.findViewById(R.id.rl_btn_yes);
        RelativeLayout layoutNo = dialog.findViewById(R.id.rl_btn_no);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDb();
            }

            // The update writes a whole row, so every column is copied back from the list item and
            // only the flag changes. The id is set to quran_id, so the row updated is the one
            // whose id equals that quran_id.
            private void updateDb() {

                quranModel = new QuranModel();
                quranModel.setId(model.getQuran_id());
                quranModel.setQuran_id(model.getQuran_id());
                quranModel.setArabic(model.getArabic_text());
                quranModel.setPersian(model.getFa_text());
                quranModel.setChapter_id(model.getChapter_id());
                quranModel.setVerse_id(model.getVerse_id());
                quranModel.setJuz_id(model.getJuz_id());
                quranModel.setHizb_id(model.getHizb_id());
                quranModel.setPage_id(model.getPage_id());
                quranModel.setBelrotro(false);
                dbQuran.quranDao().updateQuran(quranModel);

                // Reruns the full load-and-join so the unflagged verse drops out of the list
                // before the dialog closes.
                setContent();

                dialog.dismiss();
            }
        });

        // Cancel only closes the dialog; nothing is written.
        layoutNo.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onBackPressed() {

        // super is not called, so back opens QuranListActivity and finishes this screen instead of
        // returning to the activity below.
        startActivity(new Intent(QuranBelrotroListActivity.this,QuranListActivity.class));
        finish();
    }
}
