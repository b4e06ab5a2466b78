/*
 * Copies the Quran verse and chapter tables from a SQLite helper into two Room databases on a
 * worker thread. onStartCommand keeps the "name" extra, creates the helper and empty model
 * holders, starts a one-second logging tick and launches fetchQuranDb. That method clears both
 * Room tables, copies the chapters and then the verses. In its finally block it closes everything,
 * stops the tick, opens the Quran list only when title is "quran_initializing" and stops the
 * service.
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

import com.velrinia.tazkereh.activity.quran.QuranListActivity;
import com.velrinia.tazkereh.db.ext.QuranDatabase;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranChapterModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranFaModel;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranModel;

import org.greenrobot.eventbus.EventBus;

public class FetchQuranDbService3 extends Service {
    /**
     * Both cursors are opened and closed inside fetchQuranDb.
     */
    Cursor quranCursor;
    Cursor chapterCursor;
    AppDatabase dbQuran;
    AppDatabase dbChapter;
    public QuranDatabase quranDatabase;
    public QuranChapterModel quranChapterModel;
    public QuranModel quranModel;
    public QuranFaModel quranFaModel;
    int counter=0;
    String title="";
    /**
     * A Handler made without a looper is bound to the creating thread, here the main thread, so
     * the tick runs there while the copy runs on the worker.
     */
    private final Handler handlerCounting=new Handler();
    private final Handler mHandler = new Handler();

    public FetchQuranDbService3() {
        Log.i("task", "StayService: ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // title is only replaced when the extra exists, so a later start without it keeps the
        // earlier value.
        if(intent!=null && intent.getExtras()!=null) {
            if (intent.getStringExtra("name")!=null)
                title = intent.getStringExtra("name");
        }
        quranDatabase = new QuranDatabase(this);
        quranChapterModel=new QuranChapterModel();
        quranModel=new QuranModel();
        quranFaModel = new QuranFaModel();

        // The runnable reposts itself every 1000 ms until the finally block in fetchQuranDb
        // removes all callbacks.
        handlerCounting.post(new Runnable() {
            @Override
            public void run() {
                handlerCounting.postDelayed(this, 1000);
                Log.i("timer-->", "run"+counter++);
            }
        });

        // Each start launches a new thread; because fetchQuranDb is synchronized on this instance,
        // two starts run their copies one after another.
        Thread thread = new Thread() {
            @Override
            public void run() {
                FetchQuranDbService3.this.fetchQuranDb();
            }
        };
        thread.start();

        return START_STICKY;
    }

    private synchronized void fetchQuranDb() {
        Log.i("timer-->", "start");

        dbQuran = Room.databaseBuilder(getApplicationContext(), AppDatabase.class,
                "quranmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        SQLiteDatabase db = quranDatabase.getWritableDatabase();
        // The verse query is opened here but only read after the chapter loop below has finished.
        quranCursor = db.rawQuery("SELECT * FROM Quran", null);
        dbQuran.quranDao().clearDB();

        dbChapter = Room.databaseBuilder(getApplicationContext(), AppDatabase.class,
                "quranchaptermodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        chapterCursor = db.rawQuery("SELECT * FROM ChapterProperty", null);
        // Chapters are cleared and copied before any verse is written.
        dbChapter.quranChapterDao().clearDB();

        try {
            while (chapterCursor.moveToNext()) {
                int iId = chapterCursor.getInt(chapterCursor.getColumnIndex("Id"));
                String strName=chapterCursor.getString(chapterCursor.getColumnIndex("Name"));
                String strNozol=chapterCursor.getString(chapterCursor.getColumnIndex("Nozol"));
                int iVerse=chapterCursor.getInt(chapterCursor.getColumnIndex("Verse"));
                int iRevel=chapterCursor.getInt(chapterCursor.getColumnIndex("revel"));

                quranChapterModel=new QuranChapterModel(iId,strName,strNozol,iVerse,iRevel,false);
                dbChapter.quranChapterDao().insertAll(quranChapterModel);
            }
        } finally {
            chapterCursor.close();
        }

        try {
            while (quranCursor.moveToNext()) {
                int iId = quranCursor.getInt(quranCursor.getColumnIndex("id"));
                String strArabic=quranCursor.getString(quranCursor.getColumnIndex("Arabic"));
                int iChapter=quranCursor.getInt(quranCursor.getColumnIndex("Chapter"));
                int iVerse=quranCursor.getInt(quranCursor.getColumnIndex("Verse"));
                int iJuz=quranCursor.getInt(quranCursor.getColumnIndex("Juz"));
                int iHizb=quranCursor.getInt(quranCursor.getColumnIndex("Hizb"));
                int iPage=quranCursor.getInt(quranCursor.getColumnIndex("Page"));
                String strPersian=quranCursor.getString(quranCursor.getColumnIndex("Persian"));

                quranModel=new QuranModel(iId,strArabic,iChapter,iVerse,iJuz,iHizb,iPage,strPersian,false);
                quranModel.setId(iId);
                dbQuran.quranDao().insertAll(quranModel);
            }
        } finally {
            // The finally block runs even if a read throws, so the cursor, the helper connection
            // and both Room files are closed and the service still stops.
            quranCursor.close();
            db.close();
            dbQuran.close();
            dbChapter.close();
            Log.i("timer-->", "finish");
            handlerCounting.removeCallbacksAndMessages(null);

            // Unlike the book service, the EventBus post and the activity launch both happen only
            // for this title.
            if(title.equals("quran_initializing")){
                EventBus.getDefault().post(title);
                Intent i = new Intent(this, QuranListActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
            // stopSelf() with no start id stops the service even if a newer start is still waiting
            // for its own copy.
            stopSelf();
            onDestroy();
        }
    }
    /**
     * Only passes the call through to Service.onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns null because the service is only started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
