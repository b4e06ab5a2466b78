/*
 * Stores, changes, clears and reads rows of the AdiyeTitleModelDb table through Room, as the
 * concrete AdiyeTitleDao. The constructor builds an insert adapter, an update adapter and a shared
 * delete-all statement on the given RoomDatabase. Each write method wraps its statement in begin,
 * setTransactionSuccessful and endTransaction, so a thrown error rolls the write back. Both
 * readers run the same full-table SELECT, copy each column by name into a new model object, and
 * close the cursor and release the query in finally.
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

import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeTitleModelDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method first checks that it is not running inside a suspending transaction, then works
 * only through the adapters and statement built in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AdiyeTitleDao_Impl implements AdiyeTitleDao {
  // Database shared by the adapters, the delete-all statement and both queries below.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AdiyeTitleModelDb> __insertionAdapterOfAdiyeTitleModelDb;

  private final EntityDeletionOrUpdateAdapter<AdiyeTitleModelDb> __updateAdapterOfAdiyeTitleModelDb;

  // Delete-all statement kept for reuse; clearDB pairs each acquire with a release so the compiled
  // statement can be handed out again on the next call.
  private final SharedSQLiteStatement __preparedStmtOfClearDB;

  public AdiyeTitleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdiyeTitleModelDb = new EntityInsertionAdapter<AdiyeTitleModelDb>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL and leaves any other id, e.g. 7, as 7. OR ABORT
        // makes a clash with an existing id throw instead of replacing the row.
        return "INSERT OR ABORT INTO `AdiyeTitleModelDb` (`id`,`doaId`,`DoaName`,`fav`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdiyeTitleModelDb value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDoaId());
        if (value.getDoaName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDoaName());
        }
        // fav is stored as an integer: true is written as 1 and false as 0, and the readers map
        // any nonzero value back to true.
        final int _tmp;
        _tmp = value.isFav() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__updateAdapterOfAdiyeTitleModelDb = new EntityDeletionOrUpdateAdapter<AdiyeTitleModelDb>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by the id the object carries, so that id is bound twice, in SET (slot
        // 1) and in WHERE (slot 5). If no row has that id, nothing changes.
        return "UPDATE OR ABORT `AdiyeTitleModelDb` SET `id` = ?,`doaId` = ?,`DoaName` = ?,`fav` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdiyeTitleModelDb value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDoaId());
        if (value.getDoaName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDoaName());
        }
        final int _tmp;
        _tmp = value.isFav() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfClearDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AdiyeTitleModelDb";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final AdiyeTitleModelDb catItem) {
    // On a duplicate id the insert throws before setTransactionSuccessful, so endTransaction in
    // finally rolls it back and the exception reaches the caller.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdiyeTitleModelDb.insert(catItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAdiyeTitle(final AdiyeTitleModelDb adiyeTitleModeDb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAdiyeTitleModelDb.handle(adiyeTitleModeDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDB() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction opens and released only after endTransaction,
    // in finally, so it is returned even if the delete throws.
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
  public List<AdiyeTitleModelDb> getAllAdiyeTitleList() {
    final String _sql = "SELECT * FROM AdiyeTitleModelDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // With no ORDER BY, rows come back in whatever order SQLite returns them. An empty table
    // yields an empty list, not null.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, and a missing column throws
      // rather than reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDoaId = CursorUtil.getColumnIndexOrThrow(_cursor, "doaId");
      final int _cursorIndexOfDoaName = CursorUtil.getColumnIndexOrThrow(_cursor, "DoaName");
      final int _cursorIndexOfFav = CursorUtil.getColumnIndexOrThrow(_cursor, "fav");
      final List<AdiyeTitleModelDb> _result = new ArrayList<AdiyeTitleModelDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdiyeTitleModelDb _item;
        _item = new AdiyeTitleModelDb();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpDoaId;
        _tmpDoaId = _cursor.getInt(_cursorIndexOfDoaId);
        _item.setDoaId(_tmpDoaId);
        final String _tmpDoaName;
        _tmpDoaName = _cursor.getString(_cursorIndexOfDoaName);
        _item.setDoaName(_tmpDoaName);
        final boolean _tmpFav;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFav);
        _tmpFav = _tmp != 0;
        _item.setFav(_tmpFav);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AdiyeTitleModelDb getAllAdiyeTitleObject() {
    // Same query as getAllAdiyeTitleList with no LIMIT, but only the first row is read. With
    // several rows, which one comes first is not fixed, and an empty table gives null.
    final String _sql = "SELECT * FROM AdiyeTitleModelDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDoaId = CursorUtil.getColumnIndexOrThrow(_cursor, "doaId");
      final int _cursorIndexOfDoaName = CursorUtil.getColumnIndexOrThrow(_cursor, "DoaName");
      final int _cursorIndexOfFav = CursorUtil.getColumnIndexOrThrow(_cursor, "fav");
      final AdiyeTitleModelDb _result;
      if(_cursor.moveToFirst()) {
        _result = new AdiyeTitleModelDb();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpDoaId;
        _tmpDoaId = _cursor.getInt(_cursorIndexOfDoaId);
        _result.setDoaId(_tmpDoaId);
        final String _tmpDoaName;
        _tmpDoaName = _cursor.getString(_cursorIndexOfDoaName);
        _result.setDoaName(_tmpDoaName);
        final boolean _tmpFav;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFav);
        _tmpFav = _tmp != 0;
        _result.setFav(_tmpFav);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
