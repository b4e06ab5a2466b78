/*
 * Builds the app's Room databases, each under its own file name but all sharing the AppDatabase
 * schema. Callers get the one shared RoomInitializing object from getInstance. They then call the
 * init method for the data they need, passing a Context, and use the AppDatabase it returns. Each
 * init method builds a fresh database on every call and also stores it in its matching field,
 * replacing whatever that field held before. Every database allows queries on the main thread, and
 * is dropped and rebuilt when its schema version changes without a migration.
 */
package com.velrinia.tazkereh.dbroom;

import android.content.Context;

import androidx.room.Room;

//this class is for creating singleton db obj
//the obj created on the first time, then it will get and access them by getInstance method
public class RoomInitializing {
    /**
     * The single shared object. It stays null until the first getInstance call creates it, and is
     * never replaced after that.
     */
    private static RoomInitializing instance = null;

    /**
     * Each AppDatabase field is written only by its matching init method and keeps the last
     * database that method built. It is null until that method has run once.
     */
    AppDatabase dbSahife;
    AppDatabase dbSahifeContent;

    AppDatabase dbNahj;
    AppDatabase dbNahjNameh;
    AppDatabase dbNahjHekmat;
    AppDatabase dbNahjKhotbe;
    AppDatabase dbNahjContent;

    AppDatabase dbQuran;
    AppDatabase dbQuranChapter;
    AppDatabase dbQuranFa;

    AppDatabase dbHadisDays;
    AppDatabase dbEmam;
    AppDatabase dbSubject;
    AppDatabase dbHadisContent;
    AppDatabase dbHadisUpdateId;

    AppDatabase dbAdiye;
    AppDatabase dbAdiyeContent;
    AppDatabase dbZekrDays;
    AppDatabase dbZekrUpdateId;
    AppDatabase dbAdiyeOffline;
    AppDatabase dbZekr;
    AppDatabase dbNamaz;
    AppDatabase dbMapAllPlaces;

    /**
     * Private so that getInstance is the only way to obtain an object. The constructor opens no
     * database; every database is built later, on demand, by the init methods.
     */
    private RoomInitializing(){
        //do nothing
    }

    /**
     * Synchronized so two threads calling at the same time cannot both see null and create two
     * objects. The init methods are not synchronized, so concurrent calls to one of them each
     * build a database, and the field keeps whichever assignment runs last.
     */
    public synchronized static RoomInitializing getInstance(){
        // Lazy creation: the first call creates the object, and every later call skips this branch
        // and returns the same object.
        if (null == instance){
            instance = new RoomInitializing();
        }

        return instance;
    }

    /**
     * Every init method follows this shape and differs only in the file name and the field it
     * writes. Calling one twice builds two separate database objects over the same file, and only
     * the second stays in the field.
     */
    public AppDatabase sahifeTitleModelInit(Context context){
        // allowMainThreadQueries lets the DAOs run on the UI thread without Room throwing.
        // fallbackToDestructiveMigration makes a version change with no matching migration drop
        // and recreate the tables, so data stored in this file is lost.
        dbSahife = Room.databaseBuilder(context, AppDatabase.class, "sahifetitlemodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbSahife;
    }

    /**
     * The file name is the only thing that separates these databases. Two methods given the same
     * name would open the same file.
     */
    public AppDatabase sahifeContentModelInit(Context context){
        dbSahifeContent = Room.databaseBuilder(context, AppDatabase.class, "sahifecontentmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbSahifeContent;
    }

    public AppDatabase nahjTitleModelInit(Context context){
        dbNahj = Room.databaseBuilder(context, AppDatabase.class, "nahjtitlemodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbNahj;
    }

    /**
     * Builds the database stored in the file quranmodel and keeps it in dbQuran.
     */
    public AppDatabase quranModelInit(Context context){
        dbQuran = Room.databaseBuilder(context, AppDatabase.class, "quranmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbQuran;
    }

    public AppDatabase adiyeTitleModelInit(Context context){
        dbAdiye = Room.databaseBuilder(context, AppDatabase.class, "adiyetitlemodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbAdiye;
    }

    public AppDatabase adiyeContentModelInit(Context context){
        dbAdiyeContent = Room.databaseBuilder(context, AppDatabase.class, "adiyecontentmodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbAdiyeContent;
    }

    public AppDatabase zekrModelInit(Context context){
        dbZekr = Room.databaseBuilder(context, AppDatabase.class, "zekrmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbZekr;
    }

    /**
     * Builds zekrdaymodel into dbZekrDays. It is separate from zekrmodel and zekrupdateiddbmodel,
     * which have their own methods and fields.
     */
    public AppDatabase zekrdayModelInit(Context context){
        dbZekrDays = Room.databaseBuilder(context, AppDatabase.class, "zekrdaymodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbZekrDays;
    }

    public AppDatabase zekrUpdateIdModelInit(Context context){
        dbZekrUpdateId = Room.databaseBuilder(context, AppDatabase.class, "zekrupdateiddbmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbZekrUpdateId;
    }

    public AppDatabase hadisDaysModelInit(Context context){
        dbHadisDays = Room.databaseBuilder(context, AppDatabase.class, "hadisdaysmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbHadisDays;
    }

    /**
     * Builds hadisupdateiddbmodel into dbHadisUpdateId, with the same builder settings as every
     * other database here.
     */
    public AppDatabase hadisUpdateIdModelInit(Context context){
        dbHadisUpdateId = Room.databaseBuilder(context, AppDatabase.class, "hadisupdateiddbmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbHadisUpdateId;
    }

    public AppDatabase namazModelInit(Context context){
        dbNamaz = Room.databaseBuilder(context, AppDatabase.class, "namazmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbNamaz;
    }

    public AppDatabase quranChapterModelInit(Context context){
        dbQuranChapter = Room.databaseBuilder(context, AppDatabase.class, "quranchaptermodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbQuranChapter;
    }

    public AppDatabase nahjNamehTitleModelInit(Context context){
        dbNahjNameh = Room.databaseBuilder(context, AppDatabase.class, "nahjnamehtitlemodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbNahjNameh;
    }

    public AppDatabase nahjHekmatTitleModelInit(Context context){
        // Unlike most methods here, this one passes the application context rather than the
        // caller's context. hadisContentModelInit and adiyeOfflineModelInit do the same.
        dbNahjHekmat = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "nahjhekmattitlemodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbNahjHekmat;
    }

    public AppDatabase nahjKhotbeTitleModelInit(Context context){
        dbNahjKhotbe = Room.databaseBuilder(context, AppDatabase.class, "nahjkhotbetitlemodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbNahjKhotbe;
    }

    public AppDatabase mapAllPlacesModelInit(Context context){
        dbMapAllPlaces = Room.databaseBuilder(context, AppDatabase.class, "mapallplacesmodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbMapAllPlaces;
    }

    //for nahjcontentmodeldb
    public AppDatabase nahjContentModelInit(Context context){
        // Builds nahjcontentmodeldb into dbNahjContent. It is kept apart from the title databases
        // built by the other nahj methods.
        dbNahjContent = Room.databaseBuilder(context, AppDatabase.class, "nahjcontentmodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbNahjContent;
    }

    public AppDatabase quranFaModelInit(Context context){
        dbQuranFa = Room.databaseBuilder(context, AppDatabase.class, "quranfamodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbQuranFa;
    }

    public AppDatabase hadisEmamModelInit(Context context){
        dbEmam = Room.databaseBuilder(context, AppDatabase.class, "hadisemammodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbEmam;
    }

    public AppDatabase hadisSubjectModelInit(Context context){
        dbSubject = Room.databaseBuilder(context, AppDatabase.class, "hadissubjectmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbSubject;
    }

    public AppDatabase hadisContentModelInit(Context context){
        // Passes the application context, as nahjHekmatTitleModelInit does.
        dbHadisContent = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "hadiscontentmodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbHadisContent;
    }

    public AppDatabase adiyeOfflineModelInit(Context context){
        // Builds adiyeofflinemodeldb. Like the other databases, it uses the AppDatabase class, so
        // its DAOs are reached through the returned object.
        dbAdiyeOffline = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "adiyeofflinemodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return dbAdiyeOffline;
    }

}
