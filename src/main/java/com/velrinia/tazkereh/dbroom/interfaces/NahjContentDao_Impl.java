/*
 * Inserts, lists and deletes rows of the NahjContentModelDb table, which pairs an Arabic text with
 * a Persian text under a title id, using the Room database given to the constructor. A prepared
 * insert adapter and a shared delete-all statement each run inside a transaction of their own, and
 * getAllNahjContentList maps every cursor row into a new model. The table has both an id column
 * and a separate id_ column, and both are copied as given.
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

import com.velrinia.tazkereh.dbroom.models.nahj.NahjContentModelDb;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NahjContentDao_Impl implements NahjContentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NahjContentModelDb> __insertionAdapterOfNahjContentModelDb;

  private final SharedSQLiteStatement __preparedStmtOfClearDB;

  public NahjContentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNahjContentModelDb = new EntityInsertionAdapter<NahjContentModelDb>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL so the database assigns it, while id_ is bound
        // unchanged, 0 included; OR ABORT throws on a constraint clash.
        return "INSERT OR ABORT INTO `NahjContentModelDb` (`id`,`id_`,`arabic_text`,`persian_text`,`tbl_title_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NahjContentModelDb value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getId_());
        // Each text column is null-checked on its own, so one absent translation is stored as NULL
        // without affecting the other.
        if (value.getArabic_text() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArabic_text());
        }
        if (value.getPersian_text() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPersian_text());
        }
        stmt.bindLong(5, value.getTbl_title_id());
      }
    };
    this.__preparedStmtOfClearDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NahjContentModelDb";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final NahjContentModelDb nahjContentModelDb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Should the insert throw, the transaction is never marked successful and endTransaction
      // rolls it back.
      __insertionAdapterOfNahjContentModelDb.insert(nahjContentModelDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NahjContentModelDb> getAllNahjContentList() {
    final String _sql = "SELECT * FROM NahjContentModelDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread; the cursor is closed in the finally block whether or
    // not mapping succeeds.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // id_ has its own column index; reading it through the id index would copy the key instead.
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
      final int _cursorIndexOfArabicText = CursorUtil.getColumnIndexOrThrow(_cursor, "arabic_text");
      final int _cursorIndexOfPersianText = CursorUtil.getColumnIndexOrThrow(_cursor, "persian_text");
      final int _cursorIndexOfTblTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "tbl_title_id");
      // Presized to the row count; with no rows the loop never runs and an empty list is returned.
      final List<NahjContentModelDb> _result = new ArrayList<NahjContentModelDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NahjContentModelDb _item;
        _item = new NahjContentModelDb();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpId_1;
        _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
        _item.setId_(_tmpId_1);
        final String _tmpArabicText;
        _tmpArabicText = _cursor.getString(_cursorIndexOfArabicText);
        _item.setArabic_text(_tmpArabicText);
        final String _tmpPersianText;
        _tmpPersianText = _cursor.getString(_cursorIndexOfPersianText);
        _item.setPersian_text(_tmpPersianText);
        final int _tmpTblTitleId;
        _tmpTblTitleId = _cursor.getInt(_cursorIndexOfTblTitleId);
        _item.setTbl_title_id(_tmpTblTitleId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clearDB() {
    __db.assertNotSuspendingTransaction();
    // Released in the finally block after the transaction ends, so the shared statement is
    // reusable even after a failed delete.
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
}
