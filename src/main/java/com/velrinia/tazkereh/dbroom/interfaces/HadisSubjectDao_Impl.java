/*
 * Runs the HadisSubjectModel table's reads, inserts and full clear through Room. Each insert and
 * each clear runs in its own transaction. getAllSubjects finds the columns by name and maps each
 * cursor row into a new HadisSubjectModel.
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

import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisSubjectModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HadisSubjectDao_Impl implements HadisSubjectDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HadisSubjectModel> __insertionAdapterOfHadisSubjectModel;

  private final SharedSQLiteStatement __preparedStmtOfClearDB;

  public HadisSubjectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHadisSubjectModel = new EntityInsertionAdapter<HadisSubjectModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a default id of 0 into NULL so the database assigns the key, while an id
        // that already exists has its row replaced. The columns bind as id, tile, subjectId, then
        // state as 1 or 0.
        return "INSERT OR REPLACE INTO `HadisSubjectModel` (`id`,`tile`,`subjectId`,`state`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HadisSubjectModel value) {
        stmt.bindLong(1, value.getId());
        // A null title goes in as SQL NULL instead of reaching bindString.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getSubjectId());
        final int _tmp;
        _tmp = value.isState() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    // One DELETE statement is compiled once and shared by every clearDB call; it removes every
    // subject row.
    this.__preparedStmtOfClearDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HadisSubjectModel";
        return _query;
      }
    };
  }

  @Override
  public List<HadisSubjectModel> getAllSubjects() {
    final String _sql = "SELECT * FROM HadisSubjectModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTile = CursorUtil.getColumnIndexOrThrow(_cursor, "tile");
      final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      // The list is sized from the cursor's row count. With no rows the loop never runs and an
      // empty list is returned.
      final List<HadisSubjectModel> _result = new ArrayList<HadisSubjectModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HadisSubjectModel _item;
        _item = new HadisSubjectModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTile;
        _tmpTile = _cursor.getString(_cursorIndexOfTile);
        _item.setTitle(_tmpTile);
        final int _tmpSubjectId;
        _tmpSubjectId = _cursor.getInt(_cursorIndexOfSubjectId);
        _item.setSubjectId(_tmpSubjectId);
        final boolean _tmpState;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfState);
        // Any non-zero stored state becomes true, matching the 1 or 0 the insert writes.
        _tmpState = _tmp != 0;
        _item.setState(_tmpState);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final HadisSubjectModel hadisSubject) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the insert throws, the transaction is never marked successful, so endTransaction rolls it
    // back.
    try {
      __insertionAdapterOfHadisSubjectModel.insert(hadisSubject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDB() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and handed back in finally once the
    // transaction ends, whether the delete succeeded or not.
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
