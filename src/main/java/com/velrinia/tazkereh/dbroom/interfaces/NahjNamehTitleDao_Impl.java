/*
 * Handles title rows of the NahjNamehTitleModelDb table, each made of an id, an id_, a title, a
 * content type id and a favourite flag, over the Room database passed to the constructor. Three
 * statements are prepared up front, for insert, update by id and delete-all, and every write
 * method runs one of them in a transaction of its own. getAllNahjNamehTitleList maps each cursor
 * row into a new model, with the stored integer flag turned back into a boolean.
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

import com.velrinia.tazkereh.dbroom.models.nahj.NahjNamehTitleModelDb;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NahjNamehTitleDao_Impl implements NahjNamehTitleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NahjNamehTitleModelDb> __insertionAdapterOfNahjNamehTitleModelDb;

  // Rewrites every column of the row with the model's id, so callers must pass a model holding the
  // values they want kept.
  private final EntityDeletionOrUpdateAdapter<NahjNamehTitleModelDb> __updateAdapterOfNahjNamehTitleModelDb;

  private final SharedSQLiteStatement __preparedStmtOfClearDB;

  public NahjNamehTitleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNahjNamehTitleModelDb = new EntityInsertionAdapter<NahjNamehTitleModelDb>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL for the database to fill, leaves other ids alone, and
        // OR ABORT makes a constraint clash throw.
        return "INSERT OR ABORT INTO `NahjNamehTitleModelDb` (`id`,`id_`,`title`,`content_type_id`,`fav`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NahjNamehTitleModelDb value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getId_());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindLong(4, value.getContent_type_id());
        final int _tmp;
        // Booleans are stored as integers: true as 1, false as 0.
        _tmp = value.isFav() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__updateAdapterOfNahjNamehTitleModelDb = new EntityDeletionOrUpdateAdapter<NahjNamehTitleModelDb>(__db) {
      @Override
      public String createQuery() {
        // WHERE id is bound from the same getId value as SET id, so the key itself never moves; a
        // model with id 3 rewrites row 3, or nothing if row 3 is absent.
        return "UPDATE OR ABORT `NahjNamehTitleModelDb` SET `id` = ?,`id_` = ?,`title` = ?,`content_type_id` = ?,`fav` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NahjNamehTitleModelDb value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getId_());
        // Null titles are bound as SQL NULL, which bindString would not accept.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindLong(4, value.getContent_type_id());
        final int _tmp;
        _tmp = value.isFav() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfClearDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NahjNamehTitleModelDb";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final NahjNamehTitleModelDb nahjNamehTitleModelDb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNahjNamehTitleModelDb.insert(nahjNamehTitleModelDb);
      __db.setTransactionSuccessful();
    } finally {
      // If the insert failed, the transaction was never marked successful, so ending it rolls
      // back.
      __db.endTransaction();
    }
  }

  @Override
  public List<NahjNamehTitleModelDb> getAllNahjNamehTitleList() {
    final String _sql = "SELECT * FROM NahjNamehTitleModelDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContentTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type_id");
      final int _cursorIndexOfFav = CursorUtil.getColumnIndexOrThrow(_cursor, "fav");
      // The list starts at the cursor's row count and comes back empty, never null, for an empty
      // table.
      final List<NahjNamehTitleModelDb> _result = new ArrayList<NahjNamehTitleModelDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NahjNamehTitleModelDb _item;
        _item = new NahjNamehTitleModelDb();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpId_1;
        _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
        _item.setId_(_tmpId_1);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final int _tmpContentTypeId;
        _tmpContentTypeId = _cursor.getInt(_cursorIndexOfContentTypeId);
        _item.setContent_type_id(_tmpContentTypeId);
        final boolean _tmpFav;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFav);
        // Only 0 reads as false; any other stored number, 1 or otherwise, reads as true.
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
  public void updateNahjNamehTitle(final NahjNamehTitleModelDb nahjNamehTitleModelDb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failing update leaves the transaction unmarked, so endTransaction discards it.
      __updateAdapterOfNahjNamehTitleModelDb.handle(nahjNamehTitleModelDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDB() {
    __db.assertNotSuspendingTransaction();
    // Obtained before the transaction and released in the finally block after it ends, keeping the
    // shared statement reusable after a failed delete.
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
