/*
 * Stores HadisDaysModel records in the HadisDaysModel SQLite table through Room and reads them
 * back, mapping each of its 22 columns to a getter when writing and to a setter when reading. The
 * constructor builds four reusable statements once on the shared RoomDatabase: insert, delete by
 * id, full-row update by id, and a whole-table delete. Each write method runs its statement inside
 * its own transaction and commits only if the statement returns without throwing. Both read
 * methods run the same SELECT * query and look up column positions by name. getAllDays turns every
 * row into a model, and getAllDaysObject turns only the first row into one. Booleans are stored as
 * 0/1 integers, and null strings are stored as SQL NULL.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HadisDaysDao_Impl implements HadisDaysDao {
  // Owns the connection and transaction state used by every statement and query in this class, so
  // all calls here go through the same database.
  private final RoomDatabase __db;

  // Builds and binds the single-row INSERT. The id goes through nullif(?, 0), so a model whose id
  // is 0 is inserted with NULL in the id column instead of 0.
  private final EntityInsertionAdapter<HadisDaysModel> __insertionAdapterOfHadisDaysModel;

  // Deletes by primary key only. Every field except the id is ignored when matching the row.
  private final EntityDeletionOrUpdateAdapter<HadisDaysModel> __deletionAdapterOfHadisDaysModel;

  // Rewrites all 22 columns of the row whose id matches. The id is bound twice, once in SET and
  // once in WHERE.
  private final EntityDeletionOrUpdateAdapter<HadisDaysModel> __updateAdapterOfHadisDaysModel;

  // Pooled statement for clearDB. It is acquired and released on every call rather than rebuilt.
  private final SharedSQLiteStatement __preparedStmtOfClearDB;

  public HadisDaysDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHadisDaysModel = new EntityInsertionAdapter<HadisDaysModel>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order here fixes bind indexes 1 to 22 in bind below, so a column change
        // must update both. OR ABORT makes a constraint conflict abort the statement and throw
        // instead of overwriting an existing row.
        return "INSERT OR ABORT INTO `HadisDaysModel` (`id`,`hour`,`minute`,`day_name`,`day_of_week`,`sameDaysOfEachMonth_amount`,`start_day`,`end_day`,`persian_month_name`,`persian_day_of_month`,`persian_month`,`persian_year`,`civil_day_of_month`,`civil_month`,`civil_year`,`notif_id`,`dailySwitch`,`weeklySwitch`,`monthlySwitch`,`multiSelectSwitch`,`emam_subject_json`,`hadisEventId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HadisDaysModel value) {
        // Binding id 0 here is turned into NULL by nullif in the query, while a nonzero id such as
        // 5 is inserted as 5.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getHour());
        stmt.bindLong(3, value.getMinute());
        // Nullable strings take a separate bindNull branch because binding a null value with
        // bindString would throw instead of storing NULL.
        if (value.getDay_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDay_name());
        }
        stmt.bindLong(5, value.getDay_of_week());
        stmt.bindLong(6, value.getSameDaysOfEachMonth_amount());
        stmt.bindLong(7, value.getStart_day());
        stmt.bindLong(8, value.getEnd_day());
        if (value.getPersian_month_name() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPersian_month_name());
        }
        stmt.bindLong(10, value.getPersian_day_of_month());
        stmt.bindLong(11, value.getPersian_month());
        stmt.bindLong(12, value.getPersian_year());
        stmt.bindLong(13, value.getCivil_day_of_month());
        stmt.bindLong(14, value.getCivil_month());
        stmt.bindLong(15, value.getCivil_year());
        stmt.bindLong(16, value.getNotif_id());
        // SQLite has no boolean type, so each switch is stored as 1 for true and 0 for false. The
        // readers below map the value back with a nonzero test.
        final int _tmp;
        _tmp = value.isDailySwitch() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isWeeklySwitch() ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isMonthlySwitch() ? 1 : 0;
        stmt.bindLong(19, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isMultiSelectSwitch() ? 1 : 0;
        stmt.bindLong(20, _tmp_3);
        if (value.getEmam_subject_json() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getEmam_subject_json());
        }
        if (value.getHadisEventId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getHadisEventId());
        }
      }
    };
    this.__deletionAdapterOfHadisDaysModel = new EntityDeletionOrUpdateAdapter<HadisDaysModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `HadisDaysModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HadisDaysModel value) {
        // Only the key is bound. A model whose id matches no row deletes nothing and raises no
        // error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfHadisDaysModel = new EntityDeletionOrUpdateAdapter<HadisDaysModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `HadisDaysModel` SET `id` = ?,`hour` = ?,`minute` = ?,`day_name` = ?,`day_of_week` = ?,`sameDaysOfEachMonth_amount` = ?,`start_day` = ?,`end_day` = ?,`persian_month_name` = ?,`persian_day_of_month` = ?,`persian_month` = ?,`persian_year` = ?,`civil_day_of_month` = ?,`civil_month` = ?,`civil_year` = ?,`notif_id` = ?,`dailySwitch` = ?,`weeklySwitch` = ?,`monthlySwitch` = ?,`multiSelectSwitch` = ?,`emam_subject_json` = ?,`hadisEventId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HadisDaysModel value) {
        // Setting id to the same value it is matched on in the WHERE clause leaves the key
        // unchanged. The column is listed so that the statement sets every column.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getHour());
        stmt.bindLong(3, value.getMinute());
        if (value.getDay_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDay_name());
        }
        stmt.bindLong(5, value.getDay_of_week());
        stmt.bindLong(6, value.getSameDaysOfEachMonth_amount());
        stmt.bindLong(7, value.getStart_day());
        stmt.bindLong(8, value.getEnd_day());
        if (value.getPersian_month_name() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPersian_month_name());
        }
        stmt.bindLong(10, value.getPersian_day_of_month());
        stmt.bindLong(11, value.getPersian_month());
        stmt.bindLong(12, value.getPersian_year());
        stmt.bindLong(13, value.getCivil_day_of_month());
        stmt.bindLong(14, value.getCivil_month());
        stmt.bindLong(15, value.getCivil_year());
        stmt.bindLong(16, value.getNotif_id());
        final int _tmp;
        _tmp = value.isDailySwitch() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isWeeklySwitch() ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isMonthlySwitch() ? 1 : 0;
        stmt.bindLong(19, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isMultiSelectSwitch() ? 1 : 0;
        stmt.bindLong(20, _tmp_3);
        if (value.getEmam_subject_json() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getEmam_subject_json());
        }
        if (value.getHadisEventId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getHadisEventId());
        }
        // Parameter 23 is the WHERE id. If no stored row has this id, the update changes nothing
        // and inserts nothing.
        stmt.bindLong(23, value.getId());
      }
    };
    this.__preparedStmtOfClearDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this removes every row in the table.
        final String _query = "DELETE FROM HadisDaysModel";
        return _query;
      }
    };
  }

  @Override
  public void insertDays(final HadisDaysModel hadisDays) {
    // Fails fast if a suspending transaction is active, because this method is blocking.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHadisDaysModel.insert(hadisDays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDay(final HadisDaysModel hadisDays) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the id-only DELETE for this one model. The count of deleted rows is discarded.
      __deletionAdapterOfHadisDaysModel.handle(hadisDays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDays(final List<HadisDaysModel> hadisDays) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each model in turn within one transaction. If any delete throws, none of the
      // deletions are committed.
      __deletionAdapterOfHadisDaysModel.handleMultiple(hadisDays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDay(final HadisDaysModel hadisDays) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches the row by the model's current id. A changed id therefore targets a different row,
      // or no row at all.
      __updateAdapterOfHadisDaysModel.handle(hadisDays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDB() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins. It is released in finally after
    // endTransaction, so it goes back to the pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDB.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDB.release(_stmt);
    }
  }

  @Override
  public List<HadisDaysModel> getAllDays() {
    final String _sql = "SELECT * FROM HadisDaysModel";
    // Zero is the number of bound arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag asks for the cursor to be read directly rather than copied into memory first.
    // No cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop. A column missing from the
      // table makes this throw instead of reading a wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
      final int _cursorIndexOfDayName = CursorUtil.getColumnIndexOrThrow(_cursor, "day_name");
      final int _cursorIndexOfDayOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "day_of_week");
      final int _cursorIndexOfSameDaysOfEachMonthAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sameDaysOfEachMonth_amount");
      final int _cursorIndexOfStartDay = CursorUtil.getColumnIndexOrThrow(_cursor, "start_day");
      final int _cursorIndexOfEndDay = CursorUtil.getColumnIndexOrThrow(_cursor, "end_day");
      final int _cursorIndexOfPersianMonthName = CursorUtil.getColumnIndexOrThrow(_cursor, "persian_month_name");
      final int _cursorIndexOfPersianDayOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "persian_day_of_month");
      final int _cursorIndexOfPersianMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "persian_month");
      final int _cursorIndexOfPersianYear = CursorUtil.getColumnIndexOrThrow(_cursor, "persian_year");
      final int _cursorIndexOfCivilDayOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "civil_day_of_month");
      final int _cursorIndexOfCivilMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "civil_month");
      final int _cursorIndexOfCivilYear = CursorUtil.getColumnIndexOrThrow(_cursor, "civil_year");
      final int _cursorIndexOfNotifId = CursorUtil.getColumnIndexOrThrow(_cursor, "notif_id");
      final int _cursorIndexOfDailySwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "dailySwitch");
      final int _cursorIndexOfWeeklySwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "weeklySwitch");
      final int _cursorIndexOfMonthlySwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "monthlySwitch");
      final int _cursorIndexOfMultiSelectSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "multiSelectSwitch");
      final int _cursorIndexOfEmamSubjectJson = CursorUtil.getColumnIndexOrThrow(_cursor, "emam_subject_json");
      final int _cursorIndexOfHadisEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "hadisEventId");
      // The row count only sizes the list. An empty table returns an empty list, never null.
      final List<HadisDaysModel> _result = new ArrayList<HadisDaysModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HadisDaysModel _item;
        _item = new HadisDaysModel();
        // Every setter below reads the column position found above, so the mapping does not depend
        // on the table's column order.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setHour(_cursor.getInt(_cursorIndexOfHour));
        _item.setMinute(_cursor.getInt(_cursorIndexOfMinute));
        _item.setDay_name(_cursor.getString(_cursorIndexOfDayName));
        _item.setDay_of_week(_cursor.getInt(_cursorIndexOfDayOfWeek));
        _item.setSameDaysOfEachMonth_amount(_cursor.getInt(_cursorIndexOfSameDaysOfEachMonthAmount));
        _item.setStart_day(_cursor.getInt(_cursorIndexOfStartDay));
        _item.setEnd_day(_cursor.getInt(_cursorIndexOfEndDay));
        _item.setPersian_month_name(_cursor.getString(_cursorIndexOfPersianMonthName));
        _item.setPersian_day_of_month(_cursor.getInt(_cursorIndexOfPersianDayOfMonth));
        _item.setPersian_month(_cursor.getInt(_cursorIndexOfPersianMonth));
        _item.setPersian_year(_cursor.getInt(_cursorIndexOfPersianYear));
        _item.setCivil_day_of_month(_cursor.getInt(_cursorIndexOfCivilDayOfMonth));
        _item.setCivil_month(_cursor.getInt(_cursorIndexOfCivilMonth));
        _item.setCivil_year(_cursor.getInt(_cursorIndexOfCivilYear));
        _item.setNotif_id(_cursor.getInt(_cursorIndexOfNotifId));
        final boolean _tmpDailySwitch;
        final int _tmp;
        // Any nonzero stored value counts as true. For example, 2 reads back as true, and only 0
        // reads as false.
        _tmp = _cursor.getInt(_cursorIndexOfDailySwitch);
        _tmpDailySwitch = _tmp != 0;
        _item.setDailySwitch(_tmpDailySwitch);
        final boolean _tmpWeeklySwitch;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfWeeklySwitch);
        _tmpWeeklySwitch = _tmp_1 != 0;
        _item.setWeeklySwitch(_tmpWeeklySwitch);
        final boolean _tmpMonthlySwitch;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlySwitch);
        _tmpMonthlySwitch = _tmp_2 != 0;
        _item.setMonthlySwitch(_tmpMonthlySwitch);
        final boolean _tmpMultiSelectSwitch;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfMultiSelectSwitch);
        _tmpMultiSelectSwitch = _tmp_3 != 0;
        _item.setMultiSelectSwitch(_tmpMultiSelectSwitch);
        _item.setEmam_subject_json(_cursor.getString(_cursorIndexOfEmamSubjectJson));
        _item.setHadisEventId(_cursor.getString(_cursorIndexOfHadisEventId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both on a normal return and
      // when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HadisDaysModel getAllDaysObject() {
    // Runs the same unfiltered query as getAllDays but reads only one row.
    final String _sql = "SELECT * FROM HadisDaysModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
      final int _cursorIndexOfDayName = CursorUtil.getColumnIndexOrThrow(_cursor, "day_name");
      final int _cursorIndexOfDayOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "day_of_week");
      final int _cursorIndexOfSameDaysOfEachMonthAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sameDaysOfEachMonth_amount");
      final int _cursorIndexOfStartDay = CursorUtil.getColumnIndexOrThrow(_cursor, "start_day");
      final int _cursorIndexOfEndDay = CursorUtil.getColumnIndexOrThrow(_cursor, "end_day");
      final int _cursorIndexOfPersianMonthName = CursorUtil.getColumnIndexOrThrow(_cursor, "persian_month_name");
      final int _cursorIndexOfPersianDayOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "persian_day_of_month");
      final int _cursorIndexOfPersianMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "persian_month");
      final int _cursorIndexOfPersianYear = CursorUtil.getColumnIndexOrThrow(_cursor, "persian_year");
      final int _cursorIndexOfCivilDayOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "civil_day_of_month");
      final int _cursorIndexOfCivilMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "civil_month");
      final int _cursorIndexOfCivilYear = CursorUtil.getColumnIndexOrThrow(_cursor, "civil_year");
      final int _cursorIndexOfNotifId = CursorUtil.getColumnIndexOrThrow(_cursor, "notif_id");
      final int _cursorIndexOfDailySwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "dailySwitch");
      final int _cursorIndexOfWeeklySwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "weeklySwitch");
      final int _cursorIndexOfMonthlySwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "monthlySwitch");
      final int _cursorIndexOfMultiSelectSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "multiSelectSwitch");
      final int _cursorIndexOfEmamSubjectJson = CursorUtil.getColumnIndexOrThrow(_cursor, "emam_subject_json");
      final int _cursorIndexOfHadisEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "hadisEventId");
      final HadisDaysModel _result;
      // The query has no ORDER BY, so which row comes first is left to SQLite. Any further rows
      // are ignored.
      if (_cursor.moveToFirst()) {
        _result = new HadisDaysModel();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setHour(_cursor.getInt(_cursorIndexOfHour));
        _result.setMinute(_cursor.getInt(_cursorIndexOfMinute));
        _result.setDay_name(_cursor.getString(_cursorIndexOfDayName));
        _result.setDay_of_week(_cursor.getInt(_cursorIndexOfDayOfWeek));
        _result.setSameDaysOfEachMonth_amount(_cursor.getInt(_cursorIndexOfSameDaysOfEachMonthAmount));
        _result.setStart_day(_cursor.getInt(_cursorIndexOfStartDay));
        _result.setEnd_day(_cursor.getInt(_cursorIndexOfEndDay));
        _result.setPersian_month_name(_cursor.getString(_cursorIndexOfPersianMonthName));
        _result.setPersian_day_of_month(_cursor.getInt(_cursorIndexOfPersianDayOfMonth));
        _result.setPersian_month(_cursor.getInt(_cursorIndexOfPersianMonth));
        _result.setPersian_year(_cursor.getInt(_cursorIndexOfPersianYear));
        _result.setCivil_day_of_month(_cursor.getInt(_cursorIndexOfCivilDayOfMonth));
        _result.setCivil_month(_cursor.getInt(_cursorIndexOfCivilMonth));
        _result.setCivil_year(_cursor.getInt(_cursorIndexOfCivilYear));
        _result.setNotif_id(_cursor.getInt(_cursorIndexOfNotifId));
        final boolean _tmpDailySwitch;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDailySwitch);
        _tmpDailySwitch = _tmp != 0;
        _result.setDailySwitch(_tmpDailySwitch);
        final boolean _tmpWeeklySwitch;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfWeeklySwitch);
        _tmpWeeklySwitch = _tmp_1 != 0;
        _result.setWeeklySwitch(_tmpWeeklySwitch);
        final boolean _tmpMonthlySwitch;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlySwitch);
        _tmpMonthlySwitch = _tmp_2 != 0;
        _result.setMonthlySwitch(_tmpMonthlySwitch);
        final boolean _tmpMultiSelectSwitch;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfMultiSelectSwitch);
        _tmpMultiSelectSwitch = _tmp_3 != 0;
        _result.setMultiSelectSwitch(_tmpMultiSelectSwitch);
        _result.setEmam_subject_json(_cursor.getString(_cursorIndexOfEmamSubjectJson));
        _result.setHadisEventId(_cursor.getString(_cursorIndexOfHadisEventId));
      } else {
        // An empty table yields null here rather than an empty model, so callers must check for
        // null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
