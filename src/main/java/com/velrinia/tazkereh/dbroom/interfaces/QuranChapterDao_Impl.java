/*
 * Reads and writes QuranChapterModel rows through the QuranChapterDao interface. The constructor
 * prepares an insert, an update matched on id, and a delete of all rows, each bound to one shared
 * RoomDatabase and reused by every call. Each write method runs its statement in its own
 * transaction, so a statement that throws is rolled back. Both reads run one SELECT of every row,
 * map columns by name onto new models, and close the cursor and release the pooled query in
 * finally.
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

import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranChapterModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuranChapterDao_Impl implements QuranChapterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QuranChapterModel> __insertionAdapterOfQuranChapterModel;

  private final EntityDeletionOrUpdateAdapter<QuranChapterModel> __updateAdapterOfQuranChapterModel;

  private final SharedSQLiteStatement __preparedStmtOfClearDB;

  public QuranChapterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuranChapterModel = new EntityInsertionAdapter<QuranChapterModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL so SQLite assigns the id; any other id is
        // inserted as given, and one that already exists makes OR ABORT throw.
        return "INSERT OR ABORT INTO `QuranChapterModel` (`id`,`sooreh_id`,`title`,`nozol`,`aye_count`,`revel`,`fav`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuranChapterModel value) {
        // Indexes follow the column order in the INSERT text; title and nozol are nullable strings
        // and are bound with bindNull when absent.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSooreh_id());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getNozol() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNozol());
        }
        stmt.bindLong(5, value.getAye_count());
        stmt.bindLong(6, value.getRevel());
        final int _tmp;
        // The primitive fav flag cannot be null, so it is always written as 1 or 0.
        _tmp = value.isFav() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
    this.__updateAdapterOfQuranChapterModel = new EntityDeletionOrUpdateAdapter<QuranChapterModel>(__db) {
      @Override
      public String createQuery() {
        // Overwrites all seven columns of the row whose id equals the model's id; the id is bound
        // again as placeholder 8 for the WHERE clause.
        return "UPDATE OR ABORT `QuranChapterModel` SET `id` = ?,`sooreh_id` = ?,`title` = ?,`nozol` = ?,`aye_count` = ?,`revel` = ?,`fav` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuranChapterModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSooreh_id());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getNozol() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNozol());
        }
        stmt.bindLong(5, value.getAye_count());
        stmt.bindLong(6, value.getRevel());
        final int _tmp;
        _tmp = value.isFav() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // Placeholder 8 selects the row; an id that matches no row changes nothing and raises no
        // error.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfClearDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every chapter row in one statement; the table itself stays.
        final String _query = "DELETE FROM QuranChapterModel";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final QuranChapterModel quranChapterModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint failure throws before setTransactionSuccessful, so endTransaction in finally
      // rolls the insert back.
      __insertionAdapterOfQuranChapterModel.insert(quranChapterModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateChapter(final QuranChapterModel quranChapterModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of changed rows, which this method drops, so callers cannot tell
      // whether any row matched.
      __updateAdapterOfQuranChapterModel.handle(quranChapterModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDB() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it ends in finally, so the shared
    // statement is given back even if the delete throws.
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
  public List<QuranChapterModel> getAllChapterList() {
    final String _sql = "SELECT * FROM QuranChapterModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once; a column missing from the result throws before
      // any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSoorehId = CursorUtil.getColumnIndexOrThrow(_cursor, "sooreh_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNozol = CursorUtil.getColumnIndexOrThrow(_cursor, "nozol");
      final int _cursorIndexOfAyeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "aye_count");
      final int _cursorIndexOfRevel = CursorUtil.getColumnIndexOrThrow(_cursor, "revel");
      final int _cursorIndexOfFav = CursorUtil.getColumnIndexOrThrow(_cursor, "fav");
      // An empty table gives an empty list, not null.
      final List<QuranChapterModel> _result = new ArrayList<QuranChapterModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuranChapterModel _item;
        _item = new QuranChapterModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpSooreh_id;
        _tmpSooreh_id = _cursor.getInt(_cursorIndexOfSoorehId);
        _item.setSooreh_id(_tmpSooreh_id);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpNozol;
        _tmpNozol = _cursor.getString(_cursorIndexOfNozol);
        _item.setNozol(_tmpNozol);
        final int _tmpAye_count;
        _tmpAye_count = _cursor.getInt(_cursorIndexOfAyeCount);
        _item.setAye_count(_tmpAye_count);
        final int _tmpRevel;
        _tmpRevel = _cursor.getInt(_cursorIndexOfRevel);
        _item.setRevel(_tmpRevel);
        final boolean _tmpFav;
        final int _tmp;
        // Any non-zero stored value reads as true: 1 gives true and 0 gives false.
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
  public QuranChapterModel getAllChapterObject() {
    // Same unordered query as getAllChapterList; only the first row the cursor yields is mapped.
    final String _sql = "SELECT * FROM QuranChapterModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSoorehId = CursorUtil.getColumnIndexOrThrow(_cursor, "sooreh_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNozol = CursorUtil.getColumnIndexOrThrow(_cursor, "nozol");
      final int _cursorIndexOfAyeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "aye_count");
      final int _cursorIndexOfRevel = CursorUtil.getColumnIndexOrThrow(_cursor, "revel");
      final int _cursorIndexOfFav = CursorUtil.getColumnIndexOrThrow(_cursor, "fav");
      final QuranChapterModel _result;
      // An empty table makes moveToFirst false, so null is returned; rows after the first are
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = new QuranChapterModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpSooreh_id;
        _tmpSooreh_id = _cursor.getInt(_cursorIndexOfSoorehId);
        _result.setSooreh_id(_tmpSooreh_id);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpNozol;
        _tmpNozol = _cursor.getString(_cursorIndexOfNozol);
        _result.setNozol(_tmpNozol);
        final int _tmpAye_count;
        _tmpAye_count = _cursor.getInt(_cursorIndexOfAyeCount);
        _result.setAye_count(_tmpAye_count);
        final int _tmpRevel;
        _tmpRevel = _cursor.getInt(_cursorIndexOfRevel);
        _result.setRevel(_tmpRevel);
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
      // Runs on success and on any exception, so neither the cursor nor the pooled query is left
      // open.
      _cursor.close();
      _statement.release();
    }
  }
}
