/*
 * Maps QuranModel objects to and from the QuranModel table through SQLite statements on a shared
 * RoomDatabase. The constructor builds one reusable statement holder for each write: insert,
 * delete by id, full-row update and delete-all. Each public write method wraps its holder in its
 * own transaction, so a failed statement rolls back. The two readers run the same unfiltered
 * SELECT and copy each row's ten columns into a new QuranModel; one collects every row, the other
 * keeps only the first. Every method first checks that it is not being called from a context tied
 * to a suspending transaction.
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

import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuranDao_Impl implements QuranDao {
  // Database that every statement and transaction below runs against; the caller supplies it and
  // it is never replaced.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QuranModel> __insertionAdapterOfQuranModel;

  private final EntityDeletionOrUpdateAdapter<QuranModel> __deletionAdapterOfQuranModel;

  private final EntityDeletionOrUpdateAdapter<QuranModel> __updateAdapterOfQuranModel;

  // Holds the delete-all statement so repeated clearDB calls reuse one compiled statement, which
  // is acquired and released on each call.
  private final SharedSQLiteStatement __preparedStmtOfClearDB;

  public QuranDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuranModel = new EntityInsertionAdapter<QuranModel>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL, so a new model whose id is still 0 gets a key chosen by
        // the database when the column is an integer primary key, while a nonzero id is stored as
        // given. OR ABORT makes a key or constraint clash throw instead of replacing the row.
        return "INSERT OR ABORT INTO `QuranModel` (`id`,`quran_id`,`arabic`,`chapter_id`,`verse_id`,`juz_id`,`hizb_id`,`page_id`,`persian`,`belrotro`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuranModel value) {
        // Bind indexes 1 to 10 must follow the column order in the INSERT text above, so adding a
        // column means changing both together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getQuran_id());
        // Text fields may be null and are then bound as SQL NULL, while the int fields are always
        // bound as numbers.
        if (value.getArabic() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArabic());
        }
        stmt.bindLong(4, value.getChapter_id());
        stmt.bindLong(5, value.getVerse_id());
        stmt.bindLong(6, value.getJuz_id());
        stmt.bindLong(7, value.getHizb_id());
        stmt.bindLong(8, value.getPage_id());
        if (value.getPersian() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPersian());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0, and the readers below treat any nonzero value as true.
        _tmp = value.isBelrotro() ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
    this.__deletionAdapterOfQuranModel = new EntityDeletionOrUpdateAdapter<QuranModel>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so the other fields of the passed model do not affect
        // which row is removed.
        return "DELETE FROM `QuranModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuranModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfQuranModel = new EntityDeletionOrUpdateAdapter<QuranModel>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten from the model, and the row is found by its own id; OR ABORT
        // makes a constraint clash throw.
        return "UPDATE OR ABORT `QuranModel` SET `id` = ?,`quran_id` = ?,`arabic` = ?,`chapter_id` = ?,`verse_id` = ?,`juz_id` = ?,`hizb_id` = ?,`page_id` = ?,`persian` = ?,`belrotro` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuranModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getQuran_id());
        if (value.getArabic() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArabic());
        }
        stmt.bindLong(4, value.getChapter_id());
        stmt.bindLong(5, value.getVerse_id());
        stmt.bindLong(6, value.getJuz_id());
        stmt.bindLong(7, value.getHizb_id());
        stmt.bindLong(8, value.getPage_id());
        if (value.getPersian() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPersian());
        }
        final int _tmp;
        _tmp = value.isBelrotro() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        // The eleventh parameter feeds the WHERE clause with the same id used in the SET, so this
        // update never changes a row's key; a model whose id matches no row updates nothing.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfClearDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM QuranModel";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final QuranModel insertQuran) {
    // Fails fast if called from a context tied to a suspending transaction, before any database
    // work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuranModel.insert(insertQuran);
      // Marked successful only if insert returned without throwing; otherwise endTransaction in
      // the finally block rolls the insert back and the exception reaches the caller.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteQuran(final QuranModel deleteQuran) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the affected-row count, and it is dropped here, so deleting a model that is
      // not stored fails silently.
      __deletionAdapterOfQuranModel.handle(deleteQuran);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateQuran(final QuranModel updateQuran) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfQuranModel.handle(updateQuran);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDB() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after it ends, so the shared statement is
    // never handed to another caller while in use.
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
  public List<QuranModel> getAllQuranList() {
    final String _sql = "SELECT * FROM QuranModel";
    // Pooled query object with no bind arguments; it must be released, which the finally block
    // does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop, so a missing column throws
      // here rather than while rows are being read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuranId = CursorUtil.getColumnIndexOrThrow(_cursor, "quran_id");
      final int _cursorIndexOfArabic = CursorUtil.getColumnIndexOrThrow(_cursor, "arabic");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfVerseId = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_id");
      final int _cursorIndexOfJuzId = CursorUtil.getColumnIndexOrThrow(_cursor, "juz_id");
      final int _cursorIndexOfHizbId = CursorUtil.getColumnIndexOrThrow(_cursor, "hizb_id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfPersian = CursorUtil.getColumnIndexOrThrow(_cursor, "persian");
      final int _cursorIndexOfBelrotro = CursorUtil.getColumnIndexOrThrow(_cursor, "belrotro");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<QuranModel> _result = new ArrayList<QuranModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuranModel _item;
        _item = new QuranModel();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setQuran_id(_cursor.getInt(_cursorIndexOfQuranId));
        _item.setArabic(_cursor.getString(_cursorIndexOfArabic));
        _item.setChapter_id(_cursor.getInt(_cursorIndexOfChapterId));
        _item.setVerse_id(_cursor.getInt(_cursorIndexOfVerseId));
        _item.setJuz_id(_cursor.getInt(_cursorIndexOfJuzId));
        _item.setHizb_id(_cursor.getInt(_cursorIndexOfHizbId));
        _item.setPage_id(_cursor.getInt(_cursorIndexOfPageId));
        _item.setPersian(_cursor.getString(_cursorIndexOfPersian));
        final boolean _tmpBelrotro;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBelrotro);
        // Any nonzero stored value becomes true: 1 and 2 both read as true, and 0 reads as false.
        _tmpBelrotro = _tmp != 0;
        _item.setBelrotro(_tmpBelrotro);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, on exceptions as well.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public QuranModel getAllQuranObject() {
    // Same unfiltered query as the list reader; with no ORDER BY or LIMIT, which row comes first
    // is left to SQLite.
    final String _sql = "SELECT * FROM QuranModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuranId = CursorUtil.getColumnIndexOrThrow(_cursor, "quran_id");
      final int _cursorIndexOfArabic = CursorUtil.getColumnIndexOrThrow(_cursor, "arabic");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfVerseId = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_id");
      final int _cursorIndexOfJuzId = CursorUtil.getColumnIndexOrThrow(_cursor, "juz_id");
      final int _cursorIndexOfHizbId = CursorUtil.getColumnIndexOrThrow(_cursor, "hizb_id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfPersian = CursorUtil.getColumnIndexOrThrow(_cursor, "persian");
      final int _cursorIndexOfBelrotro = CursorUtil.getColumnIndexOrThrow(_cursor, "belrotro");
      final QuranModel _result;
      // Only the first row is mapped, and any remaining rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new QuranModel();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setQuran_id(_cursor.getInt(_cursorIndexOfQuranId));
        _result.setArabic(_cursor.getString(_cursorIndexOfArabic));
        _result.setChapter_id(_cursor.getInt(_cursorIndexOfChapterId));
        _result.setVerse_id(_cursor.getInt(_cursorIndexOfVerseId));
        _result.setJuz_id(_cursor.getInt(_cursorIndexOfJuzId));
        _result.setHizb_id(_cursor.getInt(_cursorIndexOfHizbId));
        _result.setPage_id(_cursor.getInt(_cursorIndexOfPageId));
        _result.setPersian(_cursor.getString(_cursorIndexOfPersian));
        final boolean _tmpBelrotro;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBelrotro);
        _tmpBelrotro = _tmp != 0;
        _result.setBelrotro(_tmpBelrotro);
      } else {
        // An empty table returns null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
