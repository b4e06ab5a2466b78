/*
 * Defines the app's Room database: the SQLite schema for twenty entity tables, the checks made
 * when the database opens, and one shared access object per table group. createOpenHelper wraps a
 * delegate whose methods are called at set points in the database's life. createAllTables runs
 * when the file is new, and dropAllTables runs on a destructive migration. onOpen runs on every
 * open, and onValidateSchema compares each table on disk with the expected column layout.
 * createInvalidationTracker and clearAllTables act on the same twenty tables, so the table list
 * appears in five places and must be kept the same in all of them. The DAO getters each create
 * their object once, on first use, under a lock on the database instance.
 */
package com.velrinia.tazkereh.dbroom;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velrinia.tazkereh.dbroom.interfaces.AdiyeContentDao;
import com.velrinia.tazkereh.dbroom.interfaces.AdiyeContentDao_Impl;
import com.velrinia.tazkereh.dbroom.interfaces.AdiyeTitleDao;
import com.velrinia.tazkereh.dbroom.interfaces.AdiyeTitleDao_Impl;
import com.velrinia.tazkereh.dbroom.interfaces.HadisContentDao;
import com.velrinia.tazkereh.dbroom.interfaces.HadisContentDao_Impl;
import com.velrinia.tazkereh.dbroom.interfaces.HadisDaysDao;
import com.velrinia.tazkereh.dbroom.interfaces.HadisDaysDao_Impl;
import com.velrinia.tazkereh.dbroom.interfaces.HadisEmamDao;
import com.velrinia.tazkereh.dbroom.interfaces.HadisEmamDao_Impl;
import com.velrinia.tazkereh.dbroom.interfaces.HadisSubjectDao;
import com.velrinia.tazkereh.dbroom.interfaces.HadisSubjectDao_Impl;
import com.velrinia.tazkereh.dbroom.interfaces.HadisUpdateIdDao;
import com.velrinia.tazkereh.dbroom.interfaces.HadisUpdateIdDao_Impl;
import com.velrinia.tazkereh.dbroom.interfaces.MapAllPlacesDao;
import com.velrinia.tazkereh.dbroom.interfaces.MapAllPlacesDao_Impl;
import com.velrinia.tazkereh.dbroom.interfaces.NahjContentDao;
import com.velrinia.tazkereh.dbroom.interfaces.NahjContentDao_Impl;
import com.velrinia.tazkereh.dbroom.interfaces.NahjHekmatTitleDao;
import com.velrinia.tazkereh.dbroom.interfaces.NahjHekmatTitleDao_Impl;
import com.velrinia.tazkereh.dbroom.interfaces.NahjKhotbeTitleDao;
import com.velrinia.tazkereh.dbroom.interfaces.NahjKhotbeTitleDao_Impl;
import com.velrinia.tazkereh.dbroom.interfaces.NahjNamehTitleDao;
import com.velrinia.tazkereh.dbroom.interfaces.NahjNamehTitleDao_Impl;
import com.velrinia.tazkereh.dbroom.interfaces.NahjTitleDao;
import com.velrinia.tazkereh.dbroom.interfaces.NahjTitleDao_Impl;
import com.velrinia.tazkereh.dbroom.interfaces.NamazDao;
import com.velrinia.tazkereh.dbroom.interfaces.NamazDao_Impl;
import com.velrinia.tazkereh.dbroom.interfaces.QuranChapterDao;
import com.velrinia.tazkereh.dbroom.interfaces.QuranChapterDao_Impl;
import com.velrinia.tazkereh.dbroom.interfaces.QuranDao;
import com.velrinia.tazkereh.dbroom.interfaces.QuranDao_Impl;
import com.velrinia.tazkereh.dbroom.interfaces.SahifeContentDao;
import com.velrinia.tazkereh.dbroom.interfaces.SahifeContentDao_Impl;
import com.velrinia.tazkereh.dbroom.interfaces.SahifeTitleDao;
import com.velrinia.tazkereh.dbroom.interfaces.SahifeTitleDao_Impl;
import com.velrinia.tazkereh.dbroom.interfaces.ZekrDao;
import com.velrinia.tazkereh.dbroom.interfaces.ZekrDao_Impl;
import com.velrinia.tazkereh.dbroom.interfaces.ZekrUpdateIdDao;
import com.velrinia.tazkereh.dbroom.interfaces.ZekrUpdateIdDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete subclass of AppDatabase that supplies the open helper, the invalidation tracker, table
 * clearing and every DAO getter that AppDatabase declares. Each getter hands out a single cached
 * DAO built with this instance, so every DAO shares this database's open helper and transaction
 * state.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field below starts as null and is set once by its getter. The fields are volatile so
   * that a thread reading a non-null value outside the lock also sees the fully built object.
   * Without volatile, the unlocked fast-path read in the getters could observe a reference before
   * construction finished.
   */
  private volatile HadisEmamDao _hadisEmamDao;

  private volatile HadisSubjectDao _hadisSubjectDao;

  private volatile HadisDaysDao _hadisDaysDao;

  private volatile NamazDao _namazDao;

  /**
   * Cache behind zekrDaysDao; the field name and the getter name differ, but this is the only
   * ZekrDao instance this database hands out.
   */
  private volatile ZekrDao _zekrDao;

  private volatile QuranChapterDao _quranChapterDao;

  private volatile QuranDao _quranDao;

  private volatile HadisContentDao _hadisContentDao;

  private volatile MapAllPlacesDao _mapAllPlacesDao;

  private volatile SahifeTitleDao _sahifeTitleDao;

  private volatile SahifeContentDao _sahifeContentDao;

  private volatile NahjTitleDao _nahjTitleDao;

  private volatile NahjContentDao _nahjContentDao;

  private volatile NahjNamehTitleDao _nahjNamehTitleDao;

  private volatile NahjHekmatTitleDao _nahjHekmatTitleDao;

  private volatile NahjKhotbeTitleDao _nahjKhotbeTitleDao;

  private volatile AdiyeTitleDao _adiyeTitleDao;

  private volatile AdiyeContentDao _adiyeContentDao;

  private volatile ZekrUpdateIdDao _zekrUpdateIdDao;

  private volatile HadisUpdateIdDao _hadisUpdateIdDao;

  /**
   * Builds the SupportSQLiteOpenHelper that Room uses for every connection. The RoomOpenHelper
   * callback holds the schema version, the table creation and drop statements, the open hooks and
   * the schema check. The helper itself comes from whatever factory the DatabaseConfiguration
   * carries, so this method decides the schema but not the SQLite implementation.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 4. RoomOpenHelper uses it with the two hash
    // strings passed after the delegate to decide whether to create, migrate or validate. The
    // first hash is the same string that createAllTables writes into room_master_table, so the two
    // must change together whenever the schema changes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs on a database with no tables yet. It issues one CREATE TABLE per entity, then the
      // bookkeeping table and its hash row. IF NOT EXISTS lets a second run leave existing tables
      // and their rows untouched rather than fail. Columns declared NOT NULL here must match the
      // true flags in onValidateSchema, or the next open reports a mismatch.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Four columns. The id is an AUTOINCREMENT key, so ids removed by deletes are not reused.
        // tile is the only column that may be NULL; emamId and state must always be given.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HadisEmamModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tile` TEXT, `emamId` INTEGER NOT NULL, `state` INTEGER NOT NULL)");
        // Same layout as HadisEmamModel except that the third column is subjectId instead of
        // emamId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HadisSubjectModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tile` TEXT, `subjectId` INTEGER NOT NULL, `state` INTEGER NOT NULL)");
        // Twenty-two columns. Only the four TEXT columns (day_name, persian_month_name,
        // emam_subject_json, hadisEventId) accept NULL; every INTEGER column is NOT NULL, so an
        // insert must supply a value for each of them. The hour, minute, Persian and civil date
        // parts are stored as separate integers rather than one timestamp column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HadisDaysModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `day_name` TEXT, `day_of_week` INTEGER NOT NULL, `sameDaysOfEachMonth_amount` INTEGER NOT NULL, `start_day` INTEGER NOT NULL, `end_day` INTEGER NOT NULL, `persian_month_name` TEXT, `persian_day_of_month` INTEGER NOT NULL, `persian_month` INTEGER NOT NULL, `persian_year` INTEGER NOT NULL, `civil_day_of_month` INTEGER NOT NULL, `civil_month` INTEGER NOT NULL, `civil_year` INTEGER NOT NULL, `notif_id` INTEGER NOT NULL, `dailySwitch` INTEGER NOT NULL, `weeklySwitch` INTEGER NOT NULL, `monthlySwitch` INTEGER NOT NULL, `multiSelectSwitch` INTEGER NOT NULL, `emam_subject_json` TEXT, `hadisEventId` TEXT)");
        // Eighteen columns. namazIsActive is the only INTEGER column without NOT NULL, so it can
        // hold NULL where every other integer here cannot; the validation entry for it uses false
        // for the not-null flag to match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NamazModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `morning` INTEGER NOT NULL, `zohr` INTEGER NOT NULL, `asr` INTEGER NOT NULL, `maghreb` INTEGER NOT NULL, `esha` INTEGER NOT NULL, `ayat` INTEGER NOT NULL, `rooze` INTEGER NOT NULL, `setting_type` TEXT, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `notif_id` INTEGER NOT NULL, `day_of_week` INTEGER NOT NULL, `civil_year` INTEGER NOT NULL, `civil_month` INTEGER NOT NULL, `civil_day` INTEGER NOT NULL, `namazEventId` TEXT, `namazIsActive` INTEGER)");
        // Twenty-three columns with the same date and switch layout as HadisDaysModel, plus name
        // and amount. amount is stored as TEXT, not INTEGER, and, like name, day_name,
        // persian_month_name and eventId, it may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ZekrModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `name` TEXT, `amount` TEXT, `day_name` TEXT, `day_of_week` INTEGER NOT NULL, `sameDaysOfEachMonth_amount` INTEGER NOT NULL, `start_day` INTEGER NOT NULL, `end_day` INTEGER NOT NULL, `persian_month_name` TEXT, `persian_day_of_month` INTEGER NOT NULL, `persian_month` INTEGER NOT NULL, `persian_year` INTEGER NOT NULL, `civil_day_of_month` INTEGER NOT NULL, `civil_month` INTEGER NOT NULL, `civil_year` INTEGER NOT NULL, `notif_id` INTEGER NOT NULL, `dailySwitch` INTEGER NOT NULL, `weeklySwitch` INTEGER NOT NULL, `monthlySwitch` INTEGER NOT NULL, `multiSelectSwitch` INTEGER NOT NULL, `eventId` TEXT)");
        // Seven columns. sooreh_id, aye_count, revel and fav are NOT NULL integers, while title
        // and nozol are nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QuranChapterModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sooreh_id` INTEGER NOT NULL, `title` TEXT, `nozol` TEXT, `aye_count` INTEGER NOT NULL, `revel` INTEGER NOT NULL, `fav` INTEGER NOT NULL)");
        // Ten columns. arabic and persian are the only nullable columns; every position column
        // from quran_id to page_id, plus belrotro, must be given.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QuranModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quran_id` INTEGER NOT NULL, `arabic` TEXT, `chapter_id` INTEGER NOT NULL, `verse_id` INTEGER NOT NULL, `juz_id` INTEGER NOT NULL, `hizb_id` INTEGER NOT NULL, `page_id` INTEGER NOT NULL, `persian` TEXT, `belrotro` INTEGER NOT NULL)");
        // Every column except the key is nullable TEXT. jsonObjFrom and jsonArraySubjects are
        // plain text to SQLite, so nothing here checks that they hold valid JSON.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HadisContentModelDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quote` TEXT, `quoteFa` TEXT, `reference` TEXT, `jsonObjFrom` TEXT, `jsonArraySubjects` TEXT)");
        // latitude and longitude are REAL NOT NULL, so each row stores both coordinates as
        // floating-point numbers; placeId, cityId and categoryId are required integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MapAllPlacesModelDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `placeId` INTEGER NOT NULL, `title` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `cityId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL)");
        // Six columns. A separate NOT NULL id_ column sits beside the AUTOINCREMENT id, and the
        // two are independent: SQLite sets id, while id_ holds whatever the inserting code
        // supplies.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SahifeTitleModelDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_` INTEGER NOT NULL, `title` TEXT, `arabic` TEXT, `translation` TEXT, `fav` INTEGER NOT NULL)");
        // title_id is a nullable INTEGER with no foreign key, so a content row may reference no
        // title or a title id that does not exist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SahifeContentModelDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `arabic` TEXT, `translation` TEXT, `title_id` INTEGER)");
        // Five columns. This layout (id, id_, title, content_type_id, fav) is repeated exactly by
        // the three Nahj title tables that follow.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NahjTitleModelDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_` INTEGER NOT NULL, `title` TEXT, `content_type_id` INTEGER NOT NULL, `fav` INTEGER NOT NULL)");
        // tbl_title_id is NOT NULL but has no foreign key declared, so SQLite does not check that
        // the title row exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NahjContentModelDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_` INTEGER NOT NULL, `arabic_text` TEXT, `persian_text` TEXT, `tbl_title_id` INTEGER NOT NULL)");
        // Same five-column layout as NahjTitleModelDb under a different table name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NahjNamehTitleModelDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_` INTEGER NOT NULL, `title` TEXT, `content_type_id` INTEGER NOT NULL, `fav` INTEGER NOT NULL)");
        // Same five-column layout as NahjTitleModelDb under a different table name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NahjHekmatTitleModelDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_` INTEGER NOT NULL, `title` TEXT, `content_type_id` INTEGER NOT NULL, `fav` INTEGER NOT NULL)");
        // Same five-column layout as NahjTitleModelDb under a different table name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NahjKhotbeTitleModelDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_` INTEGER NOT NULL, `title` TEXT, `content_type_id` INTEGER NOT NULL, `fav` INTEGER NOT NULL)");
        // Four columns. doaId and DoaName differ from AdiyeContentModelDb's DoaId only in case.
        // SQLite matches column names case-insensitively, but the Java maps in onValidateSchema
        // key them exactly as written.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdiyeTitleModelDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doaId` INTEGER NOT NULL, `DoaName` TEXT, `fav` INTEGER NOT NULL)");
        // The backticks around order are required, because ORDER is an SQL keyword and an unquoted
        // column of that name would make the statement fail to parse. Any hand-written query on
        // this table must quote it the same way. _id is a separate NOT NULL column from the
        // AUTOINCREMENT id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdiyeContentModelDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_id` INTEGER NOT NULL, `translation` TEXT, `original` TEXT, `order` INTEGER NOT NULL, `DoaId` INTEGER NOT NULL)");
        // Three columns that pair a nullable text event id with a required integer; the column
        // name zekrNotiftId is spelled as shown, and queries must use that exact spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ZekrUpdateIdDbModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `zekrEventId` TEXT, `zekrNotiftId` INTEGER NOT NULL)");
        // Same three-column shape as ZekrUpdateIdDbModel, with hadisEventId and hadisNotifId as
        // the column names.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HadisUpdateIdDbModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hadisEventId` TEXT, `hadisNotifId` INTEGER NOT NULL)");
        // Creates the bookkeeping table that holds the schema hash. It is not an entity table, so
        // it is absent from dropAllTables, the invalidation tracker and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one row: a second run overwrites that
        // row instead of adding another. The hash written here must equal the first hash passed to
        // RoomOpenHelper, or later opens treat the schema as changed.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '433480484d15088e22440c783f62cba3')");
      }

      // Removes all twenty entity tables, then tells each registered callback that a destructive
      // migration happened. room_master_table is kept, so the hash row survives until
      // createAllTables rewrites it.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets the drops run on a database where some tables were never created, so a
        // partly built file does not stop the reset.
        _db.execSQL("DROP TABLE IF EXISTS `HadisEmamModel`");
        _db.execSQL("DROP TABLE IF EXISTS `HadisSubjectModel`");
        _db.execSQL("DROP TABLE IF EXISTS `HadisDaysModel`");
        _db.execSQL("DROP TABLE IF EXISTS `NamazModel`");
        _db.execSQL("DROP TABLE IF EXISTS `ZekrModel`");
        _db.execSQL("DROP TABLE IF EXISTS `QuranChapterModel`");
        _db.execSQL("DROP TABLE IF EXISTS `QuranModel`");
        _db.execSQL("DROP TABLE IF EXISTS `HadisContentModelDb`");
        _db.execSQL("DROP TABLE IF EXISTS `MapAllPlacesModelDb`");
        _db.execSQL("DROP TABLE IF EXISTS `SahifeTitleModelDb`");
        _db.execSQL("DROP TABLE IF EXISTS `SahifeContentModelDb`");
        _db.execSQL("DROP TABLE IF EXISTS `NahjTitleModelDb`");
        _db.execSQL("DROP TABLE IF EXISTS `NahjContentModelDb`");
        _db.execSQL("DROP TABLE IF EXISTS `NahjNamehTitleModelDb`");
        _db.execSQL("DROP TABLE IF EXISTS `NahjHekmatTitleModelDb`");
        _db.execSQL("DROP TABLE IF EXISTS `NahjKhotbeTitleModelDb`");
        _db.execSQL("DROP TABLE IF EXISTS `AdiyeTitleModelDb`");
        _db.execSQL("DROP TABLE IF EXISTS `AdiyeContentModelDb`");
        _db.execSQL("DROP TABLE IF EXISTS `ZekrUpdateIdDbModel`");
        _db.execSQL("DROP TABLE IF EXISTS `HadisUpdateIdDbModel`");
        // mCallbacks is inherited from the Room base class and may be null when no callbacks were
        // registered, so each hook checks it before looping.
        if (mCallbacks != null) {
          // The size is read once before the loop, so callbacks are visited by index in
          // registration order.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // The tables already exist when this runs, because createAllTables is what builds them; this
      // hook only forwards the event to each registered callback so it can seed or set up data.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation, migration or validation has finished. It records the
      // connection, starts the invalidation tracker on it, and only then notifies callbacks, so
      // any query a callback runs already goes through a tracked connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is the base class's handle to the open connection; it is set first so that the
        // tracker setup and the callbacks that follow can use it.
        mDatabase = _db;
        // Installs the tracker's bookkeeping on this connection. It must run before callbacks,
        // because writes made in an onOpen callback would otherwise not be seen by observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migration steps and removes the full-text search sync triggers through DBUtil,
      // so that migrations do not fire them. None of the twenty tables here is declared as a
      // full-text table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is restored after migration; this hook is left empty.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks every entity table on disk against the expected columns, one table at a time in
      // creation order. It returns a failure for the first table that differs, naming the entity
      // class and printing the expected and found layouts, and returns success only after all
      // twenty pass.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map is keyed by column name. Its capacity is the column count, so here 4 columns for
        // HadisEmamModel.
        final HashMap<String, TableInfo.Column> _columnsHadisEmamModel = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, declared type, not-null flag, position in the primary key (1
        // for the single key column, 0 for all others), default value, and where the definition
        // came from. The id column is flagged not-null because its CREATE statement says NOT NULL.
        _columnsHadisEmamModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // tile carries false for the not-null flag because its CREATE statement allows NULL;
        // flipping either side alone makes validation fail.
        _columnsHadisEmamModel.put("tile", new TableInfo.Column("tile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisEmamModel.put("emamId", new TableInfo.Column("emamId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisEmamModel.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Foreign key and index sets are empty because no table here declares either; TableInfo
        // compares these sets as well as the columns.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHadisEmamModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHadisEmamModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHadisEmamModel = new TableInfo("HadisEmamModel", _columnsHadisEmamModel, _foreignKeysHadisEmamModel, _indicesHadisEmamModel);
        // Reads the real structure of the table from the open database. A table that is missing
        // reads back with no columns, so it fails the comparison below instead of being skipped.
        final TableInfo _existingHadisEmamModel = TableInfo.read(_db, "HadisEmamModel");
        // TableInfo equality compares name, columns, foreign keys and indices. The first table
        // that differs ends the method, and later tables are not checked in that run.
        if (! _infoHadisEmamModel.equals(_existingHadisEmamModel)) {
          // The message names the table, then the entity class in parentheses, then the expected
          // and found layouts, each on its own line, so the first differing column can be spotted
          // in the text.
          return new RoomOpenHelper.ValidationResult(false, "HadisEmamModel(com.velrinia.tazkereh.dbroom.models.hadismodel.HadisEmamModel).\n"
                  + " Expected:\n" + _infoHadisEmamModel + "\n"
                  + " Found:\n" + _existingHadisEmamModel);
        }
        // Same four-column check as HadisEmamModel, with subjectId in place of emamId.
        final HashMap<String, TableInfo.Column> _columnsHadisSubjectModel = new HashMap<String, TableInfo.Column>(4);
        _columnsHadisSubjectModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisSubjectModel.put("tile", new TableInfo.Column("tile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisSubjectModel.put("subjectId", new TableInfo.Column("subjectId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisSubjectModel.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHadisSubjectModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHadisSubjectModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHadisSubjectModel = new TableInfo("HadisSubjectModel", _columnsHadisSubjectModel, _foreignKeysHadisSubjectModel, _indicesHadisSubjectModel);
        final TableInfo _existingHadisSubjectModel = TableInfo.read(_db, "HadisSubjectModel");
        if (! _infoHadisSubjectModel.equals(_existingHadisSubjectModel)) {
          return new RoomOpenHelper.ValidationResult(false, "HadisSubjectModel(com.velrinia.tazkereh.dbroom.models.hadismodel.HadisSubjectModel).\n"
                  + " Expected:\n" + _infoHadisSubjectModel + "\n"
                  + " Found:\n" + _existingHadisSubjectModel);
        }
        // Twenty-two expected columns. With capacity 22, HashMap rounds its table up to 32 buckets
        // with a resize threshold of 24, so all 22 entries fit without growing.
        final HashMap<String, TableInfo.Column> _columnsHadisDaysModel = new HashMap<String, TableInfo.Column>(22);
        _columnsHadisDaysModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisDaysModel.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisDaysModel.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // day_name is one of only four entries in this table whose not-null flag is false,
        // matching the four nullable TEXT columns in the CREATE statement.
        _columnsHadisDaysModel.put("day_name", new TableInfo.Column("day_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisDaysModel.put("day_of_week", new TableInfo.Column("day_of_week", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisDaysModel.put("sameDaysOfEachMonth_amount", new TableInfo.Column("sameDaysOfEachMonth_amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisDaysModel.put("start_day", new TableInfo.Column("start_day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisDaysModel.put("end_day", new TableInfo.Column("end_day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisDaysModel.put("persian_month_name", new TableInfo.Column("persian_month_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisDaysModel.put("persian_day_of_month", new TableInfo.Column("persian_day_of_month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisDaysModel.put("persian_month", new TableInfo.Column("persian_month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisDaysModel.put("persian_year", new TableInfo.Column("persian_year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisDaysModel.put("civil_day_of_month", new TableInfo.Column("civil_day_of_month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisDaysModel.put("civil_month", new TableInfo.Column("civil_month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisDaysModel.put("civil_year", new TableInfo.Column("civil_year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisDaysModel.put("notif_id", new TableInfo.Column("notif_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisDaysModel.put("dailySwitch", new TableInfo.Column("dailySwitch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisDaysModel.put("weeklySwitch", new TableInfo.Column("weeklySwitch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisDaysModel.put("monthlySwitch", new TableInfo.Column("monthlySwitch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisDaysModel.put("multiSelectSwitch", new TableInfo.Column("multiSelectSwitch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisDaysModel.put("emam_subject_json", new TableInfo.Column("emam_subject_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // hadisEventId has the same name as the column in HadisUpdateIdDbModel, but the two tables
        // are checked separately and share no constraint.
        _columnsHadisDaysModel.put("hadisEventId", new TableInfo.Column("hadisEventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHadisDaysModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHadisDaysModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHadisDaysModel = new TableInfo("HadisDaysModel", _columnsHadisDaysModel, _foreignKeysHadisDaysModel, _indicesHadisDaysModel);
        final TableInfo _existingHadisDaysModel = TableInfo.read(_db, "HadisDaysModel");
        if (! _infoHadisDaysModel.equals(_existingHadisDaysModel)) {
          return new RoomOpenHelper.ValidationResult(false, "HadisDaysModel(com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel).\n"
                  + " Expected:\n" + _infoHadisDaysModel + "\n"
                  + " Found:\n" + _existingHadisDaysModel);
        }
        // Eighteen expected columns for NamazModel, listed in the same order as its CREATE
        // statement, though the map does not depend on order.
        final HashMap<String, TableInfo.Column> _columnsNamazModel = new HashMap<String, TableInfo.Column>(18);
        _columnsNamazModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNamazModel.put("morning", new TableInfo.Column("morning", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNamazModel.put("zohr", new TableInfo.Column("zohr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNamazModel.put("asr", new TableInfo.Column("asr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNamazModel.put("maghreb", new TableInfo.Column("maghreb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNamazModel.put("esha", new TableInfo.Column("esha", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNamazModel.put("ayat", new TableInfo.Column("ayat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNamazModel.put("rooze", new TableInfo.Column("rooze", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNamazModel.put("setting_type", new TableInfo.Column("setting_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNamazModel.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNamazModel.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNamazModel.put("notif_id", new TableInfo.Column("notif_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNamazModel.put("day_of_week", new TableInfo.Column("day_of_week", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNamazModel.put("civil_year", new TableInfo.Column("civil_year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNamazModel.put("civil_month", new TableInfo.Column("civil_month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNamazModel.put("civil_day", new TableInfo.Column("civil_day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNamazModel.put("namazEventId", new TableInfo.Column("namazEventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The not-null flag is false for namazIsActive, matching the INTEGER column declared
        // without NOT NULL; it is the only integer in this table with that flag.
        _columnsNamazModel.put("namazIsActive", new TableInfo.Column("namazIsActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNamazModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNamazModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNamazModel = new TableInfo("NamazModel", _columnsNamazModel, _foreignKeysNamazModel, _indicesNamazModel);
        final TableInfo _existingNamazModel = TableInfo.read(_db, "NamazModel");
        if (! _infoNamazModel.equals(_existingNamazModel)) {
          return new RoomOpenHelper.ValidationResult(false, "NamazModel(com.velrinia.tazkereh.dbroom.models.NamazModel).\n"
                  + " Expected:\n" + _infoNamazModel + "\n"
                  + " Found:\n" + _existingNamazModel);
        }
        // Twenty-three expected columns for ZekrModel; amount is expected as TEXT, so storing it
        // with any other declared type would fail here.
        final HashMap<String, TableInfo.Column> _columnsZekrModel = new HashMap<String, TableInfo.Column>(23);
        _columnsZekrModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("day_name", new TableInfo.Column("day_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("day_of_week", new TableInfo.Column("day_of_week", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("sameDaysOfEachMonth_amount", new TableInfo.Column("sameDaysOfEachMonth_amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("start_day", new TableInfo.Column("start_day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("end_day", new TableInfo.Column("end_day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("persian_month_name", new TableInfo.Column("persian_month_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("persian_day_of_month", new TableInfo.Column("persian_day_of_month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("persian_month", new TableInfo.Column("persian_month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("persian_year", new TableInfo.Column("persian_year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("civil_day_of_month", new TableInfo.Column("civil_day_of_month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("civil_month", new TableInfo.Column("civil_month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("civil_year", new TableInfo.Column("civil_year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("notif_id", new TableInfo.Column("notif_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("dailySwitch", new TableInfo.Column("dailySwitch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("weeklySwitch", new TableInfo.Column("weeklySwitch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("monthlySwitch", new TableInfo.Column("monthlySwitch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("multiSelectSwitch", new TableInfo.Column("multiSelectSwitch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrModel.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZekrModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZekrModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZekrModel = new TableInfo("ZekrModel", _columnsZekrModel, _foreignKeysZekrModel, _indicesZekrModel);
        final TableInfo _existingZekrModel = TableInfo.read(_db, "ZekrModel");
        if (! _infoZekrModel.equals(_existingZekrModel)) {
          return new RoomOpenHelper.ValidationResult(false, "ZekrModel(com.velrinia.tazkereh.dbroom.models.ZekrModel).\n"
                  + " Expected:\n" + _infoZekrModel + "\n"
                  + " Found:\n" + _existingZekrModel);
        }
        // Seven expected columns, with sooreh_id, aye_count, revel and fav required and title and
        // nozol optional.
        final HashMap<String, TableInfo.Column> _columnsQuranChapterModel = new HashMap<String, TableInfo.Column>(7);
        _columnsQuranChapterModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuranChapterModel.put("sooreh_id", new TableInfo.Column("sooreh_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuranChapterModel.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuranChapterModel.put("nozol", new TableInfo.Column("nozol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuranChapterModel.put("aye_count", new TableInfo.Column("aye_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuranChapterModel.put("revel", new TableInfo.Column("revel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuranChapterModel.put("fav", new TableInfo.Column("fav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuranChapterModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuranChapterModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuranChapterModel = new TableInfo("QuranChapterModel", _columnsQuranChapterModel, _foreignKeysQuranChapterModel, _indicesQuranChapterModel);
        final TableInfo _existingQuranChapterModel = TableInfo.read(_db, "QuranChapterModel");
        if (! _infoQuranChapterModel.equals(_existingQuranChapterModel)) {
          return new RoomOpenHelper.ValidationResult(false, "QuranChapterModel(com.velrinia.tazkereh.dbroom.models.quranmodel.QuranChapterModel).\n"
                  + " Expected:\n" + _infoQuranChapterModel + "\n"
                  + " Found:\n" + _existingQuranChapterModel);
        }
        // Ten expected columns for QuranModel. Only arabic and persian are expected to be
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsQuranModel = new HashMap<String, TableInfo.Column>(10);
        _columnsQuranModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuranModel.put("quran_id", new TableInfo.Column("quran_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuranModel.put("arabic", new TableInfo.Column("arabic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuranModel.put("chapter_id", new TableInfo.Column("chapter_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuranModel.put("verse_id", new TableInfo.Column("verse_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuranModel.put("juz_id", new TableInfo.Column("juz_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuranModel.put("hizb_id", new TableInfo.Column("hizb_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuranModel.put("page_id", new TableInfo.Column("page_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuranModel.put("persian", new TableInfo.Column("persian", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuranModel.put("belrotro", new TableInfo.Column("belrotro", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuranModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuranModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuranModel = new TableInfo("QuranModel", _columnsQuranModel, _foreignKeysQuranModel, _indicesQuranModel);
        final TableInfo _existingQuranModel = TableInfo.read(_db, "QuranModel");
        if (! _infoQuranModel.equals(_existingQuranModel)) {
          return new RoomOpenHelper.ValidationResult(false, "QuranModel(com.velrinia.tazkereh.dbroom.models.quranmodel.QuranModel).\n"
                  + " Expected:\n" + _infoQuranModel + "\n"
                  + " Found:\n" + _existingQuranModel);
        }
        // Six expected columns, all nullable TEXT apart from the INTEGER key.
        final HashMap<String, TableInfo.Column> _columnsHadisContentModelDb = new HashMap<String, TableInfo.Column>(6);
        _columnsHadisContentModelDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisContentModelDb.put("quote", new TableInfo.Column("quote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisContentModelDb.put("quoteFa", new TableInfo.Column("quoteFa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisContentModelDb.put("reference", new TableInfo.Column("reference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisContentModelDb.put("jsonObjFrom", new TableInfo.Column("jsonObjFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisContentModelDb.put("jsonArraySubjects", new TableInfo.Column("jsonArraySubjects", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHadisContentModelDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHadisContentModelDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHadisContentModelDb = new TableInfo("HadisContentModelDb", _columnsHadisContentModelDb, _foreignKeysHadisContentModelDb, _indicesHadisContentModelDb);
        final TableInfo _existingHadisContentModelDb = TableInfo.read(_db, "HadisContentModelDb");
        if (! _infoHadisContentModelDb.equals(_existingHadisContentModelDb)) {
          return new RoomOpenHelper.ValidationResult(false, "HadisContentModelDb(com.velrinia.tazkereh.dbroom.models.hadismodel.HadisContentModelDb).\n"
                  + " Expected:\n" + _infoHadisContentModelDb + "\n"
                  + " Found:\n" + _existingHadisContentModelDb);
        }
        // Seven expected columns for the places table.
        final HashMap<String, TableInfo.Column> _columnsMapAllPlacesModelDb = new HashMap<String, TableInfo.Column>(7);
        _columnsMapAllPlacesModelDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapAllPlacesModelDb.put("placeId", new TableInfo.Column("placeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapAllPlacesModelDb.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The REAL type string must match the CREATE statement exactly; a latitude column declared
        // with another type name would fail this comparison.
        _columnsMapAllPlacesModelDb.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapAllPlacesModelDb.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapAllPlacesModelDb.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapAllPlacesModelDb.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMapAllPlacesModelDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMapAllPlacesModelDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMapAllPlacesModelDb = new TableInfo("MapAllPlacesModelDb", _columnsMapAllPlacesModelDb, _foreignKeysMapAllPlacesModelDb, _indicesMapAllPlacesModelDb);
        final TableInfo _existingMapAllPlacesModelDb = TableInfo.read(_db, "MapAllPlacesModelDb");
        if (! _infoMapAllPlacesModelDb.equals(_existingMapAllPlacesModelDb)) {
          return new RoomOpenHelper.ValidationResult(false, "MapAllPlacesModelDb(com.velrinia.tazkereh.dbroom.models.map.MapAllPlacesModelDb).\n"
                  + " Expected:\n" + _infoMapAllPlacesModelDb + "\n"
                  + " Found:\n" + _existingMapAllPlacesModelDb);
        }
        // Six expected columns; id is the primary key at position 1, while id_ is an ordinary
        // required integer at position 0.
        final HashMap<String, TableInfo.Column> _columnsSahifeTitleModelDb = new HashMap<String, TableInfo.Column>(6);
        _columnsSahifeTitleModelDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSahifeTitleModelDb.put("id_", new TableInfo.Column("id_", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSahifeTitleModelDb.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSahifeTitleModelDb.put("arabic", new TableInfo.Column("arabic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSahifeTitleModelDb.put("translation", new TableInfo.Column("translation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSahifeTitleModelDb.put("fav", new TableInfo.Column("fav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSahifeTitleModelDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSahifeTitleModelDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSahifeTitleModelDb = new TableInfo("SahifeTitleModelDb", _columnsSahifeTitleModelDb, _foreignKeysSahifeTitleModelDb, _indicesSahifeTitleModelDb);
        final TableInfo _existingSahifeTitleModelDb = TableInfo.read(_db, "SahifeTitleModelDb");
        if (! _infoSahifeTitleModelDb.equals(_existingSahifeTitleModelDb)) {
          return new RoomOpenHelper.ValidationResult(false, "SahifeTitleModelDb(com.velrinia.tazkereh.dbroom.models.sahife.SahifeTitleModelDb).\n"
                  + " Expected:\n" + _infoSahifeTitleModelDb + "\n"
                  + " Found:\n" + _existingSahifeTitleModelDb);
        }
        // Four expected columns for SahifeContentModelDb.
        final HashMap<String, TableInfo.Column> _columnsSahifeContentModelDb = new HashMap<String, TableInfo.Column>(4);
        _columnsSahifeContentModelDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSahifeContentModelDb.put("arabic", new TableInfo.Column("arabic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSahifeContentModelDb.put("translation", new TableInfo.Column("translation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // title_id is expected nullable, matching its CREATE statement, unlike the NOT NULL
        // tbl_title_id in NahjContentModelDb.
        _columnsSahifeContentModelDb.put("title_id", new TableInfo.Column("title_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSahifeContentModelDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSahifeContentModelDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSahifeContentModelDb = new TableInfo("SahifeContentModelDb", _columnsSahifeContentModelDb, _foreignKeysSahifeContentModelDb, _indicesSahifeContentModelDb);
        final TableInfo _existingSahifeContentModelDb = TableInfo.read(_db, "SahifeContentModelDb");
        if (! _infoSahifeContentModelDb.equals(_existingSahifeContentModelDb)) {
          return new RoomOpenHelper.ValidationResult(false, "SahifeContentModelDb(com.velrinia.tazkereh.dbroom.models.sahife.SahifeContentModelDb).\n"
                  + " Expected:\n" + _infoSahifeContentModelDb + "\n"
                  + " Found:\n" + _existingSahifeContentModelDb);
        }
        // Five expected columns; the next three Nahj title checks use the same column list under
        // their own table names.
        final HashMap<String, TableInfo.Column> _columnsNahjTitleModelDb = new HashMap<String, TableInfo.Column>(5);
        _columnsNahjTitleModelDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNahjTitleModelDb.put("id_", new TableInfo.Column("id_", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNahjTitleModelDb.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNahjTitleModelDb.put("content_type_id", new TableInfo.Column("content_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNahjTitleModelDb.put("fav", new TableInfo.Column("fav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNahjTitleModelDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNahjTitleModelDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNahjTitleModelDb = new TableInfo("NahjTitleModelDb", _columnsNahjTitleModelDb, _foreignKeysNahjTitleModelDb, _indicesNahjTitleModelDb);
        final TableInfo _existingNahjTitleModelDb = TableInfo.read(_db, "NahjTitleModelDb");
        if (! _infoNahjTitleModelDb.equals(_existingNahjTitleModelDb)) {
          return new RoomOpenHelper.ValidationResult(false, "NahjTitleModelDb(com.velrinia.tazkereh.dbroom.models.nahj.NahjTitleModelDb).\n"
                  + " Expected:\n" + _infoNahjTitleModelDb + "\n"
                  + " Found:\n" + _existingNahjTitleModelDb);
        }
        // Five expected columns for NahjContentModelDb, with tbl_title_id required.
        final HashMap<String, TableInfo.Column> _columnsNahjContentModelDb = new HashMap<String, TableInfo.Column>(5);
        _columnsNahjContentModelDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNahjContentModelDb.put("id_", new TableInfo.Column("id_", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNahjContentModelDb.put("arabic_text", new TableInfo.Column("arabic_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNahjContentModelDb.put("persian_text", new TableInfo.Column("persian_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNahjContentModelDb.put("tbl_title_id", new TableInfo.Column("tbl_title_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNahjContentModelDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNahjContentModelDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNahjContentModelDb = new TableInfo("NahjContentModelDb", _columnsNahjContentModelDb, _foreignKeysNahjContentModelDb, _indicesNahjContentModelDb);
        final TableInfo _existingNahjContentModelDb = TableInfo.read(_db, "NahjContentModelDb");
        if (! _infoNahjContentModelDb.equals(_existingNahjContentModelDb)) {
          return new RoomOpenHelper.ValidationResult(false, "NahjContentModelDb(com.velrinia.tazkereh.dbroom.models.nahj.NahjContentModelDb).\n"
                  + " Expected:\n" + _infoNahjContentModelDb + "\n"
                  + " Found:\n" + _existingNahjContentModelDb);
        }
        // Same five columns as NahjTitleModelDb, checked against NahjNamehTitleModelDb.
        final HashMap<String, TableInfo.Column> _columnsNahjNamehTitleModelDb = new HashMap<String, TableInfo.Column>(5);
        _columnsNahjNamehTitleModelDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNahjNamehTitleModelDb.put("id_", new TableInfo.Column("id_", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNahjNamehTitleModelDb.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNahjNamehTitleModelDb.put("content_type_id", new TableInfo.Column("content_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNahjNamehTitleModelDb.put("fav", new TableInfo.Column("fav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNahjNamehTitleModelDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNahjNamehTitleModelDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNahjNamehTitleModelDb = new TableInfo("NahjNamehTitleModelDb", _columnsNahjNamehTitleModelDb, _foreignKeysNahjNamehTitleModelDb, _indicesNahjNamehTitleModelDb);
        final TableInfo _existingNahjNamehTitleModelDb = TableInfo.read(_db, "NahjNamehTitleModelDb");
        if (! _infoNahjNamehTitleModelDb.equals(_existingNahjNamehTitleModelDb)) {
          return new RoomOpenHelper.ValidationResult(false, "NahjNamehTitleModelDb(com.velrinia.tazkereh.dbroom.models.nahj.NahjNamehTitleModelDb).\n"
                  + " Expected:\n" + _infoNahjNamehTitleModelDb + "\n"
                  + " Found:\n" + _existingNahjNamehTitleModelDb);
        }
        // Same five columns as NahjTitleModelDb, checked against NahjHekmatTitleModelDb.
        final HashMap<String, TableInfo.Column> _columnsNahjHekmatTitleModelDb = new HashMap<String, TableInfo.Column>(5);
        _columnsNahjHekmatTitleModelDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNahjHekmatTitleModelDb.put("id_", new TableInfo.Column("id_", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNahjHekmatTitleModelDb.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNahjHekmatTitleModelDb.put("content_type_id", new TableInfo.Column("content_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNahjHekmatTitleModelDb.put("fav", new TableInfo.Column("fav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNahjHekmatTitleModelDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNahjHekmatTitleModelDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNahjHekmatTitleModelDb = new TableInfo("NahjHekmatTitleModelDb", _columnsNahjHekmatTitleModelDb, _foreignKeysNahjHekmatTitleModelDb, _indicesNahjHekmatTitleModelDb);
        final TableInfo _existingNahjHekmatTitleModelDb = TableInfo.read(_db, "NahjHekmatTitleModelDb");
        if (! _infoNahjHekmatTitleModelDb.equals(_existingNahjHekmatTitleModelDb)) {
          return new RoomOpenHelper.ValidationResult(false, "NahjHekmatTitleModelDb(com.velrinia.tazkereh.dbroom.models.nahj.NahjHekmatTitleModelDb).\n"
                  + " Expected:\n" + _infoNahjHekmatTitleModelDb + "\n"
                  + " Found:\n" + _existingNahjHekmatTitleModelDb);
        }
        // Same five columns as NahjTitleModelDb, checked against NahjKhotbeTitleModelDb; this is
        // the last of the four Nahj title tables.
        final HashMap<String, TableInfo.Column> _columnsNahjKhotbeTitleModelDb = new HashMap<String, TableInfo.Column>(5);
        _columnsNahjKhotbeTitleModelDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNahjKhotbeTitleModelDb.put("id_", new TableInfo.Column("id_", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNahjKhotbeTitleModelDb.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNahjKhotbeTitleModelDb.put("content_type_id", new TableInfo.Column("content_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNahjKhotbeTitleModelDb.put("fav", new TableInfo.Column("fav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNahjKhotbeTitleModelDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNahjKhotbeTitleModelDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNahjKhotbeTitleModelDb = new TableInfo("NahjKhotbeTitleModelDb", _columnsNahjKhotbeTitleModelDb, _foreignKeysNahjKhotbeTitleModelDb, _indicesNahjKhotbeTitleModelDb);
        final TableInfo _existingNahjKhotbeTitleModelDb = TableInfo.read(_db, "NahjKhotbeTitleModelDb");
        if (! _infoNahjKhotbeTitleModelDb.equals(_existingNahjKhotbeTitleModelDb)) {
          return new RoomOpenHelper.ValidationResult(false, "NahjKhotbeTitleModelDb(com.velrinia.tazkereh.dbroom.models.nahj.NahjKhotbeTitleModelDb).\n"
                  + " Expected:\n" + _infoNahjKhotbeTitleModelDb + "\n"
                  + " Found:\n" + _existingNahjKhotbeTitleModelDb);
        }
        // Four expected columns for AdiyeTitleModelDb.
        final HashMap<String, TableInfo.Column> _columnsAdiyeTitleModelDb = new HashMap<String, TableInfo.Column>(4);
        _columnsAdiyeTitleModelDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdiyeTitleModelDb.put("doaId", new TableInfo.Column("doaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // DoaName is keyed with its capital letters; the map lookup is case-sensitive, so the name
        // must match exactly how the column was declared.
        _columnsAdiyeTitleModelDb.put("DoaName", new TableInfo.Column("DoaName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdiyeTitleModelDb.put("fav", new TableInfo.Column("fav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdiyeTitleModelDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdiyeTitleModelDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdiyeTitleModelDb = new TableInfo("AdiyeTitleModelDb", _columnsAdiyeTitleModelDb, _foreignKeysAdiyeTitleModelDb, _indicesAdiyeTitleModelDb);
        final TableInfo _existingAdiyeTitleModelDb = TableInfo.read(_db, "AdiyeTitleModelDb");
        if (! _infoAdiyeTitleModelDb.equals(_existingAdiyeTitleModelDb)) {
          return new RoomOpenHelper.ValidationResult(false, "AdiyeTitleModelDb(com.velrinia.tazkereh.dbroom.models.adiye.AdiyeTitleModelDb).\n"
                  + " Expected:\n" + _infoAdiyeTitleModelDb + "\n"
                  + " Found:\n" + _existingAdiyeTitleModelDb);
        }
        // Six expected columns for AdiyeContentModelDb.
        final HashMap<String, TableInfo.Column> _columnsAdiyeContentModelDb = new HashMap<String, TableInfo.Column>(6);
        _columnsAdiyeContentModelDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdiyeContentModelDb.put("_id", new TableInfo.Column("_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdiyeContentModelDb.put("translation", new TableInfo.Column("translation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdiyeContentModelDb.put("original", new TableInfo.Column("original", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The map key and column name are plain order without backticks; quoting is needed only
        // inside SQL text, not in TableInfo.
        _columnsAdiyeContentModelDb.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdiyeContentModelDb.put("DoaId", new TableInfo.Column("DoaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdiyeContentModelDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdiyeContentModelDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdiyeContentModelDb = new TableInfo("AdiyeContentModelDb", _columnsAdiyeContentModelDb, _foreignKeysAdiyeContentModelDb, _indicesAdiyeContentModelDb);
        final TableInfo _existingAdiyeContentModelDb = TableInfo.read(_db, "AdiyeContentModelDb");
        if (! _infoAdiyeContentModelDb.equals(_existingAdiyeContentModelDb)) {
          return new RoomOpenHelper.ValidationResult(false, "AdiyeContentModelDb(com.velrinia.tazkereh.dbroom.models.adiye.AdiyeContentModelDb).\n"
                  + " Expected:\n" + _infoAdiyeContentModelDb + "\n"
                  + " Found:\n" + _existingAdiyeContentModelDb);
        }
        // Three expected columns; zekrNotiftId is required and zekrEventId may be NULL.
        final HashMap<String, TableInfo.Column> _columnsZekrUpdateIdDbModel = new HashMap<String, TableInfo.Column>(3);
        _columnsZekrUpdateIdDbModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZekrUpdateIdDbModel.put("zekrEventId", new TableInfo.Column("zekrEventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The key uses the same spelling as the CREATE statement; the two must stay identical for
        // the comparison to pass.
        _columnsZekrUpdateIdDbModel.put("zekrNotiftId", new TableInfo.Column("zekrNotiftId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZekrUpdateIdDbModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZekrUpdateIdDbModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZekrUpdateIdDbModel = new TableInfo("ZekrUpdateIdDbModel", _columnsZekrUpdateIdDbModel, _foreignKeysZekrUpdateIdDbModel, _indicesZekrUpdateIdDbModel);
        final TableInfo _existingZekrUpdateIdDbModel = TableInfo.read(_db, "ZekrUpdateIdDbModel");
        if (! _infoZekrUpdateIdDbModel.equals(_existingZekrUpdateIdDbModel)) {
          return new RoomOpenHelper.ValidationResult(false, "ZekrUpdateIdDbModel(com.velrinia.tazkereh.dbroom.models.zekr.ZekrUpdateIdDbModel).\n"
                  + " Expected:\n" + _infoZekrUpdateIdDbModel + "\n"
                  + " Found:\n" + _existingZekrUpdateIdDbModel);
        }
        // Three expected columns; this is the last table checked, so a pass here completes the
        // check.
        final HashMap<String, TableInfo.Column> _columnsHadisUpdateIdDbModel = new HashMap<String, TableInfo.Column>(3);
        _columnsHadisUpdateIdDbModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisUpdateIdDbModel.put("hadisEventId", new TableInfo.Column("hadisEventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHadisUpdateIdDbModel.put("hadisNotifId", new TableInfo.Column("hadisNotifId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHadisUpdateIdDbModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHadisUpdateIdDbModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHadisUpdateIdDbModel = new TableInfo("HadisUpdateIdDbModel", _columnsHadisUpdateIdDbModel, _foreignKeysHadisUpdateIdDbModel, _indicesHadisUpdateIdDbModel);
        final TableInfo _existingHadisUpdateIdDbModel = TableInfo.read(_db, "HadisUpdateIdDbModel");
        if (! _infoHadisUpdateIdDbModel.equals(_existingHadisUpdateIdDbModel)) {
          return new RoomOpenHelper.ValidationResult(false, "HadisUpdateIdDbModel(com.velrinia.tazkereh.dbroom.models.hadismodel.HadisUpdateIdDbModel).\n"
                  + " Expected:\n" + _infoHadisUpdateIdDbModel + "\n"
                  + " Found:\n" + _existingHadisUpdateIdDbModel);
        }
        // Reached only when all twenty tables matched; a true result with no message lets the open
        // continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "433480484d15088e22440c783f62cba3", "a70ce82ebc252a6d5877fec86dd1a3dd");
    // Builds the helper configuration from the caller's context and database name, and attaches
    // the RoomOpenHelper callback so that the create, open and validation hooks above run whenever
    // a connection is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration turns the settings into the actual helper, and this
    // database keeps that helper for all its reads and writes.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Creates the tracker that tells observers when any of the listed tables changes. Queries that
   * watch a table only hear about writes to tables named here.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table here is a shadow table for another, and no views are defined,
    // so change notices map one-to-one onto the twenty table names.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These table names must match the CREATE statements exactly; a table added to the schema but
    // left out here would never notify its observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HadisEmamModel","HadisSubjectModel","HadisDaysModel","NamazModel","ZekrModel","QuranChapterModel","QuranModel","HadisContentModelDb","MapAllPlacesModelDb","SahifeTitleModelDb","SahifeContentModelDb","NahjTitleModelDb","NahjContentModelDb","NahjNamehTitleModelDb","NahjHekmatTitleModelDb","NahjKhotbeTitleModelDb","AdiyeTitleModelDb","AdiyeContentModelDb","ZekrUpdateIdDbModel","HadisUpdateIdDbModel");
  }

  /**
   * Deletes every row from all twenty entity tables in one transaction, then checkpoints the
   * write-ahead log and compacts the file. The tables themselves and room_master_table stay, so
   * the schema and its hash are unchanged.
   */
  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since twenty deletes, a checkpoint and a VACUUM can take
    // long enough to block the UI.
    super.assertNotMainThread();
    // Takes the writable connection before the transaction starts, so the deletes and the clean-up
    // in finally use the same database.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The try ensures endTransaction runs even if a DELETE throws. In that case
    // setTransactionSuccessful is never reached, so every delete already made in the transaction
    // is rolled back.
    try {
      // One transaction makes the clear all-or-nothing: observers and other readers never see some
      // tables emptied and others still full.
      super.beginTransaction();
      // DELETE without WHERE empties the table but leaves its AUTOINCREMENT counter. For example,
      // if the largest id ever used was 57, the next insert after clearing gets 58, not 1.
      _db.execSQL("DELETE FROM `HadisEmamModel`");
      _db.execSQL("DELETE FROM `HadisSubjectModel`");
      _db.execSQL("DELETE FROM `HadisDaysModel`");
      _db.execSQL("DELETE FROM `NamazModel`");
      _db.execSQL("DELETE FROM `ZekrModel`");
      _db.execSQL("DELETE FROM `QuranChapterModel`");
      _db.execSQL("DELETE FROM `QuranModel`");
      _db.execSQL("DELETE FROM `HadisContentModelDb`");
      _db.execSQL("DELETE FROM `MapAllPlacesModelDb`");
      _db.execSQL("DELETE FROM `SahifeTitleModelDb`");
      _db.execSQL("DELETE FROM `SahifeContentModelDb`");
      _db.execSQL("DELETE FROM `NahjTitleModelDb`");
      _db.execSQL("DELETE FROM `NahjContentModelDb`");
      _db.execSQL("DELETE FROM `NahjNamehTitleModelDb`");
      _db.execSQL("DELETE FROM `NahjHekmatTitleModelDb`");
      _db.execSQL("DELETE FROM `NahjKhotbeTitleModelDb`");
      _db.execSQL("DELETE FROM `AdiyeTitleModelDb`");
      _db.execSQL("DELETE FROM `AdiyeContentModelDb`");
      _db.execSQL("DELETE FROM `ZekrUpdateIdDbModel`");
      _db.execSQL("DELETE FROM `HadisUpdateIdDbModel`");
      // Marks the transaction for commit; without this call, endTransaction would roll back all
      // twenty deletes.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back, depending on whether the success mark was set above.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main file. The cursor is closed
      // at once so that it does not keep a read lock open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside an open transaction, so it is skipped when this call was made
      // from within an enclosing transaction; in that case the file keeps its freed pages.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that pages freed by the deletes are returned and the file shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the single HadisEmamDao for this database, creating it on first call. The
   * double-checked pattern makes every later call a single volatile read with no locking.
   */
  @Override
  public HadisEmamDao hadisEmamDao() {
    // Fast path: once set, the field is never cleared, so a non-null value can be returned without
    // taking the lock.
    if (_hadisEmamDao != null) {
      return _hadisEmamDao;
    } else {
      // The lock is this database object, and every DAO getter uses it, so first-time creation of
      // different DAOs on different threads happens one at a time.
      synchronized(this) {
        // Checked again under the lock, because another thread may have created the DAO between
        // the unlocked read and entering the lock; without this check two instances could be built
        // and one lost.
        if(_hadisEmamDao == null) {
          _hadisEmamDao = new HadisEmamDao_Impl(this);
        }
        // Returned inside the lock, so the caller gets the same instance that was stored,
        // whichever thread created it.
        return _hadisEmamDao;
      }
    }
  }

  /**
   * Lazily creates and caches the HadisSubjectDao in the same way, so repeated calls return one
   * instance bound to this database.
   */
  @Override
  public HadisSubjectDao hadisSubjectDao() {
    if (_hadisSubjectDao != null) {
      return _hadisSubjectDao;
    } else {
      synchronized(this) {
        if(_hadisSubjectDao == null) {
          _hadisSubjectDao = new HadisSubjectDao_Impl(this);
        }
        return _hadisSubjectDao;
      }
    }
  }

  /**
   * Returns the single HadisDaysDao, built on first call under the shared lock and read without
   * locking afterwards.
   */
  @Override
  public HadisDaysDao hadisDaysDao() {
    if (_hadisDaysDao != null) {
      return _hadisDaysDao;
    } else {
      synchronized(this) {
        if(_hadisDaysDao == null) {
          _hadisDaysDao = new HadisDaysDao_Impl(this);
        }
        return _hadisDaysDao;
      }
    }
  }

  /**
   * Returns the single NamazDao; the second null check under the lock stops two threads that both
   * saw null from each creating one.
   */
  @Override
  public NamazDao namazDao() {
    if (_namazDao != null) {
      return _namazDao;
    } else {
      synchronized(this) {
        if(_namazDao == null) {
          _namazDao = new NamazDao_Impl(this);
        }
        return _namazDao;
      }
    }
  }

  /**
   * Returns the ZekrDao cached in _zekrDao; the getter name zekrDaysDao is the one AppDatabase
   * declares, so callers use that name.
   */
  @Override
  public ZekrDao zekrDaysDao() {
    if (_zekrDao != null) {
      return _zekrDao;
    } else {
      synchronized(this) {
        if(_zekrDao == null) {
          _zekrDao = new ZekrDao_Impl(this);
        }
        return _zekrDao;
      }
    }
  }

  /**
   * Returns the single QuranChapterDao, created with this database as its owner on first use.
   */
  @Override
  public QuranChapterDao quranChapterDao() {
    if (_quranChapterDao != null) {
      return _quranChapterDao;
    } else {
      synchronized(this) {
        if(_quranChapterDao == null) {
          _quranChapterDao = new QuranChapterDao_Impl(this);
        }
        return _quranChapterDao;
      }
    }
  }

  /**
   * Returns the single QuranDao under the same lazy, locked creation.
   */
  @Override
  public QuranDao quranDao() {
    if (_quranDao != null) {
      return _quranDao;
    } else {
      synchronized(this) {
        if(_quranDao == null) {
          _quranDao = new QuranDao_Impl(this);
        }
        return _quranDao;
      }
    }
  }

  /**
   * Returns the single HadisContentDao; after the first call no lock is taken.
   */
  @Override
  public HadisContentDao hadisContentDao() {
    if (_hadisContentDao != null) {
      return _hadisContentDao;
    } else {
      synchronized(this) {
        if(_hadisContentDao == null) {
          _hadisContentDao = new HadisContentDao_Impl(this);
        }
        return _hadisContentDao;
      }
    }
  }

  /**
   * Returns the single MapAllPlacesDao, built once and shared by all callers.
   */
  @Override
  public MapAllPlacesDao mapAllPlacesDao() {
    if (_mapAllPlacesDao != null) {
      return _mapAllPlacesDao;
    } else {
      synchronized(this) {
        if(_mapAllPlacesDao == null) {
          _mapAllPlacesDao = new MapAllPlacesDao_Impl(this);
        }
        return _mapAllPlacesDao;
      }
    }
  }

  /**
   * Returns the single SahifeTitleDao under the same double-checked creation.
   */
  @Override
  public SahifeTitleDao sahifeTitleDao() {
    if (_sahifeTitleDao != null) {
      return _sahifeTitleDao;
    } else {
      synchronized(this) {
        if(_sahifeTitleDao == null) {
          _sahifeTitleDao = new SahifeTitleDao_Impl(this);
        }
        return _sahifeTitleDao;
      }
    }
  }

  /**
   * Returns the single SahifeContentDao; the field is volatile, so a reader outside the lock never
   * sees a half-built instance.
   */
  @Override
  public SahifeContentDao sahifeContentDao() {
    if (_sahifeContentDao != null) {
      return _sahifeContentDao;
    } else {
      synchronized(this) {
        if(_sahifeContentDao == null) {
          _sahifeContentDao = new SahifeContentDao_Impl(this);
        }
        return _sahifeContentDao;
      }
    }
  }

  /**
   * Returns the single NahjTitleDao, created on first call.
   */
  @Override
  public NahjTitleDao nahjTitleDao() {
    if (_nahjTitleDao != null) {
      return _nahjTitleDao;
    } else {
      synchronized(this) {
        if(_nahjTitleDao == null) {
          _nahjTitleDao = new NahjTitleDao_Impl(this);
        }
        return _nahjTitleDao;
      }
    }
  }

  /**
   * Returns the single NahjContentDao, created on first call.
   */
  @Override
  public NahjContentDao nahjContentDao() {
    if (_nahjContentDao != null) {
      return _nahjContentDao;
    } else {
      synchronized(this) {
        if(_nahjContentDao == null) {
          _nahjContentDao = new NahjContentDao_Impl(this);
        }
        return _nahjContentDao;
      }
    }
  }

  /**
   * Returns the single NahjNamehTitleDao, created on first call.
   */
  @Override
  public NahjNamehTitleDao nahjNamehTitleDao() {
    if (_nahjNamehTitleDao != null) {
      return _nahjNamehTitleDao;
    } else {
      synchronized(this) {
        if(_nahjNamehTitleDao == null) {
          _nahjNamehTitleDao = new NahjNamehTitleDao_Impl(this);
        }
        return _nahjNamehTitleDao;
      }
    }
  }

  /**
   * Returns the single NahjHekmatTitleDao, created on first call.
   */
  @Override
  public NahjHekmatTitleDao nahjHekmatTitleDao() {
    if (_nahjHekmatTitleDao != null) {
      return _nahjHekmatTitleDao;
    } else {
      synchronized(this) {
        if(_nahjHekmatTitleDao == null) {
          _nahjHekmatTitleDao = new NahjHekmatTitleDao_Impl(this);
        }
        return _nahjHekmatTitleDao;
      }
    }
  }

  /**
   * Returns the single NahjKhotbeTitleDao, created on first call.
   */
  @Override
  public NahjKhotbeTitleDao nahjKhotbeTitleDao() {
    if (_nahjKhotbeTitleDao != null) {
      return _nahjKhotbeTitleDao;
    } else {
      synchronized(this) {
        if(_nahjKhotbeTitleDao == null) {
          _nahjKhotbeTitleDao = new NahjKhotbeTitleDao_Impl(this);
        }
        return _nahjKhotbeTitleDao;
      }
    }
  }

  /**
   * Returns the single AdiyeTitleDao, created on first call.
   */
  @Override
  public AdiyeTitleDao adiyeTitleDao() {
    if (_adiyeTitleDao != null) {
      return _adiyeTitleDao;
    } else {
      synchronized(this) {
        if(_adiyeTitleDao == null) {
          _adiyeTitleDao = new AdiyeTitleDao_Impl(this);
        }
        return _adiyeTitleDao;
      }
    }
  }

  /**
   * Returns the single AdiyeContentDao, created on first call.
   */
  @Override
  public AdiyeContentDao adiyeContentDao() {
    if (_adiyeContentDao != null) {
      return _adiyeContentDao;
    } else {
      synchronized(this) {
        if(_adiyeContentDao == null) {
          _adiyeContentDao = new AdiyeContentDao_Impl(this);
        }
        return _adiyeContentDao;
      }
    }
  }

  /**
   * Returns the single ZekrUpdateIdDao, created on first call.
   */
  @Override
  public ZekrUpdateIdDao zekrUpdateIdDao() {
    if (_zekrUpdateIdDao != null) {
      return _zekrUpdateIdDao;
    } else {
      synchronized(this) {
        if(_zekrUpdateIdDao == null) {
          _zekrUpdateIdDao = new ZekrUpdateIdDao_Impl(this);
        }
        return _zekrUpdateIdDao;
      }
    }
  }

  /**
   * Returns the single HadisUpdateIdDao; like every getter here, it shares the lock on this
   * database for first-time creation and then serves the cached instance.
   */
  @Override
  public HadisUpdateIdDao hadisUpdateIdDao() {
    if (_hadisUpdateIdDao != null) {
      return _hadisUpdateIdDao;
    } else {
      synchronized(this) {
        if(_hadisUpdateIdDao == null) {
          _hadisUpdateIdDao = new HadisUpdateIdDao_Impl(this);
        }
        return _hadisUpdateIdDao;
      }
    }
  }
}
