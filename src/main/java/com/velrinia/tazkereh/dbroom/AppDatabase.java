/*
 * Declares the Room database for the app's content, with Room supplying an implementation for each
 * abstract DAO accessor. The offline DAO is the exception. It is built here on first request,
 * after its table is created on the writable connection, and the same instance is returned on
 * every later call.
 */
package com.velrinia.tazkereh.dbroom;

import androidx.room.RoomDatabase;

import com.velrinia.tazkereh.dbroom.interfaces.AdiyeContentDao;
import com.velrinia.tazkereh.dbroom.interfaces.AdiyeOfflineDao;
import com.velrinia.tazkereh.dbroom.interfaces.AdiyeOfflineDao_Impl;
import com.velrinia.tazkereh.dbroom.interfaces.AdiyeTitleDao;
import com.velrinia.tazkereh.dbroom.interfaces.HadisContentDao;
import com.velrinia.tazkereh.dbroom.interfaces.HadisDaysDao;
import com.velrinia.tazkereh.dbroom.interfaces.HadisEmamDao;
import com.velrinia.tazkereh.dbroom.interfaces.HadisSubjectDao;
import com.velrinia.tazkereh.dbroom.interfaces.HadisUpdateIdDao;
import com.velrinia.tazkereh.dbroom.interfaces.MapAllPlacesDao;
import com.velrinia.tazkereh.dbroom.interfaces.NahjContentDao;
import com.velrinia.tazkereh.dbroom.interfaces.NahjHekmatTitleDao;
import com.velrinia.tazkereh.dbroom.interfaces.NahjKhotbeTitleDao;
import com.velrinia.tazkereh.dbroom.interfaces.NahjNamehTitleDao;
import com.velrinia.tazkereh.dbroom.interfaces.NahjTitleDao;
import com.velrinia.tazkereh.dbroom.interfaces.NamazDao;
import com.velrinia.tazkereh.dbroom.interfaces.QuranChapterDao;
import com.velrinia.tazkereh.dbroom.interfaces.QuranDao;
import com.velrinia.tazkereh.dbroom.interfaces.SahifeContentDao;
import com.velrinia.tazkereh.dbroom.interfaces.SahifeTitleDao;
import com.velrinia.tazkereh.dbroom.interfaces.ZekrDao;
import com.velrinia.tazkereh.dbroom.interfaces.ZekrUpdateIdDao;

/**
 * The Room database that exposes the content DAOs
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract QuranDao quranDao();
    public abstract QuranChapterDao quranChapterDao();
    public abstract ZekrDao zekrDaysDao();
    public abstract ZekrUpdateIdDao zekrUpdateIdDao();
    public abstract MapAllPlacesDao mapAllPlacesDao();

    public abstract HadisDaysDao hadisDaysDao();
    public abstract HadisSubjectDao hadisSubjectDao();
    public abstract HadisContentDao hadisContentDao();
    public abstract HadisEmamDao hadisEmamDao();
    public abstract HadisUpdateIdDao hadisUpdateIdDao();


    public abstract NahjHekmatTitleDao nahjHekmatTitleDao();
    public abstract NahjKhotbeTitleDao nahjKhotbeTitleDao();
    public abstract NahjNamehTitleDao nahjNamehTitleDao();
    public abstract NahjTitleDao nahjTitleDao();
    public abstract NahjContentDao nahjContentDao();

    public abstract NamazDao namazDao();

    public abstract SahifeTitleDao sahifeTitleDao();
    public abstract SahifeContentDao sahifeContentDao();

    public abstract AdiyeContentDao adiyeContentDao();
    public abstract AdiyeTitleDao adiyeTitleDao();

    // The offline duas (adiyeofflinemodeldb) keep their table beside the schema above.
    private AdiyeOfflineDao adiyeOfflineDao;

    /**
     * synchronized, so two threads asking at once still create the table and build the DAO only
     * once.
     */
    public synchronized AdiyeOfflineDao adiyeOfflineDao() {
        if (adiyeOfflineDao != null) return adiyeOfflineDao;
        // IF NOT EXISTS makes this harmless when the table is already there, so it can run on each
        // new AppDatabase instance; it runs before the DAO is handed out, so the table exists
        // before any DAO call reaches it.
        getOpenHelper().getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS `AdyieOfflineModelDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chapterId` INTEGER, `bookId` INTEGER, `titleFa` TEXT, `titleEn` TEXT, `titleAr` TEXT, `displayId` INTEGER, `audios` TEXT, `contents` TEXT, `contentCount` INTEGER, `category1` TEXT, `category2` TEXT, `category3` TEXT, `display` INTEGER)");
        // Caching the instance lets the null check above skip the CREATE statement on later calls.
        return adiyeOfflineDao = new AdiyeOfflineDao_Impl(this);
    }
}
