/*
 * Implements AdiyeContentDao over Room. An insertion adapter binds one model into an INSERT, a
 * shared DELETE statement empties the table, and two SELECT * queries map cursor rows back to
 * models by column name. Writes run inside a transaction on the database passed in, so a failing
 * statement leaves nothing committed. The reads close their cursor and release their query in
 * finally blocks.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeContentModelDb;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdiyeContentDao_Impl implements AdiyeContentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AdiyeContentModelDb> __insertionAdapterOfAdiyeContentModelDb;

  // Compiled once and reused through acquire() and release() instead of being prepared on each
  // clearDB() call.
  private final SharedSQLiteStatement __preparedStmtOfClearDB;

  public AdiyeContentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdiyeContentModelDb = new EntityInsertionAdapter<AdiyeContentModelDb>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL rather than 0, and OR ABORT makes a constraint
        // conflict throw and undo this statement.
        return "INSERT OR ABORT INTO `AdiyeContentModelDb` (`id`,`_id`,`translation`,`original`,`order`,`DoaId`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdiyeContentModelDb value) {
        stmt.bindLong(1, value.getId());
        // _id receives the same getId() value with no nullif, so a model with id 0 is written with
        // id NULL and _id 0.
        stmt.bindLong(2, value.getId());
        if (value.getTranslation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTranslation());
        }
        if (value.getOriginal() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOriginal());
        }
        // order and DoaId are bound as numbers with no null branch, unlike the two text columns.
        stmt.bindLong(5, value.getOrder());
        stmt.bindLong(6, value.getDoaId());
      }
    };
    this.__preparedStmtOfClearDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AdiyeContentModelDb";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(AdiyeContentModelDb adiyeContentModelDb) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful() is reached only if insert() does not throw; otherwise
    // endTransaction() rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdiyeContentModelDb.insert(adiyeContentModelDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDB() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and released in finally, so it returns to the
    // shared slot even when the delete throws.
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
  public List<AdiyeContentModelDb> getAllAdiyeContentList() {
    final String _sql = "SELECT * FROM AdiyeContentModelDb";
    // The query has no bind arguments, hence a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name once before the loop, so a missing column throws here rather
      // than on each row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
      final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "original");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfDoaId = CursorUtil.getColumnIndexOrThrow(_cursor, "DoaId");
      // The cursor's row count presizes the list; an empty table yields an empty list, never null.
      final List<AdiyeContentModelDb> _result = new ArrayList<AdiyeContentModelDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdiyeContentModelDb _item;
        _item = new AdiyeContentModelDb();
        _item.setId(_cursor.getInt(_cursorIndexOfId_1));
        // The id column, the row's key, is read last, so it is the item's id even where _id holds
        // 0.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTranslation(_cursor.getString(_cursorIndexOfTranslation));
        _item.setOriginal(_cursor.getString(_cursorIndexOfOriginal));
        _item.setOrder(_cursor.getInt(_cursorIndexOfOrder));
        _item.setDoaId(_cursor.getInt(_cursorIndexOfDoaId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AdiyeContentModelDb getAllAdiyeContentObject() {
    final String _sql = "SELECT * FROM AdiyeContentModelDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
      final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "original");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfDoaId = CursorUtil.getColumnIndexOrThrow(_cursor, "DoaId");
      final AdiyeContentModelDb _result;
      if(_cursor.moveToFirst()) {
        _result = new AdiyeContentModelDb();
        _result.setId(_cursor.getInt(_cursorIndexOfId_1));
        // As in the list query, the key in id overwrites the value just read from _id.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setTranslation(_cursor.getString(_cursorIndexOfTranslation));
        _result.setOriginal(_cursor.getString(_cursorIndexOfOriginal));
        _result.setOrder(_cursor.getInt(_cursorIndexOfOrder));
        _result.setDoaId(_cursor.getInt(_cursorIndexOfDoaId));
      } else {
        // An empty table gives null, so callers must check the result before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
