/*
 * Stores and reads ZekrUpdateIdDbModel rows in one SQLite table, through a RoomDatabase handed in
 * by the caller. The constructor builds four reusable statement holders. Each write method wraps
 * one of them in its own transaction: begin, run, mark success, and end in a finally block, so an
 * exception rolls the change back. The two read methods run the same SELECT and map cursor rows to
 * new model objects column by column, one building a list and one keeping only the first row.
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

import com.velrinia.tazkereh.dbroom.models.zekr.ZekrUpdateIdDbModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ZekrUpdateIdDao_Impl implements ZekrUpdateIdDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ZekrUpdateIdDbModel> __insertionAdapterOfZekrUpdateIdDbModel;

  private final EntityDeletionOrUpdateAdapter<ZekrUpdateIdDbModel> __deletionAdapterOfZekrUpdateIdDbModel;

  private final EntityDeletionOrUpdateAdapter<ZekrUpdateIdDbModel> __updateAdapterOfZekrUpdateIdDbModel;

  private final SharedSQLiteStatement __preparedStmtOfClearDB;

  public ZekrUpdateIdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfZekrUpdateIdDbModel = new EntityInsertionAdapter<ZekrUpdateIdDbModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite picks the row id itself. For example, id 0
        // gets the next free id while id 7 is stored as 7. OR ABORT makes a duplicate id fail the
        // statement with an exception instead of replacing the row.
        return "INSERT OR ABORT INTO `ZekrUpdateIdDbModel` (`id`,`zekrEventId`,`zekrNotiftId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZekrUpdateIdDbModel value) {
        stmt.bindLong(1, value.getId());
        // A null event id is bound as SQL NULL, so bindString is only ever called with a non-null
        // value.
        if (value.getZekrEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getZekrEventId());
        }
        stmt.bindLong(3, value.getZekrNotiftId());
      }
    };
    this.__deletionAdapterOfZekrUpdateIdDbModel = new EntityDeletionOrUpdateAdapter<ZekrUpdateIdDbModel>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched and the other fields of the passed object are ignored; if no row
        // has that id, nothing is deleted.
        return "DELETE FROM `ZekrUpdateIdDbModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZekrUpdateIdDbModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfZekrUpdateIdDbModel = new EntityDeletionOrUpdateAdapter<ZekrUpdateIdDbModel>(__db) {
      @Override
      public String createQuery() {
        // The id is both written and matched, so binding 4 repeats the value of binding 1 and the
        // row keeps its id. A model whose id is in no row changes nothing.
        return "UPDATE OR ABORT `ZekrUpdateIdDbModel` SET `id` = ?,`zekrEventId` = ?,`zekrNotiftId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZekrUpdateIdDbModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getZekrEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getZekrEventId());
        }
        stmt.bindLong(3, value.getZekrNotiftId());
        stmt.bindLong(4, value.getId());
      }
    };
    // A shared statement is compiled once and handed out by acquire; each acquire must be paired
    // with a release.
    this.__preparedStmtOfClearDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ZekrUpdateIdDbModel";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(ZekrUpdateIdDbModel zekrUpdateIdDb) {
    // Room's check that this blocking call is not made inside a suspending transaction; it throws
    // if it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row id chosen by SQLite is not returned from this method.
      __insertionAdapterOfZekrUpdateIdDbModel.insert(zekrUpdateIdDb);
      // Reached only when the insert did not throw; endTransaction without this mark rolls the
      // insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteZekrUpdateId(ZekrUpdateIdDbModel zekrUpdateIdDbModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the bound DELETE; the count of deleted rows it returns is dropped here.
      __deletionAdapterOfZekrUpdateIdDbModel.handle(zekrUpdateIdDbModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateZekrUpdateId(ZekrUpdateIdDbModel zekrUpdateIdDbModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR ABORT, an update that clashes on a unique column throws, and the transaction is
      // rolled back.
      __updateAdapterOfZekrUpdateIdDbModel.handle(zekrUpdateIdDbModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDB() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released after it ends, inside
    // finally, so it goes back to the shared holder even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDB.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in one statement; on an empty table it succeeds and deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDB.release(_stmt);
    }
  }

  @Override
  public List<ZekrUpdateIdDbModel> getAllUpdateIdList() {
    final String _sql = "SELECT * FROM ZekrUpdateIdDbModel";
    // Zero bind arguments; the pooled query object is released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of returning -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfZekrEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "zekrEventId");
      final int _cursorIndexOfZekrNotiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "zekrNotiftId");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<ZekrUpdateIdDbModel> _result = new ArrayList<ZekrUpdateIdDbModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ZekrUpdateIdDbModel _item;
        _item = new ZekrUpdateIdDbModel();
        final int _tmpId;
        // id and zekrNotiftId are read with getInt, so both columns are taken as 32-bit values.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpZekrEventId;
        if (_cursor.isNull(_cursorIndexOfZekrEventId)) {
          _tmpZekrEventId = null;
        } else {
          _tmpZekrEventId = _cursor.getString(_cursorIndexOfZekrEventId);
        }
        _item.setZekrEventId(_tmpZekrEventId);
        final int _tmpZekrNotiftId;
        _tmpZekrNotiftId = _cursor.getInt(_cursorIndexOfZekrNotiftId);
        _item.setZekrNotiftId(_tmpZekrNotiftId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so both are freed even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ZekrUpdateIdDbModel getAllZekrUpdateIdObject() {
    final String _sql = "SELECT * FROM ZekrUpdateIdDbModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfZekrEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "zekrEventId");
      final int _cursorIndexOfZekrNotiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "zekrNotiftId");
      final ZekrUpdateIdDbModel _result;
      // Only the first row is mapped. With no ORDER BY, which row comes first among several is
      // left to SQLite, and an empty table gives null.
      if(_cursor.moveToFirst()) {
        _result = new ZekrUpdateIdDbModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpZekrEventId;
        if (_cursor.isNull(_cursorIndexOfZekrEventId)) {
          _tmpZekrEventId = null;
        } else {
          _tmpZekrEventId = _cursor.getString(_cursorIndexOfZekrEventId);
        }
        _result.setZekrEventId(_tmpZekrEventId);
        final int _tmpZekrNotiftId;
        _tmpZekrNotiftId = _cursor.getInt(_cursorIndexOfZekrNotiftId);
        _result.setZekrNotiftId(_tmpZekrNotiftId);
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
