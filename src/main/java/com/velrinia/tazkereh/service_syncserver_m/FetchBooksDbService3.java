/*
 * Copies three books from SQLite helper databases into separate Room databases on a background
 * thread, then may open the screen for the book that asked for it. onStartCommand starts a
 * one-second logging tick, keeps the "name" extra in title, creates the three helpers and launches
 * a thread. That thread runs fetchAdiyeDb, fetchSahifeDb and fetchNahjDb in that order while
 * holding a lock on the class. Each fetch method clears its Room tables and then inserts the
 * source rows one at a time, using the shared cursor and model fields as scratch space. The last
 * method stops the tick, posts title on EventBus, opens an activity chosen by title and stops the
 * service for the recorded start id.
 */
package com.velrinia.tazkereh.service_syncserver_m;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.room.Room;

import com.velrinia.tazkereh.activity.adiye.AdiyeActivity;
import com.velrinia.tazkereh.activity.nahj.NahjActivity;
import com.velrinia.tazkereh.activity.sahife.SahifeActivity;
import com.velrinia.tazkereh.db.ext.MyAdiyeDatabase;
import com.velrinia.tazkereh.db.ext.MyNahjDatabase;
import com.velrinia.tazkereh.db.ext.MySahifeDatabase;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeContentModelDb;
import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeTitleModelDb;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjContentModelDb;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjHekmatTitleModelDb;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjKhotbeTitleModelDb;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjNamehTitleModelDb;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjTitleModelDb;
import com.velrinia.tazkereh.dbroom.models.sahife.SahifeContentModelDb;
import com.velrinia.tazkereh.dbroom.models.sahife.SahifeTitleModelDb;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FetchBooksDbService3 extends Service {
    /**
     * Each fetch method reassigns these cursors for its own queries and closes them in a finally
     * block, so they only matter during a single copy step.
     */
    Cursor titleCursor;
    Cursor contentCursor;
    Cursor thirdCursor;
    AppDatabase dbQuran;
    AppDatabase dbQuranFa;
    AppDatabase dbChapter;
    /**
     * Each Room handle is built at the start of its fetch step and closed when that step ends, so
     * it is only open on the worker thread.
     */
    AppDatabase dbAdiyeTitle;
    AppDatabase dbAdiyeContent;
    AppDatabase dbSahifeTitle;
    AppDatabase dbSahifeContent;
    AppDatabase dbNahjTitle;
    AppDatabase dbNahjContent;
    AppDatabase dbNahjNamehTitle;
    AppDatabase dbNahjKhotbeTitle;
    AppDatabase dbNahjHekmatTitle;

    /**
     * The helpers are created in onStartCommand before the worker starts; the fetch methods read
     * from them through getWritableDatabase.
     */
    public MyNahjDatabase nahjDatabase;
    /**
     * Model fields act as holders for the row being inserted and are overwritten on every loop
     * pass; the hekmat and khotbe holders are first assigned in fetchNahjDb.
     */
    public NahjTitleModelDb nahjTitleModelDb;
    public NahjContentModelDb nahjContentModelDb;
    public NahjNamehTitleModelDb nahjNamehTitleModelDb;
    public NahjHekmatTitleModelDb nahjHekmatTitleModelDb;
    public NahjKhotbeTitleModelDb nahjKhotbeTitleModelDb;

    public MyAdiyeDatabase adiyeDatabase;
    public AdiyeTitleModelDb adiyeTitleModelDb;
    public AdiyeContentModelDb adiyeContentModelDb;

    public MySahifeDatabase sahifeDatabase;
    public SahifeTitleModelDb sahifeTitleModelDb;
    public SahifeContentModelDb sahifeContentModelDb;

    /**
     * A Handler built without a looper uses the looper of the thread that creates it, which for a
     * service is the main thread; the constructor replaces this instance with another one made the
     * same way.
     */
    private Handler handlerCounting=new Handler();
    /**
     * Only feeds the tick log; it grows by one per second until the tick is removed.
     */
    int counter=0;
    /**
     * Starts empty so the equals checks in fetchNahjDb work when no extra arrives; in that case no
     * activity is opened.
     */
    String title="";
    /**
     * Written inside the locked block so that stopSelf at the end uses the start id of the run
     * that just finished.
     */
    private int runStartId;

    public FetchBooksDbService3() {
        this.handlerCounting = new Handler();
        Log.i("task", "StayService: ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // The runnable reposts itself every 1000 ms, so the chain runs until
        // removeCallbacksAndMessages clears it in fetchNahjDb; each further start adds another
        // chain, and that one call removes them all.
        handlerCounting.post(new Runnable() {
            @Override
            public void run() {
                handlerCounting.postDelayed(this, 1000);
                Log.i("timerr-->", "run"+counter++);

            }
        });
        // title is only replaced when a "name" extra is present, so a start without it keeps the
        // value from an earlier start.
        if(intent!=null && intent.getExtras()!=null) {
            if (intent.getStringExtra("name")!=null)
                title = intent.getStringExtra("name");
        }
        sahifeDatabase = new MySahifeDatabase(this);
        sahifeTitleModelDb=new SahifeTitleModelDb();
        sahifeContentModelDb=new SahifeContentModelDb();

        nahjDatabase = new MyNahjDatabase(this);
        nahjTitleModelDb=new NahjTitleModelDb();
        nahjContentModelDb=new NahjContentModelDb();
        nahjNamehTitleModelDb=new NahjNamehTitleModelDb();

        adiyeDatabase = new MyAdiyeDatabase(this);
        adiyeTitleModelDb=new AdiyeTitleModelDb();
        adiyeContentModelDb=new AdiyeContentModelDb();
        Log.i("timerr-->", "start");
        // Locking on the class object makes concurrent starts copy one after another rather than
        // interleave, since they share the cursor and model fields.
        Thread thread = new Thread() {
            @Override
            public void run() {

                synchronized (FetchBooksDbService3.class) {
                    runStartId = startId;
                    FetchBooksDbService3.this.fetchAdiyeDb();
                    FetchBooksDbService3.this.fetchSahifeDb();
                    FetchBooksDbService3.this.fetchNahjDb();
                }
            }
        };
        thread.start();
                // If the process is killed, START_STICKY lets the system recreate the service with
                // a null intent, so title stays empty and no activity is opened at the end.
                return START_STICKY;
    }
    /**
     * Copies the DoaMenu titles and the DoaText rows from the Adiye helper into two Room files.
     */
    private void fetchAdiyeDb() {
        // fallbackToDestructiveMigration drops the Room file on a schema version change instead of
        // failing; the rebuild below refills it either way.
        dbAdiyeTitle = Room.databaseBuilder(getApplicationContext(), AppDatabase.class,
                "adiyetitlemodeldb").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        SQLiteDatabase db = adiyeDatabase.getWritableDatabase();
        titleCursor = db.rawQuery("SELECT * FROM DoaMenu", null);
       // clearDB runs before any insert, so running this step again rebuilds the table instead of
       // stacking a second copy on the first.
       dbAdiyeTitle.adiyeTitleDao().clearDB();
        try {
            while (titleCursor.moveToNext()) {
                // getColumnIndex returns -1 for a missing column and reading index -1 throws, so
                // these names must match the source table exactly.
                int iDoaId = titleCursor.getInt(titleCursor.getColumnIndex("doaId"));
                String strDoaName = titleCursor.getString(titleCursor.getColumnIndex("DoaName"));
                if (strDoaName != null) {
                    // "\r\n" is removed before "\n" so both line-ending styles vanish; for example
                    // "a\r\nb\nc" becomes "abc", while a lone "\r" would remain.
                    strDoaName = strDoaName.replace("\r\n", "").replace("\n", "");

                }
                adiyeTitleModelDb=new AdiyeTitleModelDb(iDoaId,strDoaName,false);
                dbAdiyeTitle.adiyeTitleDao().insertAll(adiyeTitleModelDb);
            }
        } finally {
            titleCursor.close();
        }

        // The content rows live in their own Room file under a different name but use the same
        // AppDatabase class.
        dbAdiyeContent = Room.databaseBuilder(getApplicationContext(), AppDatabase.class,
                "adiyecontentmodeldb").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        contentCursor = db.rawQuery("SELECT * FROM DoaText", null);
        dbAdiyeContent.adiyeContentDao().clearDB();
        try {
            while (contentCursor.moveToNext()) {
                int id = contentCursor.getInt(contentCursor.getColumnIndex("id"));
                String farsiText = contentCursor.getString(contentCursor.getColumnIndex("translation"));
                String arabicText = contentCursor.getString(contentCursor.getColumnIndex("original"));

                // A column named "order" is read by name here, so its value does not depend on
                // where the column sits in the table.
                int order = contentCursor.getInt(contentCursor.getColumnIndex("order"));
                int titleId = contentCursor.getInt(contentCursor.getColumnIndex("DoaId"));
                if (arabicText != null) {
                    arabicText = arabicText.replace("\r\n", "").replace("\n", "");

                }
                if (farsiText != null) {
                    farsiText = farsiText.replace("\r\n", "").replace("\n", "");
                }
                adiyeContentModelDb=new AdiyeContentModelDb(id,farsiText,arabicText,order,titleId);
                dbAdiyeContent.adiyeContentDao().insertAll(adiyeContentModelDb);
            }
        } finally {
            contentCursor.close();
        }
        // Both Room files stay open until both copies are done, then close together.
        dbAdiyeTitle.close();
        dbAdiyeContent.close();
    }
    /**
     * Same clear-then-copy pattern as fetchAdiyeDb for the Sahife helper, but the text is stored
     * without stripping line breaks.
     */
    private void fetchSahifeDb() {
        dbSahifeTitle = Room.databaseBuilder(getApplicationContext(), AppDatabase.class,
                "sahifetitlemodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        SQLiteDatabase db = sahifeDatabase.getWritableDatabase();
        // tbl_title is read from the Sahife helper; fetchNahjDb reads a table of the same name
        // from a different helper file.
        titleCursor = db.rawQuery("SELECT * FROM tbl_title", null);
        dbSahifeTitle.sahifeTitleDao().clearDB();
        try {
            while (titleCursor.moveToNext()) {
                int titleId = titleCursor.getInt(titleCursor.getColumnIndex("id"));
                String titleText = titleCursor.getString(titleCursor.getColumnIndex("title"));
                String arabicText = titleCursor.getString(titleCursor.getColumnIndex("arabic"));
                String farsiText = titleCursor.getString(titleCursor.getColumnIndex("translation"));

                 sahifeTitleModelDb=new SahifeTitleModelDb(titleId,titleText,arabicText,farsiText,false);
                 dbSahifeTitle.sahifeTitleDao().insertAll(sahifeTitleModelDb);
            }
        } finally {
            titleCursor.close();
        }
        dbSahifeContent = Room.databaseBuilder(getApplicationContext(), AppDatabase.class,
                "sahifecontentmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        contentCursor = db.rawQuery("SELECT * FROM tbl_content", null);
        dbSahifeContent.sahifeContentDao().clearDB();
        try {
            while (contentCursor.moveToNext()) {
                String arabicText = contentCursor.getString(contentCursor.getColumnIndex("arabic"));
                String farsiText = contentCursor.getString(contentCursor.getColumnIndex("translation"));
                int iTitleId = contentCursor.getInt(contentCursor.getColumnIndex("title_id"));
                sahifeContentModelDb=new SahifeContentModelDb(arabicText,farsiText,iTitleId);
                dbSahifeContent.sahifeContentDao().insertAll(sahifeContentModelDb);
            }
        } finally {
            contentCursor.close();
        }
        dbSahifeTitle.close();
        dbSahifeContent.close();
    }
    /**
     * Copies all Nahj titles, splits them by content_type_id into three more Room files, copies
     * the content rows, then runs the end-of-run steps for the whole service.
     */
    private void fetchNahjDb() {
        dbNahjTitle = Room.databaseBuilder(getApplicationContext(), AppDatabase.class,
                "nahjtitlemodeldb").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        SQLiteDatabase db = nahjDatabase.getWritableDatabase();
        titleCursor = db.rawQuery("SELECT * FROM tbl_title", null);
        dbNahjTitle.nahjTitleDao().clearDB();
        try {
            while (titleCursor.moveToNext()) {
                int titleId = titleCursor.getInt(titleCursor.getColumnIndex("id"));
                String titleText = titleCursor.getString(titleCursor.getColumnIndex("title"));
                int contentTypeId=titleCursor.getInt(titleCursor.getColumnIndex("content_type_id"));
                nahjTitleModelDb=new NahjTitleModelDb(titleId,titleText,contentTypeId,false);
                dbNahjTitle.nahjTitleDao().insertAll(nahjTitleModelDb);
            }
        } finally {
            titleCursor.close();
        }

        dbNahjNamehTitle = Room.databaseBuilder(getApplicationContext(), AppDatabase.class,
                "nahjnamehtitlemodeldb").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbNahjHekmatTitle = Room.databaseBuilder(getApplicationContext(), AppDatabase.class,
                "nahjhekmattitlemodeldb").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbNahjKhotbeTitle = Room.databaseBuilder(getApplicationContext(), AppDatabase.class,
                "nahjkhotbetitlemodeldb").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        // The split reads back the titles just stored in Room rather than the cursor, so it sees
        // exactly what was inserted above.
        List<NahjTitleModelDb> nahjTitleList=dbNahjTitle.nahjTitleDao().getAllNahjTitleList();
        dbNahjNamehTitle.nahjNamehTitleDao().clearDB();
        dbNahjHekmatTitle.nahjHekmatTitleDao().clearDB();
        dbNahjKhotbeTitle.nahjKhotbeTitleDao().clearDB();

        for (int i=0;i<nahjTitleList.size();i++){

            // Type 1 goes to the hekmat file, 2 to nameh and 3 to khotbe; a title with type 2, for
            // example, lands only in nahjnamehtitlemodeldb, and any other value is copied to none
            // of the three.
            if (nahjTitleList.get(i).getContent_type_id()==1){
                nahjHekmatTitleModelDb=new NahjHekmatTitleModelDb(nahjTitleList.get(i).getId_(),
                        nahjTitleList.get(i).getTitle(),
                        nahjTitleList.get(i).getContent_type_id(),
                        false);
                dbNahjHekmatTitle.nahjHekmatTitleDao().insertAll(nahjHekmatTitleModelDb);
            }
            else if (nahjTitleList.get(i).getContent_type_id()==2){
                nahjNamehTitleModelDb=new NahjNamehTitleModelDb(nahjTitleList.get(i).getId_(),
                        nahjTitleList.get(i).getTitle(),
                        nahjTitleList.get(i).getContent_type_id(),
                        false);
                dbNahjNamehTitle.nahjNamehTitleDao().insertAll(nahjNamehTitleModelDb);
            }
            else if (nahjTitleList.get(i).getContent_type_id()==3){
                nahjKhotbeTitleModelDb=new NahjKhotbeTitleModelDb(nahjTitleList.get(i).getId_(),
                        nahjTitleList.get(i).getTitle(),
                        nahjTitleList.get(i).getContent_type_id(),
                        false);
                dbNahjKhotbeTitle.nahjKhotbeTitleDao().insertAll(nahjKhotbeTitleModelDb);
            }
            else {
                nahjTitleList.get(i).getContent_type_id();
            }
        }

        dbNahjContent = Room.databaseBuilder(getApplicationContext(), AppDatabase.class,
                "nahjcontentmodeldb").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        // The content query reuses the Nahj helper connection opened for the titles.
        contentCursor = db.rawQuery("SELECT * FROM tbl_content", null);
        dbNahjContent.nahjContentDao().clearDB();
        try {
            while (contentCursor.moveToNext()) {
                int id = contentCursor.getInt(contentCursor.getColumnIndex("id"));
                String arabicText = contentCursor.getString(contentCursor.getColumnIndex("arabic_text"));
                String farsiText = contentCursor.getString(contentCursor.getColumnIndex("persian_text"));

                int iTitleId = contentCursor.getInt(contentCursor.getColumnIndex("tbl_title_id"));
                nahjContentModelDb=new NahjContentModelDb(id,arabicText,farsiText,iTitleId);

                dbNahjContent.nahjContentDao().insertAll(nahjContentModelDb);
            }
        } finally {
            contentCursor.close();
        }
        dbNahjTitle.close();
        dbNahjNamehTitle.close();
        dbNahjHekmatTitle.close();
        dbNahjKhotbeTitle.close();
        dbNahjContent.close();
        Log.i("timerr-->", "finish");
        // Stopping the tick here, after all three copies, ends every logging chain this service
        // posted.
        handlerCounting.removeCallbacksAndMessages(null);
        // title is posted even when empty, and only after all three books have been copied.
        EventBus.getDefault().post(title);
        if (title.equals("adiye_initializing")) {
            Intent i = new Intent(this, AdiyeActivity.class);
            // A Service is not an activity context, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
         else if (title.equals("nahj_initializing")) {
            Intent i = new Intent(this, NahjActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
        else if (title.equals("sahife_initializing")) {
            Intent i = new Intent(this, SahifeActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
        // Stopped explicitly, so START_STICKY does not bring the service back for this run. A
        // newer start keeps the service alive until its own run finishes.
        stopSelf(runStartId);

    }
    /**
     * Returns null because the service is only started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
