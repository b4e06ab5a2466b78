/*
 * Writes, removes and reads HadisContentModelDb rows as the concrete HadisContentDao. The
 * constructor builds one insert adapter, one delete adapter, one update adapter and a shared
 * delete-all statement over the given RoomDatabase. Each write runs inside its own transaction
 * that only commits once setTransactionSuccessful is reached, so a throw anywhere undoes it.
 * getAllList reads the whole table back, filling id through its setter and the five text columns
 * straight into public fields.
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

import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisContentModelDb;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HadisContentDao_Impl implements HadisContentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HadisContentModelDb> __insertionAdapterOfHadisContentModelDb;

  // Deletes by id only, so just the id of each passed object matters and its other fields are
  // ignored.
  private final EntityDeletionOrUpdateAdapter<HadisContentModelDb> __deletionAdapterOfHadisContentModelDb;

  private final EntityDeletionOrUpdateAdapter<HadisContentModelDb> __updateAdapterOfHadisContentModelDb;

  private final SharedSQLiteStatement __preparedStmtOfClearDB;

  public HadisContentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHadisContentModelDb = new EntityInsertionAdapter<HadisContentModelDb>(__db) {
      @Override
      public String createQuery() {
        // nullif makes a bound id of 0 become NULL, while e.g. id 12 is stored as 12. OR ABORT
        // throws on a clash with an existing id rather than overwriting the row.
        return "INSERT OR ABORT INTO `HadisContentModelDb` (`id`,`quote`,`quoteFa`,`reference`,`jsonObjFrom`,`jsonArraySubjects`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HadisContentModelDb value) {
        stmt.bindLong(1, value.getId());
        // Each text column gets bindNull when its field is null, because bindString does not
        // accept null. getString gives the null back when the row is read.
        if (value.quote == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.quote);
        }
        if (value.quoteFa == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.quoteFa);
        }
        if (value.reference == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.reference);
        }
        if (value.jsonObjFrom == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.jsonObjFrom);
        }
        if (value.jsonArraySubjects == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.jsonArraySubjects);
        }
      }
    };
    this.__deletionAdapterOfHadisContentModelDb = new EntityDeletionOrUpdateAdapter<HadisContentModelDb>(__db) {
      @Override
      public String createQuery() {
        // handle runs this once per object. An object whose id matches no row deletes nothing and
        // raises no error.
        return "DELETE FROM `HadisContentModelDb` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HadisContentModelDb value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfHadisContentModelDb = new EntityDeletionOrUpdateAdapter<HadisContentModelDb>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `HadisContentModelDb` SET `id` = ?,`quote` = ?,`quoteFa` = ?,`reference` = ?,`jsonObjFrom` = ?,`jsonArraySubjects` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HadisContentModelDb value) {
        stmt.bindLong(1, value.getId());
        if (value.quote == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.quote);
        }
        if (value.quoteFa == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.quoteFa);
        }
        if (value.reference == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.reference);
        }
        if (value.jsonObjFrom == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.jsonObjFrom);
        }
        if (value.jsonArraySubjects == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.jsonArraySubjects);
        }
        // The current id fills the WHERE slot 7 as well as SET slot 1, so the row is rewritten in
        // place. An object whose id has no row changes nothing.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfClearDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HadisContentModelDb";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final HadisContentModelDb hadisContentModelDb) {
    __db.assertNotSuspendingTransaction();
    // A duplicate id makes the insert throw before setTransactionSuccessful, so the finally block
    // ends the transaction without committing and the caller sees the exception.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHadisContentModelDb.insert(hadisContentModelDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(final HadisContentModelDb hadisContentModelDb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHadisContentModelDb.handle(hadisContentModelDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<HadisContentModelDb> hadisContentModelDbList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once for each list element inside this single transaction.
      // Either every deletion commits or, if one throws, none does; an empty list deletes nothing.
      __deletionAdapterOfHadisContentModelDb.handleMultiple(hadisContentModelDbList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HadisContentModelDb item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHadisContentModelDb.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDB() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released in finally after endTransaction, so the
    // shared statement is returned even when the delete fails.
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
  public List<HadisContentModelDb> getAllList() {
    final String _sql = "SELECT * FROM HadisContentModelDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No ORDER BY, so row order is not fixed. An empty table gives an empty list, and missing
    // columns make getColumnIndexOrThrow throw before any row is read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
      final int _cursorIndexOfQuoteFa = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteFa");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfJsonObjFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonObjFrom");
      final int _cursorIndexOfJsonArraySubjects = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonArraySubjects");
      final List<HadisContentModelDb> _result = new ArrayList<HadisContentModelDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HadisContentModelDb _item;
        _item = new HadisContentModelDb();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        // The text columns go directly into the model's public fields; only id passes through a
        // setter.
        _item.quote = _cursor.getString(_cursorIndexOfQuote);
        _item.quoteFa = _cursor.getString(_cursorIndexOfQuoteFa);
        _item.reference = _cursor.getString(_cursorIndexOfReference);
        _item.jsonObjFrom = _cursor.getString(_cursorIndexOfJsonObjFrom);
        _item.jsonArraySubjects = _cursor.getString(_cursorIndexOfJsonArraySubjects);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
