/*
 * Saves, changes, deletes and reads ZekrModel rows in one SQLite table through Room. The
 * constructor builds three statement adapters and one shared DELETE statement on the given
 * RoomDatabase. Each write method runs one of them inside its own transaction, binding the 23
 * model fields by position in a fixed column order. Both readers run the same unfiltered SELECT,
 * look up column positions by name once, and copy rows into new ZekrModel objects through their
 * setters. The order of the bind calls in each adapter must match the column list in that
 * adapter's SQL, or values land in the wrong columns.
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

import com.velrinia.tazkereh.dbroom.models.ZekrModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ZekrDao_Impl implements ZekrDao {
  /**
   * Every statement, cursor and transaction in this class runs against this database, and all four
   * adapters below are built on it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT text and binds one model into it; insertAll calls it inside a transaction.
   */
  private final EntityInsertionAdapter<ZekrModel> __insertionAdapterOfZekrModel;

  /**
   * Binds only the id, so a delete matches a row by key alone and ignores every other field of the
   * model.
   */
  private final EntityDeletionOrUpdateAdapter<ZekrModel> __deletionAdapterOfZekrModel;

  /**
   * Reuses the delete adapter type because an UPDATE, like a DELETE, is one statement bound per
   * model and reports a changed-row count.
   */
  private final EntityDeletionOrUpdateAdapter<ZekrModel> __updateAdapterOfZekrModel;

  /**
   * Pooled statement for clearDB; each acquire must be paired with a release so the statement can
   * be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearDB;

  public ZekrDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfZekrModel = new EntityInsertionAdapter<ZekrModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so id 7 is written as 7 but an unset id 0
        // is not sent as key 0. OR ABORT makes a constraint conflict, such as an id that already
        // exists, fail the statement with an exception instead of replacing the row.
        return "INSERT OR ABORT INTO `ZekrModel` (`id`,`hour`,`minute`,`name`,`amount`,`day_name`,`day_of_week`,`sameDaysOfEachMonth_amount`,`start_day`,`end_day`,`persian_month_name`,`persian_day_of_month`,`persian_month`,`persian_year`,`civil_day_of_month`,`civil_month`,`civil_year`,`notif_id`,`dailySwitch`,`weeklySwitch`,`monthlySwitch`,`multiSelectSwitch`,`eventId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZekrModel value) {
        // Positions 1 to 23 follow the column list above one for one; inserting or moving a column
        // means renumbering every later bind.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getHour());
        stmt.bindLong(3, value.getMinute());
        // Each nullable String is bound with bindNull when it is null, so a missing name, amount,
        // day name, month name or event id is stored as SQL NULL rather than passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAmount());
        }
        if (value.getDay_name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDay_name());
        }
        stmt.bindLong(7, value.getDay_of_week());
        stmt.bindLong(8, value.getSameDaysOfEachMonth_amount());
        stmt.bindLong(9, value.getStart_day());
        stmt.bindLong(10, value.getEnd_day());
        if (value.getPersian_month_name() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPersian_month_name());
        }
        stmt.bindLong(12, value.getPersian_day_of_month());
        stmt.bindLong(13, value.getPersian_month());
        stmt.bindLong(14, value.getPersian_year());
        stmt.bindLong(15, value.getCivil_day_of_month());
        stmt.bindLong(16, value.getCivil_month());
        stmt.bindLong(17, value.getCivil_year());
        stmt.bindLong(18, value.getNotif_id());
        final int _tmp;
        // SQLite has no boolean type, so each switch is stored as 1 for true and 0 for false; the
        // readers turn it back with != 0.
        _tmp = value.isDailySwitch() ? 1 : 0;
        stmt.bindLong(19, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isWeeklySwitch() ? 1 : 0;
        stmt.bindLong(20, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isMonthlySwitch() ? 1 : 0;
        stmt.bindLong(21, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isMultiSelectSwitch() ? 1 : 0;
        stmt.bindLong(22, _tmp_3);
        if (value.getEventId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEventId());
        }
      }
    };
    this.__deletionAdapterOfZekrModel = new EntityDeletionOrUpdateAdapter<ZekrModel>(__db) {
      @Override
      public String createQuery() {
        // Matches on the key only; a model whose id is not in the table deletes nothing and raises
        // no error.
        return "DELETE FROM `ZekrModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZekrModel value) {
        // Only the id is bound, e.g. a model with id 5 removes row 5 whatever its name or time
        // fields hold.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfZekrModel = new EntityDeletionOrUpdateAdapter<ZekrModel>(__db) {
      @Override
      public String createQuery() {
        // Binds 24 values: positions 1 to 23 set every column, including id, and position 24 fills
        // the WHERE clause. OR ABORT fails the statement on a constraint conflict instead of
        // resolving it.
        return "UPDATE OR ABORT `ZekrModel` SET `id` = ?,`hour` = ?,`minute` = ?,`name` = ?,`amount` = ?,`day_name` = ?,`day_of_week` = ?,`sameDaysOfEachMonth_amount` = ?,`start_day` = ?,`end_day` = ?,`persian_month_name` = ?,`persian_day_of_month` = ?,`persian_month` = ?,`persian_year` = ?,`civil_day_of_month` = ?,`civil_month` = ?,`civil_year` = ?,`notif_id` = ?,`dailySwitch` = ?,`weeklySwitch` = ?,`monthlySwitch` = ?,`multiSelectSwitch` = ?,`eventId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZekrModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getHour());
        stmt.bindLong(3, value.getMinute());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAmount());
        }
        if (value.getDay_name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDay_name());
        }
        stmt.bindLong(7, value.getDay_of_week());
        stmt.bindLong(8, value.getSameDaysOfEachMonth_amount());
        stmt.bindLong(9, value.getStart_day());
        stmt.bindLong(10, value.getEnd_day());
        if (value.getPersian_month_name() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPersian_month_name());
        }
        stmt.bindLong(12, value.getPersian_day_of_month());
        stmt.bindLong(13, value.getPersian_month());
        stmt.bindLong(14, value.getPersian_year());
        stmt.bindLong(15, value.getCivil_day_of_month());
        stmt.bindLong(16, value.getCivil_month());
        stmt.bindLong(17, value.getCivil_year());
        stmt.bindLong(18, value.getNotif_id());
        final int _tmp;
        _tmp = value.isDailySwitch() ? 1 : 0;
        stmt.bindLong(19, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isWeeklySwitch() ? 1 : 0;
        stmt.bindLong(20, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isMonthlySwitch() ? 1 : 0;
        stmt.bindLong(21, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isMultiSelectSwitch() ? 1 : 0;
        stmt.bindLong(22, _tmp_3);
        if (value.getEventId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEventId());
        }
        // The same id is bound in the SET and in the WHERE, so the key itself never changes; if no
        // row has this id, zero rows are updated and no error is raised.
        stmt.bindLong(24, value.getId());
      }
    };
    this.__preparedStmtOfClearDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed while the table itself stays.
        String _query = "DELETE FROM ZekrModel";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final ZekrModel order) {
    // Throws if called from inside a coroutine-held Room transaction, where a blocking call like
    // this one must not run.
    __db.assertNotSuspendingTransaction();
    // Because the whole body runs in one transaction, a failing insert leaves the table as it was.
    __db.beginTransaction();
    try {
      // A conflict under OR ABORT throws here, so setTransactionSuccessful is skipped and the
      // finally block rolls the transaction back.
      __insertionAdapterOfZekrModel.insert(order);
      __db.setTransactionSuccessful();
    } finally {
      // Always runs; it commits only if setTransactionSuccessful was reached, otherwise it rolls
      // back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteZekr(final ZekrModel order) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which is discarded here, so a delete of a
      // missing id looks the same to callers as a real one.
      __deletionAdapterOfZekrModel.handle(order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateZekr(final ZekrModel order) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the changed-row count is dropped, so an update of an id not in the table
      // returns normally.
      __updateAdapterOfZekrModel.handle(order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDB() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the pool before the transaction opens and given back only after
    // it closes.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDB.acquire();
    __db.beginTransaction();
    try {
      // Runs the table-wide DELETE; on an empty table it removes zero rows without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction in the same finally block, so the pooled statement is
      // returned even when the delete throws.
      __preparedStmtOfClearDB.release(_stmt);
    }
  }

  @Override
  public List<ZekrModel> getAllZekrList() {
    final String _sql = "SELECT * FROM ZekrModel";
    // The second argument is the number of bind arguments; this query has no placeholders, so it
    // is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false skips copying the result into an in-memory cursor and null passes no cancellation
    // signal, so the cursor reads directly from the database until closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop, and each call throws if that
      // column is absent from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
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
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      // Pre-sized to the row count; an empty table yields an empty list, never null.
      final List<ZekrModel> _result = new ArrayList<ZekrModel>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once and stops when
      // it returns false.
      while(_cursor.moveToNext()) {
        final ZekrModel _item;
        // A fresh object per row, filled field by field through setters in the same order as the
        // columns were looked up.
        _item = new ZekrModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpHour;
        _tmpHour = _cursor.getInt(_cursorIndexOfHour);
        _item.setHour(_tmpHour);
        final int _tmpMinute;
        _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
        _item.setMinute(_tmpMinute);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmp_day_name;
        _tmp_day_name = _cursor.getString(_cursorIndexOfDayName);
        _item.setDay_name(_tmp_day_name);
        final int _tmp_day_of_week;
        _tmp_day_of_week = _cursor.getInt(_cursorIndexOfDayOfWeek);
        _item.setDay_of_week(_tmp_day_of_week);
        final int _tmpSameDaysOfEachMonth_amount;
        _tmpSameDaysOfEachMonth_amount = _cursor.getInt(_cursorIndexOfSameDaysOfEachMonthAmount);
        _item.setSameDaysOfEachMonth_amount(_tmpSameDaysOfEachMonth_amount);
        final int _tmpStart_day;
        _tmpStart_day = _cursor.getInt(_cursorIndexOfStartDay);
        _item.setStart_day(_tmpStart_day);
        final int _tmpEnd_day;
        _tmpEnd_day = _cursor.getInt(_cursorIndexOfEndDay);
        _item.setEnd_day(_tmpEnd_day);
        final String _tmpPersian_month_name;
        _tmpPersian_month_name = _cursor.getString(_cursorIndexOfPersianMonthName);
        _item.setPersian_month_name(_tmpPersian_month_name);
        final int _tmpPersian_day_of_month;
        _tmpPersian_day_of_month = _cursor.getInt(_cursorIndexOfPersianDayOfMonth);
        _item.setPersian_day_of_month(_tmpPersian_day_of_month);
        final int _tmpPersian_month;
        _tmpPersian_month = _cursor.getInt(_cursorIndexOfPersianMonth);
        _item.setPersian_month(_tmpPersian_month);
        final int _tmpPersian_year;
        _tmpPersian_year = _cursor.getInt(_cursorIndexOfPersianYear);
        _item.setPersian_year(_tmpPersian_year);
        final int _tmpCivil_day_of_month;
        _tmpCivil_day_of_month = _cursor.getInt(_cursorIndexOfCivilDayOfMonth);
        _item.setCivil_day_of_month(_tmpCivil_day_of_month);
        final int _tmpCivil_month;
        _tmpCivil_month = _cursor.getInt(_cursorIndexOfCivilMonth);
        _item.setCivil_month(_tmpCivil_month);
        final int _tmpCivil_year;
        _tmpCivil_year = _cursor.getInt(_cursorIndexOfCivilYear);
        _item.setCivil_year(_tmpCivil_year);
        final int _tmpNotif_id;
        _tmpNotif_id = _cursor.getInt(_cursorIndexOfNotifId);
        _item.setNotif_id(_tmpNotif_id);
        final boolean _tmpDailySwitch;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDailySwitch);
        // Any non-zero stored value reads as true, e.g. 1 gives true and 0 gives false.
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
        final String _tmpEventId;
        _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        _item.setEventId(_tmpEventId);
        // Rows are added in the order the cursor returns them; the query has no ORDER BY, so that
        // order is not fixed by the SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released in finally, so both are freed even if
      // reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ZekrModel getAllZekrObject() {
    // Same unfiltered query as getAllZekrList with no LIMIT, but only the first returned row is
    // turned into an object.
    final String _sql = "SELECT * FROM ZekrModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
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
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final ZekrModel _result;
      // moveToFirst returns false on an empty table, which leads to the null result below; with
      // several rows, which one comes first is not fixed by the query.
      if (_cursor.moveToFirst()) {
        _result = new ZekrModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpHour;
        _tmpHour = _cursor.getInt(_cursorIndexOfHour);
        _result.setHour(_tmpHour);
        final int _tmpMinute;
        _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
        _result.setMinute(_tmpMinute);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        _result.setAmount(_tmpAmount);
        final String _tmp_day_name;
        _tmp_day_name = _cursor.getString(_cursorIndexOfDayName);
        _result.setDay_name(_tmp_day_name);
        final int _tmp_day_of_week;
        _tmp_day_of_week = _cursor.getInt(_cursorIndexOfDayOfWeek);
        _result.setDay_of_week(_tmp_day_of_week);
        final int _tmpSameDaysOfEachMonth_amount;
        _tmpSameDaysOfEachMonth_amount = _cursor.getInt(_cursorIndexOfSameDaysOfEachMonthAmount);
        _result.setSameDaysOfEachMonth_amount(_tmpSameDaysOfEachMonth_amount);
        final int _tmpStart_day;
        _tmpStart_day = _cursor.getInt(_cursorIndexOfStartDay);
        _result.setStart_day(_tmpStart_day);
        final int _tmpEnd_day;
        _tmpEnd_day = _cursor.getInt(_cursorIndexOfEndDay);
        _result.setEnd_day(_tmpEnd_day);
        final String _tmpPersian_month_name;
        _tmpPersian_month_name = _cursor.getString(_cursorIndexOfPersianMonthName);
        _result.setPersian_month_name(_tmpPersian_month_name);
        final int _tmpPersian_day_of_month;
        _tmpPersian_day_of_month = _cursor.getInt(_cursorIndexOfPersianDayOfMonth);
        _result.setPersian_day_of_month(_tmpPersian_day_of_month);
        final int _tmpPersian_month;
        _tmpPersian_month = _cursor.getInt(_cursorIndexOfPersianMonth);
        _result.setPersian_month(_tmpPersian_month);
        final int _tmpPersian_year;
        _tmpPersian_year = _cursor.getInt(_cursorIndexOfPersianYear);
        _result.setPersian_year(_tmpPersian_year);
        final int _tmpCivil_day_of_month;
        _tmpCivil_day_of_month = _cursor.getInt(_cursorIndexOfCivilDayOfMonth);
        _result.setCivil_day_of_month(_tmpCivil_day_of_month);
        final int _tmpCivil_month;
        _tmpCivil_month = _cursor.getInt(_cursorIndexOfCivilMonth);
        _result.setCivil_month(_tmpCivil_month);
        final int _tmpCivil_year;
        _tmpCivil_year = _cursor.getInt(_cursorIndexOfCivilYear);
        _result.setCivil_year(_tmpCivil_year);
        final int _tmpNotif_id;
        _tmpNotif_id = _cursor.getInt(_cursorIndexOfNotifId);
        _result.setNotif_id(_tmpNotif_id);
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
        final String _tmpEventId;
        _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        _result.setEventId(_tmpEventId);
      } else {
        // Callers must handle null, since an empty table is reported this way rather than by an
        // exception.
        _result = null;
      }
      return _result;
    } finally {
      // Closing and releasing happen whether or not a row was found or a read failed.
      _cursor.close();
      _statement.release();
    }
  }
}
