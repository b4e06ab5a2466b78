/*
 * Shows one day's portion of Quran verses when a reading-reminder notification is opened, and
 * records reading progress. onCreate dismisses the notification, opens the Room databases and
 * calls calculateQuran. calculateQuran finds the stored reminder whose alarm id matches the
 * intent's "id" extra and picks one of eight selectContent methods from three settings: the whole
 * book or chosen soorehs, verses or pages, and the T or M order. The M-order methods continue from
 * the position saved in the reminder and write the new position back locally and, for non-guest
 * users, to the server through updateServer. The T-order methods pick a random start and save
 * nothing. Each method fills quranContentlList, builds the title from the names of the soorehs
 * shown and hands the list to the adapter; an empty list opens a dialog that either resets the
 * reminder's progress or deletes the reminder and its alarm.
 */
package com.velrinia.tazkereh.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.adapter.QuranContentAdapterNotif;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranChapterModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranContentModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranFaModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranModel;
import com.velrinia.tazkereh.model.AddEventModel;
import com.velrinia.tazkereh.model.EventRecurringPattern;
import com.velrinia.tazkereh.model.quran.QuranReminderTable;
import com.velrinia.tazkereh.model.quran.QuranSoorehReminderTable;
import com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most fields are working state for the single pass of calculateQuran made from onCreate.
 * nameSooreh is only ever appended to, so it carries the name of every sooreh added since the
 * activity was created.
 */
public class QuranContentNotifActivity extends AppCompatActivity {

    /**
     * Both handles come from the same AppDatabase class but open separate database files, named in
     * setDbQuran and setDbQuranFa; onDestroy closes both.
     */
    AppDatabase dbQuran;
    AppDatabase dbQuranFa;
    public QuranContentModel quranContentModel;
    QuranContentAdapterNotif adapter;
    /**
     * Holds every verse row as returned by the DAO. Each selectContent method reloads it, and the
     * progress indices stored in the reminder point into this list's order.
     */
    public List<QuranModel> quranModelList = new ArrayList<>();
    public List<QuranModel> quranModelListSelect = new ArrayList<>();
    /**
     * Holds the verses to display. Each selectContent method replaces it with a new list before it
     * is handed to a new adapter.
     */
    List<QuranContentModel> quranContentlList = new ArrayList<>();
    List<QuranFaModel> quranFaList = new ArrayList<>();
    TextView txtTitle, finishMess;
    RecyclerView recyclerView;
    RelativeLayout rl_close_content;
    ImageView img_belrotro_content,
            img_belrotro_green_content, img_share_content;
    String fa_text = "";
    boolean share_visible = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    LinearLayout ll_root_header;
    RelativeLayout rl_root_share;
    /**
     * Holds the reminder this notification belongs to, chosen in calculateQuran. The M-order
     * methods read its progress fields and rewrite them after each run, and cancelAlarm and the
     * dialog use its ids.
     */
    QuranReminderTable quranReminderTable;
    private BaseApiService mApiService;
    private MyDatabaseHelper myUser;
    int
            sooreh_id;
    private String
            tartib;
    /**
     * Holds the alarm id taken from the intent's "id" extra, which is compared with each
     * reminder's alarm id; it is -1 only until calculateQuran runs.
     */
    private int updateEventQuranPosition = -1;
    /**
     * Holds the soorehs chosen for the reminder. In calculateQuran, a single entry whose number is
     * 0 stands for the whole book.
     */
    private ArrayList<QuranSoorehReminderTable> chooseSooreh = new ArrayList<>();
    int counter, idForQuran;
    /**
     * Holds either "Page" or "Aye"; any reminder type other than "Page" counts as "Aye".
     */
    private String AyeOrPage;
    String[] sooreha;
    /**
     * numberOfAyePage is the reminder's count minus one, a zero-based limit for the verse
     * counters. The page methods add one back so it can be compared with a page counter that is 1
     * on the first page. halat is the mode, 1 to 8, chosen in calculateQuran.
     */
    private int
            numberOfAyePage, halat = 0;
    public static QuranChapterModel contentModel;
    QuranModel quranModel;
    /**
     * Holds the title text: a fixed prefix followed by " name و" for each new sooreh. The trailing
     * و is cut before display.
     */
    String nameSooreh = "سوره ";
    /**
     * Holds the index into the verse list of the last verse reached in this run, which the M-order
     * methods save as progress.
     */
    int lastAyehToday = 0;
    /**
     * Set by selectContent5 once its batch is full, to stop its outer scan.
     */
    boolean finishTask = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran_content_notif);

        // initView must run before calculateQuran, because calculateQuran writes to the title view
        // and the RecyclerView.
        initView();
        Log.e("DDDD", "cre");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        params.putInt("qurannotif", 1);
        mFirebaseAnalytics.logEvent("QuranContentNotifActivity", params);

        // Removes the notification that opened this screen; with no NOTIFICATION_ID extra, the id
        // -1 is used.
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(getIntent().getIntExtra("NOTIFICATION_ID", -1));

        // Both databases must be open before calculateQuran runs, because it queries dbQuran.
        setDbQuran();
        setDbQuranFa();
        // idForQuran gets the same "id" extra that calculateQuran reads again into
        // updateEventQuranPosition.
        idForQuran = getIntent().getExtras().getInt("id", 0);


        // Sooreh names are looked up by chapter id minus one, so chapter 1 maps to the first
        // entry.
        sooreha = getResources().getStringArray(R.array.sooreh);


        calculateQuran();

    }

    private void setDbQuran() {
        // allowMainThreadQueries lets the selectContent methods query on the UI thread.
        // fallbackToDestructiveMigration makes Room recreate the database, losing its data, when
        // the schema version changes without a migration.
        dbQuran = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "quranmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();

    }

    private void setDbQuranFa() {
        dbQuranFa = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "quranfamodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();

    }

    public void cancelAlarm() {
        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.setAction("qurann");
        // FLAG_NO_CREATE returns null instead of creating a PendingIntent. The alarm is therefore
        // cancelled only if a broadcast PendingIntent already exists with the reminder's alarm id
        // as request code and an equal intent, meaning the same receiver and the "qurann" action.
        PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(), quranReminderTable.getIdAlarm(), intent, PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (sender != null) {
            alarmManager.cancel(sender);
        }
    }

    private void setContentRecyclerView() {

        // An empty list opens the finish dialog. The adapter is still set, so the list behind the
        // dialog is empty.
        if (quranContentlList.size() == 0) {
            ViewDialog alert = new ViewDialog();
            alert.showDialog(QuranContentNotifActivity.this);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new QuranContentAdapterNotif(quranContentlList, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the finish dialog. Yes clears both progress fields, so the next M-order run starts
     * from the beginning. No removes the reminder and its alarm and closes the activity.
     */
    public class ViewDialog {

        public void showDialog(Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelling the dialog with back leaves the stored reminder unchanged.
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

            TextView
                    txt = dialog.findViewById(R.id.txt),
                    accept = dialog.findViewById(R.id.accept),
                    deny = dialog.findViewById(R.id.deny);
            accept.setTextSize(12);
            deny.setTextSize(12);
            accept.setText("تنظیم مجدد یادآور");
            deny.setText("حذف یادآور و هشدار");
            txt.setText("ختم قرآن شما به پایان رسیده است");

            RelativeLayout
                    btn_yes = dialog.findViewById(R.id.rl_btn_yes),
                    btn_no = dialog.findViewById(R.id.rl_btn_no);
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Zero in both fields is the 'nothing read yet' value that the M-order methods
                    // start from.
                    quranReminderTable.setLastSoorehRead(0);
                    quranReminderTable.setLastAyePAgeRead(0);
                    myUser.updateDataQuran(quranReminderTable);
                    Toast.makeText(getApplicationContext(), "یادآور شما مجددا فعال شد...", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            });
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getApplicationContext(), "یادآور شما حذف شد...", Toast.LENGTH_LONG).show();
                    // Cancels the alarm first, then deletes the server copy for non-guest users,
                    // then deletes the local row, and finally closes the screen.
                    cancelAlarm();
                    if (!SharedPrefManager.isGuest(getApplicationContext())) {
                        deleteFromServer(quranReminderTable);
                    }
                    myUser.deleteQuran(quranReminderTable.getId());
                    finish();
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }

    /**
     * Deletes the reminder on the server asynchronously, by reminder id. Any failure, whether
     * network or HTTP, sets the sync flag through SharedPrefManager; success changes nothing
     * locally.
     */
    public void deleteFromServer(QuranReminderTable reminder) {
        Call<AddEventModel> call = mApiService.DeleteEvent("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), reminder.getId());
        call.enqueue(new Callback<AddEventModel>() {
            @Override
            public void onResponse(Call<AddEventModel> call, Response<AddEventModel> response) {
                if (!response.isSuccessful())
                    SharedPrefManager.setFlagSynch(getApplicationContext(), true);
            }

            @Override
            public void onFailure(Call<AddEventModel> call, Throwable t) {
                SharedPrefManager.setFlagSynch(getApplicationContext(), true);
            }
        });
    }

    private void initView() {
        txtTitle = findViewById(R.id.content_title);
        finishMess = findViewById(R.id.finishMess);

        recyclerView = findViewById(R.id.rv_quran_content);
        rl_close_content = findViewById(R.id.rl_close_content);
        img_belrotro_content = findViewById(R.id.img_belrotro_content);
        img_belrotro_green_content = findViewById(R.id.img_belrotro_green_content);
        img_share_content = findViewById(R.id.img_share_content);
        ll_root_header = findViewById(R.id.ll_root_header);

        rl_root_share = findViewById(R.id.rl_root_share);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Hides the first app task from the recents list, then finishAffinity finishes this
        // activity and every activity below it with the same affinity, so backing out leaves the
        // app instead of returning to another of its screens.
        ActivityManager m = (ActivityManager)
                getSystemService(ACTIVITY_SERVICE);
        if (m != null) {
            List<ActivityManager.AppTask> tasks = m.getAppTasks();
            if (tasks != null && tasks.size() > 0) {
                tasks.get(0).setExcludeFromRecents(true);
            }
        }
        finishAffinity();
    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes both Room databases opened in onCreate.
        dbQuran.close();
        dbQuranFa.close();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Matches the reminder by alarm id, reads its settings and dispatches to one of eight
     * selectors. If several reminders share the alarm id, the last one wins; if none matches,
     * position 0 is used.
     */
    public void calculateQuran() {
        myUser = new MyDatabaseHelper(getApplicationContext());
        updateEventQuranPosition = getIntent().getExtras().getInt("id", 0);

        ArrayList<QuranReminderTable> quranReminderList = new ArrayList<>();
        quranReminderList = myUser.getQuranReminderList();
        int position = 0;
        for (int i = 0; i < quranReminderList.size(); i++) {
            if (quranReminderList.get(i).getIdAlarm() == updateEventQuranPosition) {
                position = i;
            }
        }
        Log.e("SELECTPOS", "" + position);

        // getMyQuran and getSpecailSoorehList are given the list position found above, not an id.
        quranReminderTable = myUser.getMyQuran(position);
        // Example: a count of 5 gives 4, so the verse loops, which run while the counter is at
        // most 4, take 5 verses.
        numberOfAyePage = quranReminderTable.getNum() - 1;
        chooseSooreh = myUser.getSpecailSoorehList(position);

        // Only "Page" selects pages, and any other type counts as verses. Likewise, only "T"
        // selects the random-start branches below, and anything else selects the M branches.
        if (quranReminderTable.getType().equals("Page"))
            AyeOrPage = "Page";
        else
            AyeOrPage = "Aye";

        if (quranReminderTable.getNamayesh().equals("T"))
            tartib = "T";
        else
            tartib = "M";


        // One chosen entry with number 0 selects the whole book (modes 1 to 4); anything else
        // restricts the verses to the chosen soorehs (modes 5 to 8). Within each group, M gives
        // modes that continue from saved progress and T gives random-start modes, each split into
        // verses or pages.
        if (chooseSooreh.size() == 1 && chooseSooreh.get(0).getNum() == 0) {
            if (tartib.equals("M")) {
                if (AyeOrPage.equals("Aye"))
                    halat = 1;//all,aye
                else
                    halat = 2;//all,page
            } else {
                if (AyeOrPage.equals("Aye"))
                    halat = 3;//over,aye
                else
                    halat = 4;//over,page
            }
        } else {
            if (tartib.equals("M")) {
                if (AyeOrPage.equals("Aye"))
                    halat = 5;//sooreh,mostaqim,aye
                else
                    halat = 6;//sooreh,mostaqim,page

            } else {
                if (AyeOrPage.equals("Aye"))
                    halat = 7;//sooreh,over,aye
                else
                    halat = 8;//sooreh,over,page
            }
        }


        // Mode 2 goes to selectContent; every other mode goes to the selectContent method with the
        // same number.
        switch (halat) {
            case 1:
                selectContent1();
                break;
            case 2:
                selectContent();
                break;
            case 3:
                selectContent3();
                break;
            case 4:
                selectContent4();
                break;
            case 5:
                selectContent5();
                break;
            case 6:
                selectContent6();
                break;
            case 7:
                selectContent7();
                break;
            case 8:
                selectContent8();
                break;
        }
    }

    /**
     * Handles the whole book, by verses, continuing from saved progress. It shows the next
     * numberOfAyePage + 1 verses after the saved list index and saves the new position. Example: a
     * count of 5 with saved index 10 shows indices 11 to 15 and saves 15.
     */
    private void selectContent1() {
        counter = 0;
        // Clamped so that at least one verse is shown even if the stored count is 0 or less.
        if (numberOfAyePage < 0)
            numberOfAyePage = 0;
        int lastAyePagetRead = quranReminderTable.getLastAyePAgeRead();
        quranContentlList = new ArrayList<>();
        quranModelList = dbQuran.quranDao().getAllQuranList();

        // 0 means nothing read yet; -1 means the first verse was the last one read
        if (lastAyePagetRead == 0)
            lastAyePagetRead = -1;
        else if (lastAyePagetRead == -1)
            lastAyePagetRead = 0;

        // The loop stops at the end of the list. When the last verse has already been read, it
        // adds nothing and the finish dialog opens.
        for (int i = lastAyePagetRead + 1; i < quranModelList.size() ; i++) {

            if (counter > numberOfAyePage)
                break;


            int quran_id = quranModelList.get(i).getVerse_id();
            // Appends each sooreh name once, in the order first met; a name already present in the
            // title string is skipped.
            if (!nameSooreh.contains(sooreha[quranModelList.get(i).getChapter_id() - 1]))
                nameSooreh += (" " + sooreha[quranModelList.get(i).getChapter_id() - 1] + " و");
            for (int j = 0; j < quranFaList.size(); j++) {
                if (quranFaList.get(j).getTr_id() == quran_id) {
                    fa_text = quranFaList.get(j).getVerse_text();
                }
            }
            quranContentlList.add(new QuranContentModel(
                    quranModelList.get(i).getChapter_id(),
                    quranModelList.get(i).getHizb_id(),
                    quranModelList.get(i).getJuz_id(),
                    quranModelList.get(i).isBelrotro(),
                    quranModelList.get(i).getPage_id(),
                    quranModelList.get(i).getQuran_id(),
                    quranModelList.get(i).getVerse_id(),
                    quranModelList.get(i).getArabic(), quranModelList.get(i).getPersian()));

            counter++;
            // Overwritten on each pass, so it ends as the index of the last verse added.
            lastAyehToday = i;

        }
        if (nameSooreh.endsWith("و")) {
            nameSooreh = nameSooreh.substring(0, nameSooreh.length() - 1);

        }

        txtTitle.setText(nameSooreh);
        setContentRecyclerView();
        // Nothing is saved when nothing was shown. This keeps the finished position, so the same
        // empty result and dialog come back on the next notification.
        if (quranContentlList.size() == 0)
            return;

        // The chapter is read before the index is remapped. Index 0 is stored as -1 so it is not
        // mistaken for the 0 that means nothing read. Example: a first run with a count of 1 shows
        // index 0 and stores -1; the next run maps -1 back to 0 and starts at index 1.
        quranReminderTable.setLastSoorehRead(quranModelList.get(lastAyehToday).getChapter_id());
        if (lastAyehToday == 0)
            lastAyehToday = -1;
        quranReminderTable.setLastAyePAgeRead(lastAyehToday);
        myUser.updateDataQuran(quranReminderTable);
        if (!SharedPrefManager.isGuest(getApplicationContext()))
            updateServer(quranReminderTable);

    }

    /**
     * Handles the whole book, by pages, continuing from saved progress. Progress is kept as two
     * numbers: the list index of the last verse shown, stored in the lastSoorehRead field, and its
     * page id, stored in the lastAyePAgeRead field.
     */
    private void selectContent() {
        quranModelList = dbQuran.quranDao().getAllQuranList();
        counter = 0;
        int lastSoorehRead = quranReminderTable.getLastSoorehRead();
        quranModelList.get(lastSoorehRead).getPage_id();

        // A stored index of 0 is read as nothing read, so the scan starts at index 0.
        if (lastSoorehRead == 0)
            lastSoorehRead = -1;
        // Sets the last page to include: the saved page plus the reminder's count. Example: saved
        // page 3 with a count of 2 gives 5, so the scan takes any rest of page 3 after the saved
        // verse, then pages 4 and 5, and stops at the first verse of page 6.
        int
                lastPageId = quranReminderTable.getLastAyePAgeRead() + numberOfAyePage + 1;

        quranContentlList = new ArrayList<>();

        for (int i = lastSoorehRead + 1; i < quranModelList.size(); i++) {

            // Relies on verses arriving in ascending page order; the first verse past the last
            // page ends the scan.
            if (quranModelList.get(i).getPage_id() > lastPageId)
                break;
            int
                    quran_id = quranModelList.get(i).getQuran_id();

            if (!nameSooreh.contains(sooreha[quranModelList.get(i).getChapter_id() - 1]))
                nameSooreh += (" " + sooreha[quranModelList.get(i).getChapter_id() - 1] + " و");
            for (int j = 0; j < quranFaList.size(); j++) {
                if (quranFaList.get(j).getTr_id() == quran_id) {
                    fa_text = quranFaList.get(j).getVerse_text();
                }
            }
            quranContentlList.add(new QuranContentModel(
                    quranModelList.get(i).getChapter_id(),
                    quranModelList.get(i).getHizb_id(),
                    quranModelList.get(i).getJuz_id(),
                    quranModelList.get(i).isBelrotro(),
                    quranModelList.get(i).getPage_id(),
                    quranModelList.get(i).getQuran_id(),
                    quranModelList.get(i).getVerse_id(),
                    quranModelList.get(i).getArabic(), quranModelList.get(i).getPersian()));

            lastAyehToday = i;
        }

        if (nameSooreh.endsWith("و")) {
            nameSooreh = nameSooreh.substring(0, nameSooreh.length() - 1);

        }

        txtTitle.setText(nameSooreh);
        setContentRecyclerView();

        // Saves the page id and the list index of the last verse added.
        quranReminderTable.setLastAyePAgeRead(quranModelList.get(lastAyehToday).getPage_id());
        quranReminderTable.setLastSoorehRead(lastAyehToday);

        myUser.updateDataQuran(quranReminderTable);
        if (!SharedPrefManager.isGuest(getApplicationContext()))
            updateServer(quranReminderTable);

    }

    /**
     * Handles the whole book, by verses, with a random start. It shows numberOfAyePage + 1
     * consecutive verses from a random list index and saves no progress. Example: 100 verses and a
     * count of 5 give maxStart 96, so start is 1 to 96 and the indices run from start to start +
     * 4.
     */
    private void selectContent3() {
        quranContentlList = new ArrayList<>();
        quranModelList = dbQuran.quranDao().getAllQuranList();

        // The start index lies in [1, maxStart]. Random.nextInt needs a positive bound, so the list must
        // hold more entries than numberOfAyePage.
        int maxStart = dbQuran.quranDao().getAllQuranList().size() - numberOfAyePage;
        int start = new Random().nextInt(maxStart - 1 + 1) + 1;

        // The size check cuts the run short at the end of the list; in the example above, start 96
        // would reach index 100, one past the last.
        for (int index = start; index <= start + numberOfAyePage && index < quranModelList.size(); index++) {
            int
                    quran_id = quranModelList.get(index).getQuran_id();
            for (int j = 0; j < quranFaList.size(); j++) {
                if (quranFaList.get(j).getTr_id() == quran_id) {
                    fa_text = quranFaList.get(j).getVerse_text();
                }
            }
            if (!nameSooreh.contains(sooreha[quranModelList.get(index).getChapter_id() - 1]))
                nameSooreh += (" " + sooreha[quranModelList.get(index).getChapter_id() - 1] + " و");
            quranContentlList.add(new QuranContentModel(
                    quranModelList.get(index).getChapter_id(),
                    quranModelList.get(index).getHizb_id(),
                    quranModelList.get(index).getJuz_id(),
                    quranModelList.get(index).isBelrotro(),
                    quranModelList.get(index).getPage_id(),
                    quranModelList.get(index).getQuran_id(),
                    quranModelList.get(index).getVerse_id(),
                    quranModelList.get(index).getArabic(), quranModelList.get(index).getPersian()));

        }
        if (nameSooreh.endsWith("و")) {
            nameSooreh = nameSooreh.substring(0, nameSooreh.length() - 1);

        }
        txtTitle.setText(nameSooreh);

        setContentRecyclerView();

    }

    /**
     * Handles the whole book, by pages, with a random start. After the increment, numberOfAyePage
     * equals the reminder's count, and the start page is drawn from 1 to 604 minus that count.
     * Example: a count of 2 gives a start from 1 to 602.
     */
    private void selectContent4() {
        numberOfAyePage++;
        counter = 0;
        quranContentlList = new ArrayList<>();
        quranModelList = dbQuran.quranDao().getAllQuranList();

        int maxStart = 604 - numberOfAyePage;
        int start = new Random().nextInt(maxStart - 1 + 1) + 1;
        int pageId = 0;

        // Verses before the start page are skipped. counter rises on each new page id, so the
        // first page counted is 1, and the break on the first verse of page count + 1 leaves count
        // pages when page ids are consecutive. Example: start 10 and count 2 take pages 10 and 11
        // and stop at the first verse of page 12.
        for (int index = 0; index < quranModelList.size(); index++) {

            if (start <= quranModelList.get(index).getPage_id()) {

                if (quranModelList.get(index).getPage_id() != pageId) {
                    counter++;
                    pageId = quranModelList.get(index).getPage_id();
                }
                if (counter > numberOfAyePage)
                    break;
                int
                        quran_id = quranModelList.get(index).getQuran_id();
                if (!nameSooreh.contains(sooreha[quranModelList.get(index).getChapter_id() - 1]))
                    nameSooreh += (" " + sooreha[quranModelList.get(index).getChapter_id() - 1] + " و");
                for (int j = 0; j < quranFaList.size(); j++) {
                    if (quranFaList.get(j).getTr_id() == quran_id) {
                        fa_text = quranFaList.get(j).getVerse_text();
                    }
                }
                QuranContentModel x = new QuranContentModel(
                        quranModelList.get(index).getChapter_id(),
                        quranModelList.get(index).getHizb_id(),
                        quranModelList.get(index).getJuz_id(),
                        quranModelList.get(index).isBelrotro(),
                        quranModelList.get(index).getPage_id(),
                        quranModelList.get(index).getQuran_id(),
                        quranModelList.get(index).getVerse_id(),
                        quranModelList.get(index).getArabic(), quranModelList.get(index).getPersian());
                quranContentlList.add(x);

            }
        }
        setContentRecyclerView();
        if (nameSooreh.endsWith("و")) {
            nameSooreh = nameSooreh.substring(0, nameSooreh.length() - 1);

        }

        txtTitle.setText(nameSooreh);
    }

    /**
     * Handles the chosen soorehs, by verses, continuing from saved progress. Progress here is a
     * chapter id in lastSoorehRead and a verse's quran id in lastAyePAgeRead. The scan walks the
     * whole list in its own order and keeps only verses whose chapter is chosen.
     */
    private void selectContent5() {
        counter = 0;
        int
                lastSoorehRead = quranReminderTable.getLastSoorehRead(),
                lastAyePagetRead = quranReminderTable.getLastAyePAgeRead();
        quranContentlList = new ArrayList<>();
        quranModelList = dbQuran.quranDao().getAllQuranList();
        for (int i = 0; i < quranModelList.size() && !finishTask; i++) {
            for (int j = 0; j < chooseSooreh.size(); j++) {

                // A verse is kept only if its chapter matches a chosen entry whose getIdq value is
                // at least the saved chapter value.
                if (quranModelList.get(i).getChapter_id() == chooseSooreh.get(j).getNum() &&
                        chooseSooreh.get(j).getIdq() >= lastSoorehRead) {
                    // While the counter is within the limit, the verse is added if its quran id is
                    // at least the saved one. The first matching verse after the batch is full
                    // sets finishTask instead, which ends the outer loop after this pass.
                    if (counter <= numberOfAyePage) {
                        int
                                quran_id = quranModelList.get(i).getQuran_id();
                        if (quran_id >= lastAyePagetRead) {

                            for (int k = 0; k < quranFaList.size(); k++) {
                                if (quranFaList.get(k).getTr_id() == quran_id) {
                                    fa_text = quranFaList.get(k).getVerse_text();
                                }
                            }
                            if (!nameSooreh.contains(sooreha[chooseSooreh.get(j).getNum() - 1]))
                                nameSooreh += (" " + sooreha[chooseSooreh.get(j).getNum() - 1] + " و");
                            quranContentlList.add(new QuranContentModel(
                                    quranModelList.get(i).getChapter_id(),
                                    quranModelList.get(i).getHizb_id(),
                                    quranModelList.get(i).getJuz_id(),
                                    quranModelList.get(i).isBelrotro(),
                                    quranModelList.get(i).getPage_id(),
                                    quranModelList.get(i).getQuran_id(),
                                    quranModelList.get(i).getVerse_id(),
                                    quranModelList.get(i).getArabic(), quranModelList.get(i).getPersian()));

                            counter++;

                        }
                    }
                    else
                        finishTask=true;
                }

            }
            // Runs for every visited index, so after a stop it holds the index of the verse that
            // did not fit. That verse's quran id is saved, and the >= test above shows it first
            // next time. Example: a count of 3 adds three verses, and the fourth matching verse
            // sets finishTask and becomes the saved position. Without a stop, it ends at the
            // list's last index.
            lastAyehToday = i;
        }

        if (nameSooreh.endsWith("و")) {
            nameSooreh = nameSooreh.substring(0, nameSooreh.length() - 1);

        }
        txtTitle.setText(nameSooreh);
        setContentRecyclerView();

        quranReminderTable.setLastAyePAgeRead(quranModelList.get(lastAyehToday).getQuran_id());
        quranReminderTable.setLastSoorehRead(quranModelList.get(lastAyehToday).getChapter_id());
        myUser.updateDataQuran(quranReminderTable);
        if (!SharedPrefManager.isGuest(getApplicationContext()))
            updateServer(quranReminderTable);

    }

    /**
     * Handles the chosen soorehs, by pages, continuing from saved progress. Like selectContent, it
     * saves the list index of the last verse added in lastSoorehRead and that verse's page id in
     * lastAyePAgeRead. After the increment, numberOfAyePage equals the reminder's page count.
     */
    private void selectContent6() {
        numberOfAyePage++;
        counter = 0;
        int
                lastSoorehRead = quranReminderTable.getLastSoorehRead();
        // A saved index of 0 means nothing read, so scanning starts at index 0.
        if (lastSoorehRead == 0)
            lastSoorehRead = -1;
        quranReminderTable.getLastAyePAgeRead();
        quranContentlList = new ArrayList<>();
        quranModelList = dbQuran.quranDao().getAllQuranList();
        // aa holds the page id of the last verse counted; it starts at 0 so that the first
        // matching verse counts as page 1.
        int aa = 0;

        for (int i = lastSoorehRead + 1; i < quranModelList.size(); i++) {
            for (int j = 0; j < chooseSooreh.size(); j++) {
                if (quranModelList.get(i).getChapter_id() == chooseSooreh.get(j).getNum()) {

                    int
                            quran_id = quranModelList.get(i).getQuran_id(),
                            pageId = quranModelList.get(i).getPage_id();
                    if (pageId != aa) {
                        counter++;
                        aa = pageId;
                    }
                    // This break leaves only the inner loop over chosen soorehs. counter never
                    // falls, so every later matching verse hits it too, and nothing more is added
                    // while the outer loop runs to the end.
                    if (counter > numberOfAyePage)
                        break;
                    if (!nameSooreh.contains(sooreha[quranModelList.get(i).getChapter_id() - 1]))
                        nameSooreh += (" " + sooreha[quranModelList.get(i).getChapter_id() - 1] + " و");
                    for (int k = 0; k < quranFaList.size(); k++) {
                        if (quranFaList.get(k).getTr_id() == quran_id) {
                            fa_text = quranFaList.get(k).getVerse_text();
                        }
                    }
                    quranContentlList.add(new QuranContentModel(
                            quranModelList.get(i).getChapter_id(),
                            quranModelList.get(i).getHizb_id(),
                            quranModelList.get(i).getJuz_id(),
                            quranModelList.get(i).isBelrotro(),
                            quranModelList.get(i).getPage_id(),
                            quranModelList.get(i).getQuran_id(),
                            quranModelList.get(i).getVerse_id(),
                            quranModelList.get(i).getArabic(), quranModelList.get(i).getPersian()));

                    // Set only when a verse is added, so it stays at the last verse shown.
                    lastAyehToday = i;
                }
            }
        }
        setContentRecyclerView();

        if (nameSooreh.endsWith("و")) {
            nameSooreh = nameSooreh.substring(0, nameSooreh.length() - 1);

        }
        txtTitle.setText(nameSooreh);

        quranReminderTable.setLastAyePAgeRead(quranModelList.get(lastAyehToday).getPage_id());
        quranReminderTable.setLastSoorehRead(lastAyehToday);
        myUser.updateDataQuran(quranReminderTable);
        if (!SharedPrefManager.isGuest(getApplicationContext()))
            updateServer(quranReminderTable);

    }

    /**
     * Handles the chosen soorehs, by verses, with a random start. quranModelListSelect is rebuilt
     * with the verses of each chosen sooreh, in the order the soorehs were chosen. Then
     * numberOfAyePage + 1 consecutive entries from a random index are shown, and no progress is
     * saved.
     */
    private void selectContent7() {
        counter = 0;
        quranContentlList = new ArrayList<>();
        quranModelListSelect = new ArrayList<>();

        quranModelList = dbQuran.quranDao().getAllQuranList();

        for (int i = 0; i < chooseSooreh.size(); i++) {
            for (int j = 0; j < quranModelList.size(); j++) {

                if (quranModelList.get(j).getChapter_id() == chooseSooreh.get(i).getNum()) {
                    quranModelListSelect.add(quranModelList.get(j));
                }
            }
        }

        // Example: 10 selected verses and a count of 3 give maxStart 8, so start is 1 to 8; start
        // 8 would reach index 10, which the size check below skips.
        int maxStart = quranModelListSelect.size() - numberOfAyePage;

        // When maxStart is positive the start lies in [1, maxStart]; a zero or negative maxStart starts at index 0.
        int start;
        if (maxStart <= 0)
            start = 0;
        else
            start = new Random().nextInt(maxStart - 1 + 1) + 1;

        for (int index = start; index <= start + numberOfAyePage; index++) {

            if (index < quranModelListSelect.size()) {
                if (!nameSooreh.contains(sooreha[quranModelListSelect.get(index).getChapter_id() - 1]))
                    nameSooreh += (" " + sooreha[quranModelListSelect.get(index).getChapter_id() - 1] + " و");
                int
                        quran_id = quranModelListSelect.get(index).getQuran_id();
                for (int j = 0; j < quranFaList.size(); j++) {
                    if (quranFaList.get(j).getTr_id() == quran_id) {
                        fa_text = quranFaList.get(j).getVerse_text();
                    }
                }
                quranContentlList.add(new QuranContentModel(
                        quranModelListSelect.get(index).getChapter_id(),
                        quranModelListSelect.get(index).getHizb_id(),
                        quranModelListSelect.get(index).getJuz_id(),
                        quranModelListSelect.get(index).isBelrotro(),
                        quranModelListSelect.get(index).getPage_id(),
                        quranModelListSelect.get(index).getQuran_id(),
                        quranModelListSelect.get(index).getVerse_id(),
                        quranModelListSelect.get(index).getArabic(), quranModelListSelect.get(index).getPersian()));

                fa_text = "";
                counter++;
            }

        }

        if (nameSooreh.endsWith("و")) {
            nameSooreh = nameSooreh.substring(0, nameSooreh.length() - 1);

        }
        txtTitle.setText(nameSooreh);

        setContentRecyclerView();


    }

    /**
     * Handles the chosen soorehs, by pages, with a random start. Verses of the chosen soorehs are
     * copied with their page ids renumbered from 1. A random start page is drawn from that range,
     * and numberOfAyePage pages are shown from it, that being the reminder's count after the
     * increment; no progress is saved.
     */
    private void selectContent8() {
        counter = 0;
        numberOfAyePage++;
        quranContentlList = new ArrayList<>();
        quranModelList = dbQuran.quranDao().getAllQuranList();
        // renumber the pages of the chosen soorehs from 1
        int pageId = 1;
        for (int j = 0; j < chooseSooreh.size(); j++) {
            for (int i = 0; i < quranModelList.size(); i++) {

                if (quranModelList.get(i).getChapter_id() == chooseSooreh.get(j).getNum()) {
                    // The new-page check compares with the previous verse in the full list, not
                    // the last copied verse, and is skipped for the first copied verse so
                    // numbering starts at 1. Example: a chosen sooreh whose first verse shares a
                    // page with the verse before it in the book keeps the current number.
                    if (i > 0 && !quranModelListSelect.isEmpty()) {
                        if (quranModelList.get(i).getPage_id() != quranModelList.get(i - 1).getPage_id()) {
                            pageId++;

                        }
                    }

                    quranModelListSelect.add(
                            new QuranModel(quranModelList.get(i).getQuran_id(),
                                    quranModelList.get(i).getArabic(),
                                    quranModelList.get(i).getChapter_id(),
                                    quranModelList.get(i).getVerse_id(),
                                    quranModelList.get(i).getJuz_id(),
                                    quranModelList.get(i).getHizb_id(),

                                    pageId,
                                    quranModelList.get(i).getPersian(),
                                    quranModelList.get(i).isBelrotro()));
                }
            }
        }
        // pageId now equals the number of renumbered pages. Example: 10 pages and a count of 3
        // give maxStart 7, so start is 1 to 7. 2 pages and a count of 3 give -1, which is replaced
        // by 2, so start is 1 or 2. A maxStart of 0 or 1 fixes start at 1.
        int maxStart = pageId - numberOfAyePage ;
        if (maxStart<0)
            maxStart=pageId;
        int start;
        if (maxStart - 1 >0)
            start = new Random().nextInt(maxStart - 1 + 1) + 1;
        else
        start = 1;
        int pageId2 = 0;

        // Counts pages the same way as selectContent4: counter is 1 on the start page, and the
        // loop stops on the first verse of the page after count pages.
        for (int index = 0; index < quranModelListSelect.size(); index++) {

            if (quranModelListSelect.get(index).getPage_id() >= start) {

                if (quranModelListSelect.get(index).getPage_id() != pageId2) {
                    counter++;
                    pageId2 = quranModelListSelect.get(index).getPage_id();
                }
                if (counter > numberOfAyePage)
                    break;
                if (!nameSooreh.contains(sooreha[quranModelListSelect.get(index).getChapter_id() - 1]))
                    nameSooreh += (" " + sooreha[quranModelListSelect.get(index).getChapter_id() - 1] + " و");
                int
                        quran_id = quranModelListSelect.get(index).getQuran_id();
                for (int j = 0; j < quranFaList.size(); j++) {
                    if (quranFaList.get(j).getTr_id() == quran_id) {
                        fa_text = quranFaList.get(j).getVerse_text();
                    }
                }
                QuranContentModel x = new QuranContentModel(
                        quranModelListSelect.get(index).getChapter_id(),
                        quranModelListSelect.get(index).getHizb_id(),
                        quranModelListSelect.get(index).getJuz_id(),
                        quranModelListSelect.get(index).isBelrotro(),
                        quranModelListSelect.get(index).getPage_id(),
                        quranModelListSelect.get(index).getQuran_id(),
                        quranModelListSelect.get(index).getVerse_id(),
                        quranModelListSelect.get(index).getArabic(),
                        quranModelListSelect.get(index).getPersian());
                quranContentlList.add(x);

            }
        }
        if (nameSooreh.endsWith("و")) {
            nameSooreh = nameSooreh.substring(0, nameSooreh.length() - 1);
        }
        txtTitle.setText(nameSooreh);
        setContentRecyclerView();

    }

    /**
     * Sends the reminder's state to the server as a recurring-event update; both callers call it
     * only for non-guest users, after saving progress locally. The whole reminder, progress
     * included, goes as Gson JSON in the value field. The event carries type id 4, seven
     * recurring-pattern entries numbered 0 to 6, and the reminder's id, hour, minute and title.
     */
    private void updateServer(QuranReminderTable
                                      myQuranReminder) {
        ArrayList<EventRecurringPattern> eventRecurringPattern = new ArrayList<>();
        for (int i = 0; i < 7; i++)
            eventRecurringPattern.add(new EventRecurringPattern(i));

        AddEventModel addEventModel = new AddEventModel();
        addEventModel.setEventTypeId(4);
        addEventModel.setUserEventId(myQuranReminder.getId());
        addEventModel.setHour(myQuranReminder.getHour());
        addEventModel.setMinute(myQuranReminder.getMinute());
        addEventModel.setIsRecurring(true);
        addEventModel.setTitle(myQuranReminder.getTit());
        addEventModel.setEventRecurringPattern(eventRecurringPattern);

        Gson gson = new Gson();
        String myQuranReminderString = gson.toJson(myQuranReminder);
        addEventModel.setValue(myQuranReminderString);
        String token = SharedPrefManager.getTokenAuthorization(getApplicationContext());
        // Creates mApiService here; deleteFromServer uses the same field.
        mApiService = new RetrofitClientNew(getApplicationContext()).getmService();
        Call<JsonObject> callUpdateEvent = mApiService.UpdateEvent("bearer " + token, addEventModel);
        // Both callbacks are empty, so the result of the update is ignored, unlike
        // deleteFromServer, which sets the sync flag on failure.
        callUpdateEvent.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });

    }
}
