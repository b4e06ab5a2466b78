/*
 * Shows the text rows that belong to one title chosen in SahifeActivity. The title id and heading
 * arrive as Intent extras, and every row in the "sahifecontentmodel" database is read on the main
 * thread. Rows with a matching title id are copied into SahifeContentModelList items for
 * SahifeContentAdapter, so the whole table is loaded and filtered in memory. The layout used is
 * the Quran content screen's.
 */
package com.velrinia.tazkereh.activity.sahife;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.adapters.sahife.SahifeContentAdapter;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.sahife.SahifeContentModelDb;
import com.velrinia.tazkereh.dbroom.models.sahife.SahifeContentModelList;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class SahifeContentActivity extends AppCompatActivity {

    TextView content_title;
    RecyclerView recyclerView;
    SahifeContentAdapter adapter;
    AppDatabase dbSahifeContent,dbSahifetitle;
    public List<SahifeContentModelDb> sahifeContentModelDbList;
    public List<SahifeContentModelList> sahifeContentModelList;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran_content);
        // Views are bound first because setList, at the end of onCreate, needs the RecyclerView
        // and the title view.
        initView();
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putInt("sahifecontent", 1);
        mFirebaseAnalytics.logEvent("SahifeContentActivity", bundle);

        initializeDb();
        // With no "id_" extra the id defaults to 0, and only rows whose title id is 0 are kept.
        int id = getIntent().getIntExtra("id_",0);
        content_title.setText(getIntent().getStringExtra("title"));
        setList(id);
    }

    private void initView() {

        content_title = findViewById(R.id.content_title);
        // The selected state is what lets a TextView set to marquee ellipsizing scroll a long
        // heading.
        findViewById(R.id.content_title).setSelected(true);
        recyclerView = findViewById(R.id.rv_quran_content);
    }

    private void initializeDb() {

        // Both handles allow main-thread queries and are released together in onDestroy; only the
        // content database is queried in this class.
        dbSahifetitle = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "sahifetitlemodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        dbSahifeContent = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "sahifecontentmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    private void setList(int titleId) {

        sahifeContentModelDbList = new ArrayList<>();
        sahifeContentModelDbList = dbSahifeContent.sahifeContentDao().getAllSahifeContentList();

        sahifeContentModelList = new ArrayList<>();
        for (int i=0; i<sahifeContentModelDbList.size(); i++) {

               // title_id is unboxed with intValue, so a row with a null title id throws here.
               // Example: with titleId 3, only rows whose title id is 3 are kept, in the order the
               // DAO returned them.
               if(sahifeContentModelDbList.get(i).getTitle_id().intValue() == titleId) {
                       sahifeContentModelList.add(new SahifeContentModelList(sahifeContentModelDbList.get(i).getId(),
                               sahifeContentModelDbList.get(i).getArabic(),
                               sahifeContentModelDbList.get(i).getTranslation(),
                               sahifeContentModelDbList.get(i).getId()
                       ));
               }
        }
        setRecyclerContent(sahifeContentModelList);
    }

    private void setRecyclerContent(List<SahifeContentModelList> sahifeContentModelList) {

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new SahifeContentAdapter(sahifeContentModelList,SahifeContentActivity.this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Both handles opened in initializeDb are released before the superclass teardown.
        dbSahifetitle.close();
        dbSahifeContent.close();
        super.onDestroy();
    }
}
