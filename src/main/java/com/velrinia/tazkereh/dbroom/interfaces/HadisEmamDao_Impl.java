/*
 * Runs the HadisEmamModel table's queries and writes through Room on the database passed in. Each
 * write method wraps one adapter or shared statement in its own transaction. Each read turns every
 * cursor row into a new HadisEmamModel, finding the columns by name. The insert and update
 * adapters bind the model's fields in the same order: id, tile, emamId, state. State is written as
 * 1 or 0 and read back as true for any non-zero value.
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

import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisEmamModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HadisEmamDao_Impl implements HadisEmamDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HadisEmamModel> __insertionAdapterOfHadisEmamModel;

  private final EntityDeletionOrUpdateAdapter<HadisEmamModel> __deletionAdapterOfHadisEmamModel;

  private final EntityDeletionOrUpdateAdapter<HadisEmamModel> __updateAdapterOfHadisEmamModel;

  private final SharedSQLiteStatement __preparedStmtOfClearDB;

  public HadisEmamDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif binds an id of 0 as NULL, so a model with the default id gets its key from the
    // database instead of being stored under 0. Any other id that already exists has its row
    // replaced whole. Example: a model with id 0, a null title, emamId 3 and state true binds
    // NULL, NULL, 3, 1.
    this.__insertionAdapterOfHadisEmamModel = new EntityInsertionAdapter<HadisEmamModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HadisEmamModel` (`id`,`tile`,`emamId`,`state`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HadisEmamModel value) {
        stmt.bindLong(1, value.getId());
        // A null title is bound as SQL NULL rather than passed to bindString.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getEmamId());
        final int _tmp;
        _tmp = value.isState() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    // Rows are matched on id alone: the model's other fields play no part, and an id with no row
    // deletes nothing.
    this.__deletionAdapterOfHadisEmamModel = new EntityDeletionOrUpdateAdapter<HadisEmamModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `HadisEmamModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HadisEmamModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The id is bound twice, as the new value in slot 1 and as the WHERE key in slot 5, so the row
    // keeps its id. A model whose id has no row changes nothing, and a constraint failure aborts
    // the statement.
    this.__updateAdapterOfHadisEmamModel = new EntityDeletionOrUpdateAdapter<HadisEmamModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `HadisEmamModel` SET `id` = ?,`tile` = ?,`emamId` = ?,`state` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HadisEmamModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getEmamId());
        final int _tmp;
        _tmp = value.isState() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getId());
      }
    };
    // One compiled DELETE is shared by every clearDB call and removes all rows.
    this.__preparedStmtOfClearDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HadisEmamModel";
        return _query;
      }
    };
  }

  @Override
  public List<HadisEmamModel> getAllEmams() {
    final String _sql = "SELECT * FROM HadisEmamModel";
    // This is a pooled query with no arguments; the finally block releases it after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTile = CursorUtil.getColumnIndexOrThrow(_cursor, "tile");
      final int _cursorIndexOfEmamId = CursorUtil.getColumnIndexOrThrow(_cursor, "emamId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      // The list is sized to the row count, so an empty table gives an empty list, not null.
      final List<HadisEmamModel> _result = new ArrayList<HadisEmamModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HadisEmamModel _item;
        _item = new HadisEmamModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTile;
        _tmpTile = _cursor.getString(_cursorIndexOfTile);
        _item.setTitle(_tmpTile);
        final int _tmpEmamId;
        _tmpEmamId = _cursor.getInt(_cursorIndexOfEmamId);
        _item.setEmamId(_tmpEmamId);
        final boolean _tmpState;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfState);
        // Any non-zero state reads as true, which matches the 1 or 0 the adapters write.
        _tmpState = _tmp != 0;
        _item.setState(_tmpState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HadisEmamModel> findEmam(final String key) {
    final String _sql = "SELECT * FROM HadisEmamModel WHERE emamId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, and "emamId = NULL" matches no row in SQL, so findEmam(null) returns
    // an empty list.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTile = CursorUtil.getColumnIndexOrThrow(_cursor, "tile");
      final int _cursorIndexOfEmamId = CursorUtil.getColumnIndexOrThrow(_cursor, "emamId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final List<HadisEmamModel> _result = new ArrayList<HadisEmamModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HadisEmamModel _item;
        _item = new HadisEmamModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTile;
        _tmpTile = _cursor.getString(_cursorIndexOfTile);
        _item.setTitle(_tmpTile);
        final int _tmpEmamId;
        _tmpEmamId = _cursor.getInt(_cursorIndexOfEmamId);
        _item.setEmamId(_tmpEmamId);
        final boolean _tmpState;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfState);
        _tmpState = _tmp != 0;
        _item.setState(_tmpState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final HadisEmamModel hadisEmams) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHadisEmamModel.insert(hadisEmams);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEmam(final HadisEmamModel hadisDays) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one model, inside the same commit-or-roll-back pattern as
      // insertAll.
      __updateAdapterOfHadisEmamModel.handle(hadisDays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEmam(final HadisEmamModel hadisDays) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHadisEmamModel.handle(hadisDays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDB() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, even on failure, so the next clearDB call can reuse it.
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
