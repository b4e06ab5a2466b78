/*
 * Moves SahifeContentModelDb objects in and out of the SahifeContentModelDb table on a shared
 * RoomDatabase. The constructor prepares an insert holder and a reusable delete-all statement.
 * insertAll and clearDB each run in their own transaction, so a thrown error rolls the change
 * back. Both readers issue the same unfiltered SELECT and copy its four columns into new models;
 * one returns every row, the other returns only the first row or null.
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

import com.velrinia.tazkereh.dbroom.models.sahife.SahifeContentModelDb;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SahifeContentDao_Impl implements SahifeContentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SahifeContentModelDb> __insertionAdapterOfSahifeContentModelDb;

  private final SharedSQLiteStatement __preparedStmtOfClearDB;

  public SahifeContentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSahifeContentModelDb = new EntityInsertionAdapter<SahifeContentModelDb>(__db) {
      @Override
      public String createQuery() {
        // nullif stores an id of 0 as NULL, so an integer primary key gets a value chosen by the
        // database, while any other id is kept as given; OR ABORT throws on a key clash.
        return "INSERT OR ABORT INTO `SahifeContentModelDb` (`id`,`arabic`,`translation`,`title_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SahifeContentModelDb value) {
        stmt.bindLong(1, value.getId());
        if (value.getArabic() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getArabic());
        }
        if (value.getTranslation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTranslation());
        }
        // title_id is a nullable number, so a null value must be bound as SQL NULL; the other
        // branch unboxes it to a long.
        if (value.getTitle_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTitle_id());
        }
      }
    };
    this.__preparedStmtOfClearDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SahifeContentModelDb";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final SahifeContentModelDb insertSahifeContent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSahifeContentModelDb.insert(insertSahifeContent);
      // Reached only when insert did not throw; otherwise endTransaction rolls the insert back and
      // the exception propagates.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDB() {
    __db.assertNotSuspendingTransaction();
    // Taken from the shared holder before the transaction and returned after the transaction ends,
    // even on failure.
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
  public List<SahifeContentModelDb> getAllSahifeContentList() {
    final String _sql = "SELECT * FROM SahifeContentModelDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, and getColumnIndexOrThrow throws if a column
      // is absent.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfArabic = CursorUtil.getColumnIndexOrThrow(_cursor, "arabic");
      final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
      final int _cursorIndexOfTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "title_id");
      // Sized from the row count; an empty table gives an empty list.
      final List<SahifeContentModelDb> _result = new ArrayList<SahifeContentModelDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SahifeContentModelDb _item;
        _item = new SahifeContentModelDb();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setArabic(_cursor.getString(_cursorIndexOfArabic));
        _item.setTranslation(_cursor.getString(_cursorIndexOfTranslation));
        // NULL is checked explicitly because getInt returns a plain int and cannot give null, so
        // this keeps a missing title_id distinct from 0.
        if (_cursor.isNull(_cursorIndexOfTitleId)) {
          _item.setTitle_id(null);
        } else {
          _item.setTitle_id(_cursor.getInt(_cursorIndexOfTitleId));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before returning the query object to its pool, on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SahifeContentModelDb getAllSahifeContentObject() {
    final String _sql = "SELECT * FROM SahifeContentModelDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfArabic = CursorUtil.getColumnIndexOrThrow(_cursor, "arabic");
      final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
      final int _cursorIndexOfTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "title_id");
      final SahifeContentModelDb _result;
      // Only the first row is read, and with no ORDER BY, SQLite decides which row that is.
      if(_cursor.moveToFirst()) {
        _result = new SahifeContentModelDb();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setArabic(_cursor.getString(_cursorIndexOfArabic));
        _result.setTranslation(_cursor.getString(_cursorIndexOfTranslation));
        if (_cursor.isNull(_cursorIndexOfTitleId)) {
          _result.setTitle_id(null);
        } else {
          _result.setTitle_id(_cursor.getInt(_cursorIndexOfTitleId));
        }
      } else {
        // An empty table yields null rather than an empty model.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
