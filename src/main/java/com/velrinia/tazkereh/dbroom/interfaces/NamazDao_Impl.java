/*
 * Stores and reads NamazModel rows in a Room SQLite table through the NamazDao interface. The
 * constructor builds three reusable write statements from the shared RoomDatabase: an insert, an
 * update matched on id, and a delete of every row. Each write method runs its statement inside its
 * own transaction on __db, so a statement that throws is rolled back instead of committed. Both
 * read methods run the same SELECT of all rows, map each column by name onto a new NamazModel, and
 * close the cursor and release the pooled query in finally whether mapping succeeds or throws.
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

import com.velrinia.tazkereh.dbroom.models.NamazModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NamazDao_Impl implements NamazDao {
  // Database shared by every adapter and statement below; all transactions and queries in this
  // class go through it.
  private final RoomDatabase __db;

  // Binds a NamazModel's eighteen fields into the INSERT built in the constructor; only insertAll
  // uses it.
  private final EntityInsertionAdapter<NamazModel> __insertionAdapterOfNamazModel;

  // Binds the same eighteen fields plus the id a second time for the WHERE clause; only
  // updateNamaz uses it.
  private final EntityDeletionOrUpdateAdapter<NamazModel> __updateAdapterOfNamazModel;

  // Reusable DELETE statement; clearDB acquires it and must release it afterwards so the next call
  // can take it again.
  private final SharedSQLiteStatement __preparedStmtOfClearDB;

  // Builds the three write statements once per DAO instance; each is tied to __db and reused by
  // every later call.
  public NamazDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNamazModel = new EntityInsertionAdapter<NamazModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, which lets SQLite assign the id: a model with id
        // 0 gets a new key, while a model with id 7 is inserted as 7. OR ABORT makes a clash with
        // an existing row throw and undo the statement.
        return "INSERT OR ABORT INTO `NamazModel` (`id`,`morning`,`zohr`,`asr`,`maghreb`,`esha`,`ayat`,`rooze`,`setting_type`,`hour`,`minute`,`notif_id`,`day_of_week`,`civil_year`,`civil_month`,`civil_day`,`namazEventId`,`namazIsActive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NamazModel value) {
        // Placeholder indexes start at 1 and must follow the column order of the INSERT text;
        // moving a column in one place without the other writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMorning());
        stmt.bindLong(3, value.getZohr());
        stmt.bindLong(4, value.getAsr());
        stmt.bindLong(5, value.getMaghreb());
        stmt.bindLong(6, value.getEsha());
        stmt.bindLong(7, value.getAyat());
        stmt.bindLong(8, value.getRooze());
        // setting_type may be null, so null is bound with bindNull rather than passed to
        // bindString; namazEventId below is handled the same way.
        if (value.getSetting_type() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSetting_type());
        }
        stmt.bindLong(10, value.getHour());
        stmt.bindLong(11, value.getMinute());
        stmt.bindLong(12, value.getNotif_id());
        stmt.bindLong(13, value.getDay_of_week());
        stmt.bindLong(14, value.getCivil_year());
        stmt.bindLong(15, value.getCivil_month());
        stmt.bindLong(16, value.getCivil_day());
        if (value.getNamazEventId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getNamazEventId());
        }
        final Integer _tmp;
        // The nullable Boolean is stored as an integer: true becomes 1, false becomes 0, and null
        // stays NULL, so all three states survive in one column.
        _tmp = value.getNamazIsActive() == null ? null : (value.getNamazIsActive() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp);
        }
      }
    };
    this.__updateAdapterOfNamazModel = new EntityDeletionOrUpdateAdapter<NamazModel>(__db) {
      @Override
      public String createQuery() {
        // Overwrites every column, id included, on the row whose id equals the model's id; the id
        // is therefore bound twice, once in SET and once as placeholder 19.
        return "UPDATE OR ABORT `NamazModel` SET `id` = ?,`morning` = ?,`zohr` = ?,`asr` = ?,`maghreb` = ?,`esha` = ?,`ayat` = ?,`rooze` = ?,`setting_type` = ?,`hour` = ?,`minute` = ?,`notif_id` = ?,`day_of_week` = ?,`civil_year` = ?,`civil_month` = ?,`civil_day` = ?,`namazEventId` = ?,`namazIsActive` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NamazModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMorning());
        stmt.bindLong(3, value.getZohr());
        stmt.bindLong(4, value.getAsr());
        stmt.bindLong(5, value.getMaghreb());
        stmt.bindLong(6, value.getEsha());
        stmt.bindLong(7, value.getAyat());
        stmt.bindLong(8, value.getRooze());
        if (value.getSetting_type() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSetting_type());
        }
        stmt.bindLong(10, value.getHour());
        stmt.bindLong(11, value.getMinute());
        stmt.bindLong(12, value.getNotif_id());
        stmt.bindLong(13, value.getDay_of_week());
        stmt.bindLong(14, value.getCivil_year());
        stmt.bindLong(15, value.getCivil_month());
        stmt.bindLong(16, value.getCivil_day());
        if (value.getNamazEventId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getNamazEventId());
        }
        final Integer _tmp;
        _tmp = value.getNamazIsActive() == null ? null : (value.getNamazIsActive() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp);
        }
        // Placeholder 19 is the WHERE id; a model whose id matches no row updates nothing and
        // raises no error.
        stmt.bindLong(19, value.getId());
      }
    };
    this.__preparedStmtOfClearDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches table names without regard to case, so namazmodel names the same table as
        // `NamazModel` in the insert and update text. The statement empties the table but keeps
        // it, and on an empty table it simply deletes nothing.
        final String _query = "DELETE FROM namazmodel";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final NamazModel namazModel) {
    // Throws if the caller is already inside a suspending transaction, before any transaction is
    // opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A duplicate id or other constraint failure throws here, so setTransactionSuccessful is
      // skipped and endTransaction rolls the insert back.
      __insertionAdapterOfNamazModel.insert(namazModel);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when the transaction was marked successful and otherwise rolls
      // back; leaving it out would keep the transaction open on __db.
      __db.endTransaction();
    }
  }

  @Override
  public void updateNamaz(final NamazModel namaz) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE matched on this model's id; the changed-row count it returns is
      // dropped, so callers cannot tell whether a row matched.
      __updateAdapterOfNamazModel.handle(namaz);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDB() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after the
    // transaction ends, so it is handed back even when the delete throws.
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
  public List<NamazModel> getAllNamazList() {
    final String _sql = "SELECT * FROM namazmodel";
    // Takes a pooled query with zero bind arguments; it must be released once the cursor is done,
    // which finally does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop; a column missing from the
      // result throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMorning = CursorUtil.getColumnIndexOrThrow(_cursor, "morning");
      final int _cursorIndexOfZohr = CursorUtil.getColumnIndexOrThrow(_cursor, "zohr");
      final int _cursorIndexOfAsr = CursorUtil.getColumnIndexOrThrow(_cursor, "asr");
      final int _cursorIndexOfMaghreb = CursorUtil.getColumnIndexOrThrow(_cursor, "maghreb");
      final int _cursorIndexOfEsha = CursorUtil.getColumnIndexOrThrow(_cursor, "esha");
      final int _cursorIndexOfAyat = CursorUtil.getColumnIndexOrThrow(_cursor, "ayat");
      final int _cursorIndexOfRooze = CursorUtil.getColumnIndexOrThrow(_cursor, "rooze");
      final int _cursorIndexOfSettingType = CursorUtil.getColumnIndexOrThrow(_cursor, "setting_type");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
      final int _cursorIndexOfNotifId = CursorUtil.getColumnIndexOrThrow(_cursor, "notif_id");
      final int _cursorIndexOfDayOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "day_of_week");
      final int _cursorIndexOfCivilYear = CursorUtil.getColumnIndexOrThrow(_cursor, "civil_year");
      final int _cursorIndexOfCivilMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "civil_month");
      final int _cursorIndexOfCivilDay = CursorUtil.getColumnIndexOrThrow(_cursor, "civil_day");
      final int _cursorIndexOfNamazEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "namazEventId");
      final int _cursorIndexOfNamazIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "namazIsActive");
      // Sized to the cursor's row count; an empty table yields an empty list, never null.
      final List<NamazModel> _result = new ArrayList<NamazModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NamazModel _item;
        _item = new NamazModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMorning;
        _tmpMorning = _cursor.getInt(_cursorIndexOfMorning);
        _item.setMorning(_tmpMorning);
        final int _tmpZohr;
        _tmpZohr = _cursor.getInt(_cursorIndexOfZohr);
        _item.setZohr(_tmpZohr);
        final int _tmpAsr;
        _tmpAsr = _cursor.getInt(_cursorIndexOfAsr);
        _item.setAsr(_tmpAsr);
        final int _tmpMaghreb;
        _tmpMaghreb = _cursor.getInt(_cursorIndexOfMaghreb);
        _item.setMaghreb(_tmpMaghreb);
        final int _tmpEsha;
        _tmpEsha = _cursor.getInt(_cursorIndexOfEsha);
        _item.setEsha(_tmpEsha);
        final int _tmpAyat;
        _tmpAyat = _cursor.getInt(_cursorIndexOfAyat);
        _item.setAyat(_tmpAyat);
        final int _tmpRooze;
        _tmpRooze = _cursor.getInt(_cursorIndexOfRooze);
        _item.setRooze(_tmpRooze);
        final String _tmpSetting_type;
        _tmpSetting_type = _cursor.getString(_cursorIndexOfSettingType);
        _item.setSetting_type(_tmpSetting_type);
        final int _tmpHour;
        _tmpHour = _cursor.getInt(_cursorIndexOfHour);
        _item.setHour(_tmpHour);
        final int _tmpMinute;
        _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
        _item.setMinute(_tmpMinute);
        final int _tmpNotif_id;
        _tmpNotif_id = _cursor.getInt(_cursorIndexOfNotifId);
        _item.setNotif_id(_tmpNotif_id);
        final int _tmpDay_of_week;
        _tmpDay_of_week = _cursor.getInt(_cursorIndexOfDayOfWeek);
        _item.setDay_of_week(_tmpDay_of_week);
        final int _tmpCivil_year;
        _tmpCivil_year = _cursor.getInt(_cursorIndexOfCivilYear);
        _item.setCivil_year(_tmpCivil_year);
        final int _tmpCivil_month;
        _tmpCivil_month = _cursor.getInt(_cursorIndexOfCivilMonth);
        _item.setCivil_month(_tmpCivil_month);
        final int _tmpCivil_day;
        _tmpCivil_day = _cursor.getInt(_cursorIndexOfCivilDay);
        _item.setCivil_day(_tmpCivil_day);
        final String _tmpNamazEventId;
        _tmpNamazEventId = _cursor.getString(_cursorIndexOfNamazEventId);
        _item.setNamazEventId(_tmpNamazEventId);
        final Boolean _tmpNamazIsActive;
        final Integer _tmp;
        // isNull is checked first so a NULL flag reads back as a null Boolean instead of false;
        // any non-zero value reads as true, so 1 gives true and 0 gives false.
        if (_cursor.isNull(_cursorIndexOfNamazIsActive)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfNamazIsActive);
        }
        _tmpNamazIsActive = _tmp == null ? null : _tmp != 0;
        _item.setNamazIsActive(_tmpNamazIsActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NamazModel getAllNamazObject() {
    // Same query as getAllNamazList, with no ORDER BY or LIMIT; only the first row the cursor
    // yields is mapped.
    final String _sql = "SELECT * FROM namazmodel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMorning = CursorUtil.getColumnIndexOrThrow(_cursor, "morning");
      final int _cursorIndexOfZohr = CursorUtil.getColumnIndexOrThrow(_cursor, "zohr");
      final int _cursorIndexOfAsr = CursorUtil.getColumnIndexOrThrow(_cursor, "asr");
      final int _cursorIndexOfMaghreb = CursorUtil.getColumnIndexOrThrow(_cursor, "maghreb");
      final int _cursorIndexOfEsha = CursorUtil.getColumnIndexOrThrow(_cursor, "esha");
      final int _cursorIndexOfAyat = CursorUtil.getColumnIndexOrThrow(_cursor, "ayat");
      final int _cursorIndexOfRooze = CursorUtil.getColumnIndexOrThrow(_cursor, "rooze");
      final int _cursorIndexOfSettingType = CursorUtil.getColumnIndexOrThrow(_cursor, "setting_type");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
      final int _cursorIndexOfNotifId = CursorUtil.getColumnIndexOrThrow(_cursor, "notif_id");
      final int _cursorIndexOfDayOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "day_of_week");
      final int _cursorIndexOfCivilYear = CursorUtil.getColumnIndexOrThrow(_cursor, "civil_year");
      final int _cursorIndexOfCivilMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "civil_month");
      final int _cursorIndexOfCivilDay = CursorUtil.getColumnIndexOrThrow(_cursor, "civil_day");
      final int _cursorIndexOfNamazEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "namazEventId");
      final int _cursorIndexOfNamazIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "namazIsActive");
      final NamazModel _result;
      // moveToFirst is false on an empty table, which makes the method return null; any rows after
      // the first are ignored.
      if(_cursor.moveToFirst()) {
        _result = new NamazModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpMorning;
        _tmpMorning = _cursor.getInt(_cursorIndexOfMorning);
        _result.setMorning(_tmpMorning);
        final int _tmpZohr;
        _tmpZohr = _cursor.getInt(_cursorIndexOfZohr);
        _result.setZohr(_tmpZohr);
        final int _tmpAsr;
        _tmpAsr = _cursor.getInt(_cursorIndexOfAsr);
        _result.setAsr(_tmpAsr);
        final int _tmpMaghreb;
        _tmpMaghreb = _cursor.getInt(_cursorIndexOfMaghreb);
        _result.setMaghreb(_tmpMaghreb);
        final int _tmpEsha;
        _tmpEsha = _cursor.getInt(_cursorIndexOfEsha);
        _result.setEsha(_tmpEsha);
        final int _tmpAyat;
        _tmpAyat = _cursor.getInt(_cursorIndexOfAyat);
        _result.setAyat(_tmpAyat);
        final int _tmpRooze;
        _tmpRooze = _cursor.getInt(_cursorIndexOfRooze);
        _result.setRooze(_tmpRooze);
        final String _tmpSetting_type;
        _tmpSetting_type = _cursor.getString(_cursorIndexOfSettingType);
        _result.setSetting_type(_tmpSetting_type);
        final int _tmpHour;
        _tmpHour = _cursor.getInt(_cursorIndexOfHour);
        _result.setHour(_tmpHour);
        final int _tmpMinute;
        _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
        _result.setMinute(_tmpMinute);
        final int _tmpNotif_id;
        _tmpNotif_id = _cursor.getInt(_cursorIndexOfNotifId);
        _result.setNotif_id(_tmpNotif_id);
        final int _tmpDay_of_week;
        _tmpDay_of_week = _cursor.getInt(_cursorIndexOfDayOfWeek);
        _result.setDay_of_week(_tmpDay_of_week);
        final int _tmpCivil_year;
        _tmpCivil_year = _cursor.getInt(_cursorIndexOfCivilYear);
        _result.setCivil_year(_tmpCivil_year);
        final int _tmpCivil_month;
        _tmpCivil_month = _cursor.getInt(_cursorIndexOfCivilMonth);
        _result.setCivil_month(_tmpCivil_month);
        final int _tmpCivil_day;
        _tmpCivil_day = _cursor.getInt(_cursorIndexOfCivilDay);
        _result.setCivil_day(_tmpCivil_day);
        final String _tmpNamazEventId;
        _tmpNamazEventId = _cursor.getString(_cursorIndexOfNamazEventId);
        _result.setNamazEventId(_tmpNamazEventId);
        final Boolean _tmpNamazIsActive;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfNamazIsActive)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfNamazIsActive);
        }
        _tmpNamazIsActive = _tmp == null ? null : _tmp != 0;
        _result.setNamazIsActive(_tmpNamazIsActive);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs both on return and on any exception, so neither the cursor nor the pooled query is
      // left open.
      _cursor.close();
      _statement.release();
    }
  }
}
