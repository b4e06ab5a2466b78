/*
 * Shows every verse of one chapter as a list and lets the user set or clear the belrotro flag on
 * one selected verse. The chapter and starting verse come from the static itemModel. onCreate
 * opens the Room databases and builds the rows through setDb, setContent and setList, then copies
 * itemModel into quranContentModel, which serves as the selected verse. A long press replaces the
 * selected verse, and the header icons then call saveBelrotro or the removal dialog. Both write
 * the whole row back with updateQuran and rebuild the list from the database, and focuseItem
 * carries the changed verse's id so the new list scrolls back to it.
 */
package com.velrinia.tazkereh.activity.quran;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.velrinia.tazkereh.controllers.adapters.quran.QuranBelrotroContentAdapter;
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranBelrotroContentItemInteraction;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranChapterModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranContentModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranFaModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranBelrotroModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives its own header clicks through onClick and the adapter's tap and long-press callbacks
 * through QuranBelrotroContentItemInteraction.
 */
public class QuranBelrotroContentActivity extends AppCompatActivity implements View.OnClickListener,
        QuranBelrotroContentItemInteraction {

    /**
     * Must be set before this activity starts. If it is null, as after the process is recreated,
     * onCreate returns to the bookmark list.
     */
    public static QuranBelrotroModel itemModel;
    RecyclerView recyclerView;
    public List<QuranModel> quranModelList;
    /**
     * Three separate database files built from the same AppDatabase class. Each is opened in setDb
     * and closed in onDestroy.
     */
    AppDatabase dbQuran, dbChapter, dbQuranFa;
    List<QuranChapterModel> quranChapterModelList;
    List<QuranFaModel> quranFaList;
    List<QuranContentModel> quranContentlList;
    ImageView img_belrotro_content_green, img_belrotro_content_hollow;
    QuranModel quranModel;
    /**
     * The selected verse. It is filled from itemModel in onCreate and replaced on each long press,
     * and every field that saveBelrotro and the removal dialog write comes from it.
     */
    public QuranContentModel quranContentModel = new QuranContentModel();
    QuranBelrotroContentAdapter adapter;
    TextView txt_header, txt_besm_ar, txt_besm_fa;
    RelativeLayout rl_unFav, rl_back;
    LinearLayout ll_besm;
    /**
     * Stays 0 until a save or removal, then holds that verse's id. While it is 0, setList scrolls
     * by itemModel's verse instead.
     */
    int focuseItem = 0;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView and setDb leaves the databases null, which is why
        // onDestroy checks each one before closing it.
        if (itemModel == null) {
            startActivity(new Intent(this, QuranBelrotroListActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_quran_belrotro_content);
        initView();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putInt("belrotro", 1);
        mFirebaseAnalytics.logEvent("QuranBelrotroContentActivity", params);
        // The header joins the chapter title, a fixed label and the verse id, and the two list
        // callbacks rebuild it in the same format.
        txt_header.setText(itemModel.getChapter_title() + " / " + "\u0622\u06cc\u0647" + itemModel.getVerse_id());
        // The list is built before quranContentModel is filled below, which works because setList
        // scrolls by itemModel and not by the selected verse.
        setDb();
        quranContentModel.setChapter_id(itemModel.getChapter_id());
        quranContentModel.setHizb_id(itemModel.getHizb_id());
        quranContentModel.setJuz_id(itemModel.getJuz_id());
        quranContentModel.setBelrotro(itemModel.isBelrotro());
        quranContentModel.setPage_id(itemModel.getPage_id());
        quranContentModel.setQuran_id(itemModel.getQuran_id());
        quranContentModel.setVerse_id(itemModel.getVerse_id());
        quranContentModel.setArabic_text(itemModel.getArabic_text());
        quranContentModel.setFa_text(itemModel.getFa_text());
    }

    private void setDb() {

        // allowMainThreadQueries lets the DAO calls in this class run on the UI thread.
        // fallbackToDestructiveMigration makes Room drop and recreate this file's tables when the
        // schema version changes without a migration.
        dbQuran = Room.databaseBuilder(getApplicationContext(), AppDatabase.class,
                "quranmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        quranModelList = new ArrayList<>();
        quranModelList = dbQuran.quranDao().getAllQuranList();

        dbChapter = Room.databaseBuilder(getApplicationContext(), AppDatabase.class,
                "quranchaptermodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        quranChapterModelList = new ArrayList<>();
        quranChapterModelList = dbChapter.quranChapterDao().getAllChapterList();

        dbQuranFa = Room.databaseBuilder(getApplicationContext(), AppDatabase.class,
                "quranfamodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        quranFaList = new ArrayList<>();

        setContent();
    }

    private void setContent() {
        String besmAllah = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650";
        String besmfa = "\u0628\u0647 \u0646\u0627\u0645 \u062e\u062f\u0627\u0648\u0646\u062f \u0628\u062e\u0634\u0646\u062f\u0647 \u0628\u062e\u0634\u0627\u06cc\u0634\u06af\u0631";
        quranContentlList = new ArrayList<>();

        // Reloads the whole verse table on every call, so the list shows belrotro flags just saved
        // or removed.
        quranModelList = dbQuran.quranDao().getAllQuranList();


        // fl is true only until the first verse of the chapter is found, so at most one extra row
        // is added, ahead of that verse.
        boolean fl = true;
        for (int k = 0; k < quranModelList.size(); k++) {
            if (quranModelList.get(k).getChapter_id() == itemModel.getChapter_id()) {
                if (fl) {
                    // Chapters 1 and 9 get no extra row. Every other chapter gets one that takes
                    // chapter, hizb, juz and page from its first verse, with belrotro false and
                    // quran_id and verse_id both 0.
                    switch (quranModelList.get(k).getChapter_id()) {
                        case 1:
                        case 9:
                            Log.i("TAG", "setContent: ");
                            break;

                        default:
                            // add besm
                            QuranContentModel Besm_quranContentModel = new QuranContentModel(
                                    quranModelList.get(k).getChapter_id(),
                                    quranModelList.get(k).getHizb_id(),
                                    quranModelList.get(k).getJuz_id(),
                                    false,
                                    quranModelList.get(k).getPage_id(),
                                    0,
                                    0,
                                    besmAllah,
                                    besmfa
                            );
                            quranContentlList.add(Besm_quranContentModel);
                            break;
                    }
                    fl = false;
                }
                // Each verse of the chapter becomes a row carrying its stored flag, in the order
                // getAllQuranList returns them.
                QuranContentModel quranContentModel = new QuranContentModel(
                        quranModelList.get(k).getChapter_id(),
                        quranModelList.get(k).getHizb_id(),
                        quranModelList.get(k).getJuz_id(),
                        quranModelList.get(k).isBelrotro(),
                        quranModelList.get(k).getPage_id(),
                        quranModelList.get(k).getQuran_id(),
                        quranModelList.get(k).getVerse_id(),
                        quranModelList.get(k).getArabic(),
                        quranModelList.get(k).getPersian()
                );
                quranContentlList.add(quranContentModel);
            }
        }

        // setList gets a newly built list on every call, including the rebuilds after a save or
        // removal.
        setList();
    }

    private void initView() {
        img_belrotro_content_green = findViewById(R.id.img_belrotro_content_green);
        img_belrotro_content_hollow = findViewById(R.id.img_belrotro_content_hollow);
        txt_header = findViewById(R.id.txt_belrotro_content_header);
        rl_back = findViewById(R.id.rl_back);
        recyclerView = findViewById(R.id.rv_belrotro_content);
        rl_unFav = findViewById(R.id.rl_unFav);
        rl_unFav.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        img_belrotro_content_green.setOnClickListener(this);
        img_belrotro_content_hollow.setOnClickListener(this);
    }


    private void setList() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // A new adapter is created on each rebuild rather than updating the old one.
        adapter = new QuranBelrotroContentAdapter(quranContentlList, this);

        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // chapters 1 and 9 have no bismillah row, so verse positions are shifted by one
        if (focuseItem == 0) {
            // Example: in chapter 2, row 0 is the extra row, so if verses are listed in order from
            // 1, verse 5 sits at position 5. In chapter 1, which has no extra row, verse 5 sits at
            // position 4.
            if (itemModel.getChapter_id() == 1 || itemModel.getChapter_id() == 9) {
                recyclerView.scrollToPosition(itemModel.getVerse_id() - 1);
            } else {
                recyclerView.scrollToPosition(itemModel.getVerse_id());
            }
        } else {
            if (itemModel.getChapter_id() == 1 || itemModel.getChapter_id() == 9) {
                recyclerView.scrollToPosition(focuseItem - 1);
            } else {
                recyclerView.scrollToPosition(focuseItem);
            }

        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The green icon is shown when the selected verse is flagged, and clearing the flag
            // asks for confirmation first. The hollow icon saves straight away.
            case R.id.img_belrotro_content_green:
                showUnFavDialog();
                break;
            case R.id.img_belrotro_content_hollow:
                saveBelrotro();
                break;
            // Opens the bookmark list and finishes, the same as the system back button.
            case R.id.rl_back:
                intent = new Intent(QuranBelrotroContentActivity.this, QuranBelrotroListActivity.class);
                startActivity(intent);
                finish();
                break;

        }
    }

    private void showUnFavDialog() {
        // A new dialog is built on each tap. Yes writes the change; no only dismisses.
        Dialog dialog = new Dialog(QuranBelrotroContentActivity.this);
        dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        RelativeLayout yes = dialog.findViewById(R.id.rl_btn_yes);
        RelativeLayout no = dialog.findViewById(R.id.rl_btn_no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDb();
            }

            private void updateDb() {
                // The whole object goes to updateQuran, so every field is copied from the selected
                // verse. Only belrotro changes.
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

                // The database is written before the rebuild, because setContent reloads every
                // flag from the table. Clearing the flag on quranContentModel as well keeps later
                // taps showing the hollow icon.
                dbQuran.quranDao().updateQuran(quranModel);
                quranContentModel.setBelrotro(false);

                // Lets setList scroll the rebuilt list back to the verse that was just cleared.
                focuseItem = quranContentModel.getVerse_id();
                setContent();
                dialog.dismiss();
                img_belrotro_content_hollow.setVisibility(View.VISIBLE);
                img_belrotro_content_green.setVisibility(View.GONE);
            }
        });

        no.setOnClickListener(v -> dialog.dismiss());

        dialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each handle can be null if onCreate returned early because itemModel was missing.
        if (dbQuran != null) dbQuran.close();
        if (dbChapter != null) dbChapter.close();
        if (dbQuranFa != null) dbQuranFa.close();
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity, and the bookmark list is then started so that back
        // always lands there.
        super.onBackPressed();
        Intent intent = new Intent(this, QuranBelrotroListActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void quranBelrotroCotentListItemOnClick(QuranContentModel model, int position) {
        Log.i("TAG", "quranBelrotroCotentListItemOnClick: ");
        // A plain tap shows the header and icon of the selected verse.
        // The selected verse in quranContentModel does not change.
        txt_header.setText(itemModel.getChapter_title() + " / " + "\u0622\u06cc\u0647" + quranContentModel.getVerse_id());
        img_belrotro_content_green.setVisibility(quranContentModel.isBelrotro() ? View.VISIBLE : View.GONE);
        img_belrotro_content_hollow.setVisibility(quranContentModel.isBelrotro() ? View.GONE : View.VISIBLE);

    }

    @Override
    public void quranBelrotroCotentListItemOnLongClick(QuranContentModel model, int position) {
        // Unlike a plain tap, the header and icons here follow the pressed row's own verse and
        // flag.
        txt_header.setText(itemModel.getChapter_title() + " / " + "\u0622\u06cc\u0647" + model.getVerse_id());
        if (!model.isBelrotro()) {
            img_belrotro_content_hollow.setVisibility(View.VISIBLE);
            img_belrotro_content_green.setVisibility(View.GONE);
        } else {
            img_belrotro_content_hollow.setVisibility(View.GONE);
            img_belrotro_content_green.setVisibility(View.VISIBLE);
        }
        // Keeps the reference passed by the adapter, not a copy. Later setBelrotro calls on
        // quranContentModel therefore act on that same object.
        quranContentModel = model;
    }

    private void saveBelrotro() {

        // The extra row has quran_id 0, so saving while it is selected does nothing. For example,
        // a long press on the first row of chapter 2 followed by a tap on the hollow icon writes
        // nothing.
        if (quranContentModel.getQuran_id() == 0) {
            return;
        }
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
        // As in removal, all fields are copied so that only the belrotro flag changes in the stored
        // row.
        quranModel.setBelrotro(true);

        // updateQuran receives the full object built above.
        dbQuran.quranDao().updateQuran(quranModel);
        quranContentModel.setBelrotro(true);

        img_belrotro_content_hollow.setVisibility(View.GONE);
        img_belrotro_content_green.setVisibility(View.VISIBLE);
        // focuseItem holds the saved verse's id, so the rebuilt list reopens at it.
        focuseItem = quranContentModel.getVerse_id();
        setContent();

    }
}
