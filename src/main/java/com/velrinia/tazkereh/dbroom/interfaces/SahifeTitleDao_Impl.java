/*
 * Implements the Sahifeh title DAO on a RoomDatabase with five operations: insert, update,
 * whole-table delete, and two unfiltered reads. One read returns every row as a list; the other
 * returns only the first row, or null. The insert, update and delete statements are built once in
 * the constructor and reused. Each write runs in its own transaction, which commits only if the
 * statement completes without throwing. Both reads map cursor columns to SahifeTitleModelDb by
 * name. Every method asserts that no suspending transaction is open before it touches the
 * database.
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

import com.velrinia.tazkereh.dbroom.models.sahife.SahifeTitleModelDb;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SahifeTitleDao_Impl implements SahifeTitleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SahifeTitleModelDb> __insertionAdapterOfSahifeTitleModelDb;

  private final EntityDeletionOrUpdateAdapter<SahifeTitleModelDb> __updateAdapterOfSahifeTitleModelDb;

  private final SharedSQLiteStatement __preparedStmtOfClearDB;

  public SahifeTitleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSahifeTitleModelDb = new EntityInsertionAdapter<SahifeTitleModelDb>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an unset id of 0 into NULL so the database can choose a key, while a
        // non-zero id is inserted as given. OR ABORT throws on a clash. Example: id 0 gets a new
        // key, and id 12 fails if row 12 already exists.
        return "INSERT OR ABORT INTO `SahifeTitleModelDb` (`id`,`id_`,`title`,`arabic`,`translation`,`fav`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SahifeTitleModelDb value) {
        // Bind indices must match the column order in createQuery, one to six.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getId_());
        // Null strings are bound as SQL NULL because bindString rejects null. The same pattern
        // covers arabic and translation.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getArabic() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArabic());
        }
        if (value.getTranslation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTranslation());
        }
        final int _tmp;
        // fav is stored as 1 or 0, and the readers below treat any non-zero value as true.
        _tmp = value.isFav() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    // The update matches rows by id only. An object whose id is not in the table changes nothing
    // and raises no error.
    this.__updateAdapterOfSahifeTitleModelDb = new EntityDeletionOrUpdateAdapter<SahifeTitleModelDb>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten from the object, so a field left null or 0 on the object
        // overwrites the stored value. OR ABORT throws on a constraint clash.
        return "UPDATE OR ABORT `SahifeTitleModelDb` SET `id` = ?,`id_` = ?,`title` = ?,`arabic` = ?,`translation` = ?,`fav` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SahifeTitleModelDb value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getId_());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getArabic() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArabic());
        }
        if (value.getTranslation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTranslation());
        }
        final int _tmp;
        _tmp = value.isFav() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // Parameter 7 is the WHERE id. It equals parameter 1, so the update never changes a row's
        // id.
        stmt.bindLong(7, value.getId());
      }
    };
    // A single compiled DELETE statement is shared across calls through acquire and release.
    this.__preparedStmtOfClearDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SahifeTitleModelDb";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final SahifeTitleModelDb insertSahifeTitle) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, the transaction is not marked successful and endTransaction rolls it
      // back.
      __insertionAdapterOfSahifeTitleModelDb.insert(insertSahifeTitle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SahifeTitleModelDb> getAllSahifeTitleList() {
    final String _sql = "SELECT * FROM SahifeTitleModelDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfArabic = CursorUtil.getColumnIndexOrThrow(_cursor, "arabic");
      final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
      final int _cursorIndexOfFav = CursorUtil.getColumnIndexOrThrow(_cursor, "fav");
      // The list is sized to the row count. An empty table gives an empty list, not null.
      final List<SahifeTitleModelDb> _result = new ArrayList<SahifeTitleModelDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SahifeTitleModelDb _item;
        _item = new SahifeTitleModelDb();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpId_1;
        _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
        _item.setId_(_tmpId_1);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpArabic;
        _tmpArabic = _cursor.getString(_cursorIndexOfArabic);
        _item.setArabic(_tmpArabic);
        final String _tmpTranslation;
        _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
        _item.setTranslation(_tmpTranslation);
        final boolean _tmpFav;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFav);
        // Any non-zero stored value reads as true.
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

  // Runs the same unfiltered SELECT as the list method but maps only the first row. There is no
  // ORDER BY, so with several rows SQLite decides which row comes first. An empty table returns
  // null.
  @Override
  public SahifeTitleModelDb getAllSahifeTitleObject() {
    final String _sql = "SELECT * FROM SahifeTitleModelDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfArabic = CursorUtil.getColumnIndexOrThrow(_cursor, "arabic");
      final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
      final int _cursorIndexOfFav = CursorUtil.getColumnIndexOrThrow(_cursor, "fav");
      final SahifeTitleModelDb _result;
      // moveToFirst is false on an empty result, which leads to the null return.
      if(_cursor.moveToFirst()) {
        _result = new SahifeTitleModelDb();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpId_1;
        _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
        _result.setId_(_tmpId_1);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpArabic;
        _tmpArabic = _cursor.getString(_cursorIndexOfArabic);
        _result.setArabic(_tmpArabic);
        final String _tmpTranslation;
        _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
        _result.setTranslation(_tmpTranslation);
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
      // The cursor is closed and the pooled query is returned even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateSahifeTitle(final SahifeTitleModelDb updateSahifeTitle) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object and runs the UPDATE. If it throws, the transaction rolls back.
      __updateAdapterOfSahifeTitleModelDb.handle(updateSahifeTitle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDB() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after it ends, whether or not
    // the delete succeeded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDB.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing returns the shared statement so the next clearDB call can reuse it.
      __preparedStmtOfClearDB.release(_stmt);
    }
  }
}
