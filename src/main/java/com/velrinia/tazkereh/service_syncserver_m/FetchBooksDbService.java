/*
 * Copies three bundled SQLite book databases (sahife, adiye, nahj), opened through their helper
 * classes, into Room databases so that DAOs can read them. Each copy clears its Room table, walks
 * a rawQuery cursor and inserts one model per row. The nahj titles are then read back from Room
 * and split by content type into three more databases. While this runs, a handler logs a heartbeat
 * once a second. After all copies finish, the "name" extra is posted on the EventBus and, for
 * three known values, the matching book screen is started.
 */
package com.velrinia.tazkereh.service_syncserver_m;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.Nullable;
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

public class FetchBooksDbService extends IntentService {


    /**
     * Created when the service object is constructed, so it is bound to that thread's looper and
     * its posts run there, not on the worker thread that does the copying.
     */
    private final Handler handlerCounting = new Handler();
    /**
     * Heartbeat tick count, logged and then incremented, so the first tick prints run0 and the
     * fifth prints run4.
     */
    int counter = 0;

    /**
     * Each Room field is assigned inside the fetch method for its book and closed in
     * onHandleIntent only after all fetches have run.
     */
    AppDatabase dbChapter ,
            dbAdiyeTitle, dbAdiyeContent,
            dbNahjTitle, dbNahjNamehTitle, dbNahjHekmatTitle, dbNahjKhotbeTitle, dbNahjContent
            ,dbSahifeTitle,dbSahifeContent,dbQuran,dbQuranFa;


    public MyAdiyeDatabase adiyeDatabase;
    public AdiyeTitleModelDb adiyeTitleModelDb;
    public AdiyeContentModelDb adiyeContentModelDb;


    public MyNahjDatabase nahjDatabase;
    public NahjTitleModelDb nahjTitleModelDb;
    public NahjContentModelDb nahjContentModelDb;
    public NahjNamehTitleModelDb nahjNamehTitleModelDb;
    public NahjHekmatTitleModelDb nahjHekmatTitleModelDb;
    public NahjKhotbeTitleModelDb nahjKhotbeTitleModelDb;


    public MySahifeDatabase sahifeDatabase;
    public SahifeTitleModelDb sahifeTitleModelDb;
    public SahifeContentModelDb sahifeContentModelDb;

    /**
     * Shared by the fetch methods; each method reassigns the cursor for its next query and closes
     * it in a finally block, so a failing row loop still releases it.
     */
    Cursor contentCursor,titleCursor;
    Cursor extraCursor;

    /**
     * Locals named title inside the fetch loops shadow this field, so copying rows never changes
     * the value used at the end.
     */
    String title ="";

    public FetchBooksDbService() {
        super("FetchBooksDbService");
    }

    @Override
    public void onDestroy() {
        // Stops the self-reposting heartbeat; without this the runnable would keep rescheduling
        // itself on the looper after the service is gone.
        handlerCounting.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {


        // Without a "name" extra, title stays empty, so the end of fetchNahjDb posts an empty
        // string and starts no activity.
        if (intent.getExtras() != null){
           if (intent.getStringExtra("name")!= null){
               title = intent.getStringExtra("name");
           }

        }



        // The runnable posts itself again 1000 ms ahead on every run, so it ticks about once a
        // second until onDestroy removes it.
        handlerCounting.post(new Runnable() {
            @Override
            public void run() {
                handlerCounting.postDelayed(this, 1000);
                Log.i("timerr-->","run"+(counter++));
            }
        });


        // The helpers must exist before the fetch methods call getWritableDatabase on them; the
        // model objects made here are replaced by the ones built for each row.
        sahifeDatabase = new MySahifeDatabase(this);
        sahifeTitleModelDb = new SahifeTitleModelDb();
        sahifeContentModelDb  = new SahifeContentModelDb();

        nahjDatabase = new MyNahjDatabase(this);
        nahjTitleModelDb = new NahjTitleModelDb();
        nahjContentModelDb  = new NahjContentModelDb();
        nahjNamehTitleModelDb = new NahjNamehTitleModelDb();


        adiyeDatabase = new MyAdiyeDatabase(this);
        adiyeTitleModelDb = new AdiyeTitleModelDb();
        adiyeContentModelDb  = new AdiyeContentModelDb();


        // The EventBus post and activity launch sit at the end of fetchNahjDb. It runs last, so
        // they happen after the sahife, adiye and nahj copies.
        fetchSahifeDb();
        fetchAdiyeDb();
        fetchNahjDb();

        // These closes depend on all three fetches having assigned the Room fields; a close moved
        // above its fetch would act on a field that is still null.
        dbAdiyeTitle.close();
        dbAdiyeContent.close();
        dbSahifeTitle.close();
        dbSahifeContent.close();
        dbNahjTitle.close();
        dbNahjNamehTitle.close();
        dbNahjHekmatTitle.close();
        dbNahjKhotbeTitle.close();
        dbNahjContent.close();
        sahifeDatabase.close();
        nahjDatabase.close();
        adiyeDatabase.close();

    }



    /**
     * Copies DoaMenu into the adiye title database and DoaText into the adiye content database,
     * reading both through one writable handle on the bundled adiye file.
     */
    private void fetchAdiyeDb(){


        dbAdiyeTitle = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class,
                "adiyetitlemodeldb").allowMainThreadQueries().fallbackToDestructiveMigration().build();

        SQLiteDatabase adiyeDb = adiyeDatabase.getWritableDatabase();
        titleCursor = adiyeDb.rawQuery("SELECT * FROM DoaMenu",null);

        // Clearing before inserting means a rerun replaces the table instead of adding a second
        // copy of every row.
        dbAdiyeTitle.adiyeTitleDao().clearDB();
        try {

            while (titleCursor.moveToNext()) {
                int id = titleCursor.getInt(titleCursor.getColumnIndex("doaId"));
                String title = titleCursor.getString(titleCursor.getColumnIndex("DoaName"));

                if (title!= null){
                    // Line breaks are stripped with "\r\n" removed first, so "a\r\nb" becomes
                    // "ab"; removing "\n" first would leave "a\rb". A NULL column comes back as
                    // null and is stored as null.
                    title=  title.replace("\r\n","").replace("\n","");
                }

                // Every copied title starts with the boolean flag set to false.
                adiyeTitleModelDb = new AdiyeTitleModelDb(id,title,false);
                dbAdiyeTitle.adiyeTitleDao().insertAll(adiyeTitleModelDb);

            }




        } finally {
            titleCursor.close();
        }


        dbAdiyeContent = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class,
                "adiyecontentmodeldb").allowMainThreadQueries().fallbackToDestructiveMigration().build();

        contentCursor = adiyeDb.rawQuery("SELECT * FROM DoaText",null);

        dbAdiyeContent.adiyeContentDao().clearDB();
        try {

            while (contentCursor.moveToNext()) {
                int id = contentCursor.getInt(contentCursor.getColumnIndex("id"));
                String translation = contentCursor.getString(contentCursor.getColumnIndex("translation"));
                String original = contentCursor.getString(contentCursor.getColumnIndex("original"));
                int order = contentCursor.getInt(contentCursor.getColumnIndex("order"));
                // DoaId ties each text row to the title row that has the same doaId value.
                int adiye_title_index = contentCursor.getInt(contentCursor.getColumnIndex("DoaId"));

                if (original!= null){
                    original=  original.replace("\r\n","").replace("\n","");
                }
                if (translation != null){
                    translation =  translation.replace("\r\n","").replace("\n","");
                }

                adiyeContentModelDb = new AdiyeContentModelDb(id,translation,original,order,adiye_title_index);
                dbAdiyeContent.adiyeContentDao().insertAll(adiyeContentModelDb);

            }




        } finally {
            contentCursor.close();
        }


    }


    /**
     * Copies tbl_title and tbl_content from the bundled sahife file into two Room databases,
     * clearing each one before filling it; unlike the adiye copy, text keeps its line breaks.
     */
    private void fetchSahifeDb() {


        dbSahifeTitle = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class,
                "sahifetitlemodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();

        SQLiteDatabase sahifeDb = sahifeDatabase.getWritableDatabase();
        titleCursor = sahifeDb.rawQuery("SELECT * FROM tbl_title",null);

        dbSahifeTitle.sahifeTitleDao().clearDB();
        try {

            while (titleCursor.moveToNext()) {
                int id = titleCursor.getInt(titleCursor.getColumnIndex("id"));
                String title = titleCursor.getString(titleCursor.getColumnIndex("title"));
                String arabic = titleCursor.getString(titleCursor.getColumnIndex("arabic"));
                String translation = titleCursor.getString(titleCursor.getColumnIndex("translation"));

                sahifeTitleModelDb = new SahifeTitleModelDb(id,title,arabic,translation,false);
                dbSahifeTitle.sahifeTitleDao().insertAll(sahifeTitleModelDb);

            }




        } finally {
            titleCursor.close();
        }



        dbSahifeContent = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class,
                "sahifecontentmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();

        contentCursor = sahifeDb.rawQuery("SELECT * FROM tbl_content",null);

        dbSahifeContent.sahifeContentDao().clearDB();
        try {

            while (contentCursor.moveToNext()) {
                // The "arabic" column goes into arabic and "translation" into translation. Both
                // are passed to the constructor in that order.
                String arabic = contentCursor.getString(contentCursor.getColumnIndex("arabic"));
                String translation = contentCursor.getString(contentCursor.getColumnIndex("translation"));
                // title_id is the only link from a content row to its title; the source id column
                // is not copied.
                int title_id = contentCursor.getInt(contentCursor.getColumnIndex("title_id"));

                sahifeContentModelDb = new SahifeContentModelDb(arabic,translation,title_id);
                dbSahifeContent.sahifeContentDao().insertAll(sahifeContentModelDb);

            }




        } finally {
            contentCursor.close();
        }

    }

    /**
     * Copies the nahj titles and content, and between those two steps derives three per-type title
     * databases from the titles just inserted.
     */
    private void fetchNahjDb() {



        dbNahjTitle = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class,
                "nahjtitlemodeldb").allowMainThreadQueries().fallbackToDestructiveMigration().build();

        SQLiteDatabase nahjDb = nahjDatabase.getWritableDatabase();
        titleCursor = nahjDb.rawQuery("SELECT * FROM tbl_title",null);

        dbNahjTitle.nahjTitleDao().clearDB();
        try {

            while (titleCursor.moveToNext()) {
                int id = titleCursor.getInt(titleCursor.getColumnIndex("id"));
                String title = titleCursor.getString(titleCursor.getColumnIndex("title"));
                int content_type_id = titleCursor.getInt(titleCursor.getColumnIndex("content_type_id"));
                nahjTitleModelDb = new NahjTitleModelDb(id,title,content_type_id,false);
                dbNahjTitle.nahjTitleDao().insertAll(nahjTitleModelDb);

            }




        } finally {
            titleCursor.close();
        }


        // type 2 => Nameh
        dbNahjNamehTitle = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class,
                "nahjnamehtitlemodeldb").allowMainThreadQueries().fallbackToDestructiveMigration().build();

        // type 1 => Hekmat
        dbNahjHekmatTitle = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class,
                "nahjhekmattitlemodeldb").allowMainThreadQueries().fallbackToDestructiveMigration().build();

        // type 3 => Khotbe
        dbNahjKhotbeTitle = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class,
                "nahjkhotbetitlemodeldb").allowMainThreadQueries().fallbackToDestructiveMigration().build();





        // Reads back the titles inserted above, so the split reflects this run's copy and not the
        // closed source cursor.
        List<NahjTitleModelDb> myNahjTitleList = dbNahjTitle.nahjTitleDao().getAllNahjTitleList();


        dbNahjNamehTitle.nahjNamehTitleDao().clearDB();
        dbNahjHekmatTitle.nahjHekmatTitleDao().clearDB();
        dbNahjKhotbeTitle.nahjKhotbeTitleDao().clearDB();


        // Routes each title by content_type_id to one of three databases; any other value goes to
        // none of them, so a title with type 4 appears only in the full title database.
        for (int i = 0; i< myNahjTitleList.size(); i++){

            if (myNahjTitleList.get(i).getContent_type_id() == 1){

                nahjHekmatTitleModelDb = new NahjHekmatTitleModelDb(myNahjTitleList.get(i).getId_(),myNahjTitleList.get(i).getTitle(),myNahjTitleList.get(i).getContent_type_id(),false);
                dbNahjHekmatTitle.nahjHekmatTitleDao().insertAll(nahjHekmatTitleModelDb);

                }
            else if (myNahjTitleList.get(i).getContent_type_id() == 2){
                nahjNamehTitleModelDb = new NahjNamehTitleModelDb(myNahjTitleList.get(i).getId_(),myNahjTitleList.get(i).getTitle(),myNahjTitleList.get(i).getContent_type_id(),false);
                dbNahjNamehTitle.nahjNamehTitleDao().insertAll(nahjNamehTitleModelDb);

            }

            else if (myNahjTitleList.get(i).getContent_type_id() == 3){

                nahjKhotbeTitleModelDb = new NahjKhotbeTitleModelDb(myNahjTitleList.get(i).getId_(),myNahjTitleList.get(i).getTitle(),myNahjTitleList.get(i).getContent_type_id(),false);
                dbNahjKhotbeTitle.nahjKhotbeTitleDao().insertAll(nahjKhotbeTitleModelDb);

            }else {
                int n = myNahjTitleList.get(i).getContent_type_id();
            }
        }




        dbNahjContent = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class,
                "nahjcontentmodeldb").allowMainThreadQueries().fallbackToDestructiveMigration().build();

        contentCursor = nahjDb.rawQuery("SELECT * FROM tbl_content",null);

        dbNahjContent.nahjContentDao().clearDB();
        try {

            while (contentCursor.moveToNext()) {
                int id = contentCursor.getInt(contentCursor.getColumnIndex("id"));
                String arabicText = contentCursor.getString(contentCursor.getColumnIndex("arabic_text"));
                // The persian_text column becomes the model's body, next to arabic_text, and
                // tbl_title_id links each passage to its title.
                String body = contentCursor.getString(contentCursor.getColumnIndex("persian_text"));
                int title_id = contentCursor.getInt(contentCursor.getColumnIndex("tbl_title_id"));

                nahjContentModelDb = new NahjContentModelDb(id,arabicText,body,title_id);
                dbNahjContent.nahjContentDao().insertAll(nahjContentModelDb);

            }



        } finally {
            contentCursor.close();
        }



        // The post runs on the worker thread, after every insert above has returned.
        EventBus.getDefault().post(title);


        // Only these three exact values open a screen; FLAG_ACTIVITY_NEW_TASK is needed because a
        // service has no activity task to start into.
        if (title.equals("adiye_initializing")){
            Intent intent = new Intent(this, AdiyeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
        }else if (title.equals("nahj_initializing")){
            Intent intent = new Intent(this, NahjActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
        }else if (title.equals("sahife_initializing")){

            Intent intent = new Intent(this, SahifeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
        }

        Log.i("timerr-->","finish");


        // Ends the service, which leads to onDestroy and so stops the heartbeat.
        stopSelf();
    }

}
