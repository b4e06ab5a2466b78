/*
 * Shows the texts of chapters 1 and 112 on a screen that can appear over the lock screen and wake
 * the display, after dismissing the notification whose id arrives in the intent. onCreate builds
 * two Room databases that allow main-thread queries, puts the two chapter ids into chooseSooreh
 * and then calls selectContent. selectContent reads every QuranModel row, copies the matching rows
 * into quranContentlList and joins their Arabic text into txt and txt2. Both databases stay open
 * until onDestroy closes them.
 */
package com.velrinia.tazkereh.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranChapterModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranContentModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranFaModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class FateheShowActivity extends AppCompatActivity {
    QuranContentAdapter adapter;
    public List<QuranModel> quranModelList = new ArrayList<>();
    public List<QuranModel> quranModelListSelect = new ArrayList<>();
AppDatabase dbQuran;
    /**
     * Replaced by a new list in selectContent, which fills it with the chapter 1 rows first and
     * then the chapter 112 rows.
     */
    List<QuranContentModel> quranContentlList = new ArrayList<>();
    TextView txt;
    TextView txt2;
    RecyclerView recyclerView;
    LinearLayout ll_root_header;
    ImageView img_belrotro_content;
    ImageView img_belrotro_green_content;
    ImageView img_share_content;
    TextView txtTitle;
    RelativeLayout rl_close_content;
    public QuranContentModel quranContentModel;
    private int numberOfAyePage;
    RelativeLayout rl_root_share;
    private String AyeOrPage;
    private String tartib;
    int idForQuran;
    String[] sooreha;
    int sooreh_id;
    public static QuranChapterModel contentModel;
    QuranModel quranModel;
    private MyDatabaseHelper myUser;
    AppDatabase dbQuranFa;
    /**
     * selectContent scans this for a translation whose tr_id equals a row's quran_id; fa_text
     * keeps the last match and keeps its earlier value when nothing matches.
     */
    List<QuranFaModel> quranFaList = new ArrayList<>();
    String fa_text = "";
    boolean share_visible = false;
    private int updateEventQuranPosition = -1;
    private ArrayList<Integer> chooseSooreh = new ArrayList<>();
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Accumulates the chapter 1 text and is not cleared in selectContent, so a second call would
     * append to the earlier text.
     */
    String txtfatehe = "";
    int counter = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (dbQuran != null) {
            dbQuran.close();
        }
        if (dbQuranFa != null) {
            dbQuranFa.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran_content_fatehe);
        // Lets the activity show above the lock screen and switch the display on, so it is visible
        // when started while the device is locked.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification whose id came in the intent; with no extra, the id -1 is
        // cancelled.
        notificationManager.cancel(getIntent().getIntExtra("NOTIFICATION_ID", -1));
        initView();
        String chapter_id = getIntent().getStringExtra("title");
        // Concatenating with "" turns a missing title extra into the text "null".
        txtTitle.setText("" + chapter_id);
        setDbQuran();
        setDbQuranFa();
        // selectContent reads index 0 for txt and index 1 for txt2, so both ids must be added
        // before it runs.
        chooseSooreh.add(1);
        chooseSooreh.add(112);
        selectContent();
        RelativeLayout rl = findViewById(R.id.cancelunique);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        ImageView pulse = findViewById(R.id.pulse);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.pulse);
        pulse.startAnimation(myAnim);
        // The repeat count is set on the same Animation object that was started, giving the pulse
        // 61 runs in total.
        myAnim.setRepeatCount(60);

    }

    private void setDbQuran() {
        // Queries run synchronously on the main thread because selectContent is called from
        // onCreate. A schema version change drops the stored rows, including isBelrotro marks.
        dbQuran = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "quranmodel")
                .allowMainThreadQueries() //Allows room to do operation on main thread
                .fallbackToDestructiveMigration().build();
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
        txt = findViewById(R.id.txt);
        txt2 = findViewById(R.id.txt2);


    }




    private void setDbQuranFa() {
        // Uses the same AppDatabase class under a different file name, so the two builders open
        // independent databases with the same schema.
        dbQuranFa = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "quranfamodel")
                .allowMainThreadQueries() //Allows room to do operation on main thread
                .fallbackToDestructiveMigration().build();
    }


    /**
     * Passes whatever list quranContentlList holds at call time; selectContent assigns a fresh
     * list to that field, so a call made before it would hand the adapter the old list object.
     */
    private void setContentRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new QuranContentAdapter(quranContentlList, this);
        recyclerView.setAdapter(adapter);
    }




    private void selectContent() {
        // Loads the whole table and filters it in memory by chapter id; each matching row also
        // scans all of quranFaList.
        quranModelList = dbQuran.quranDao().getAllQuranList();
        counter=0;
        quranContentlList = new ArrayList<>();
        for (int i = 0; i < quranModelList.size(); i++) {
            // Compares an int with an Integer from chooseSooreh, which auto-unboxes to a numeric
            // comparison.
            if (quranModelList.get(i).getChapter_id() == chooseSooreh.get(0)) {


                int tr_id = quranModelList.get(i).getQuran_id();

                for (int k = 0; k < quranFaList.size(); k++) {


                    if (quranFaList.get(k).getTr_id() == tr_id) {

                        fa_text = quranFaList.get(k).getVerse_text();


                    }

                }


                quranContentlList.add(new QuranContentModel(quranModelList.get(i).getChapter_id(), quranModelList.get(i).getHizb_id(), quranModelList.get(i).getJuz_id(), quranModelList.get(i).isBelrotro(), quranModelList.get(i).getPage_id(), quranModelList.get(i).getQuran_id(), quranModelList.get(i).getVerse_id(), quranModelList.get(i).getArabic(),
                        quranModelList.get(i).getPersian()));
                // These checks use i, the position in the full list, not the position inside
                // chapter 1. With chapter 1 rows at positions 0, 1 and 2, txtfatehe becomes two
                // spaces, row 1's text, " , " and row 2's text, and row 0 is left out. If chapter
                // 1 starts later in the list, no row hits i == 1 and every row is joined with " ,
                // ".
                if (i == 0) {

                } else {
                    if (i == 1) {


                        txtfatehe = txtfatehe + "  " + quranModelList.get(i).getArabic();
                    } else {
                        txtfatehe = txtfatehe + " , " + quranModelList.get(i).getArabic();

                    }
                }

            }


        }
        // The newline is added even when no row matched, so txt then shows only a line break.
        txtfatehe = txtfatehe + "\n";
        txt.setText(txtfatehe);


        String eqlasString = "";
        // Counts matches inside chapter 112 only, so the skip and the fixed text apply to that
        // chapter's first two rows wherever they sit in the list.
        int counterEql = 0;
        for (int i = 0; i < quranModelList.size(); i++) {
            if (quranModelList.get(i).getChapter_id() == chooseSooreh.get(1)) {


                int tr_id = quranModelList.get(i).getQuran_id();


                for (int k = 0; k < quranFaList.size(); k++) {


                    if (quranFaList.get(k).getTr_id() == tr_id) {

                        fa_text = quranFaList.get(k).getVerse_text();


                    }

                }


                quranContentlList.add(new QuranContentModel(quranModelList.get(i).getChapter_id(), quranModelList.get(i).getHizb_id(), quranModelList.get(i).getJuz_id(), quranModelList.get(i).isBelrotro(), quranModelList.get(i).getPage_id(), quranModelList.get(i).getQuran_id(), quranModelList.get(i).getVerse_id(), quranModelList.get(i).getArabic(),
                        quranModelList.get(i).getPersian()));
                // For four chapter 112 rows, row 0 adds nothing, row 1 adds the fixed Arabic
                // literal instead of its own text, and rows 2 and 3 each add " , " plus their
                // Arabic text.
                if (counterEql == 0) {

                } else {
                    if (counterEql == 1) {


                        eqlasString = eqlasString + "قُل هُوالله اَحَد , الله الصَمد";
                    } else {
                        eqlasString = eqlasString + " , " + quranModelList.get(i).getArabic();

                    }
                }

                counterEql++;
                // Set on every match, so the view ends up with the full string; if chapter 112 has
                // no rows, txt2 keeps the text the layout gave it.
                txt2.setText(eqlasString);
            }


        }


    }

}
