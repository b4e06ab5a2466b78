/*
 * Writes, deletes and reads rows of the HadisUpdateIdDbModel table, each holding an id, an event
 * id string and a notification id, through the Room database handed to the constructor. The
 * constructor prepares an insert adapter, a delete-by-id adapter and one shared delete-all
 * statement. Each write method runs its statement inside its own transaction, while
 * getAllUpdateIdList reads all rows through a cursor and rebuilds them as new model objects.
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

import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisUpdateIdDbModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HadisUpdateIdDao_Impl implements HadisUpdateIdDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HadisUpdateIdDbModel> __insertionAdapterOfHadisUpdateIdDbModel;

  // Deletes by id only, so the other fields of the model passed in play no part in which row goes.
  private final EntityDeletionOrUpdateAdapter<HadisUpdateIdDbModel> __deletionAdapterOfHadisUpdateIdDbModel;

  private final SharedSQLiteStatement __preparedStmtOfClearDB;

  public HadisUpdateIdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHadisUpdateIdDbModel = new EntityInsertionAdapter<HadisUpdateIdDbModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL so the database assigns the key; OR ABORT makes a
        // clashing row throw rather than replace the stored one.
        return "INSERT OR ABORT INTO `HadisUpdateIdDbModel` (`id`,`hadisEventId`,`hadisNotifId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HadisUpdateIdDbModel value) {
        stmt.bindLong(1, value.getId());
        // bindString rejects null, so a null event id is stored explicitly as SQL NULL.
        if (value.getHadisEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHadisEventId());
        }
        stmt.bindLong(3, value.getHadisNotifId());
      }
    };
    this.__deletionAdapterOfHadisUpdateIdDbModel = new EntityDeletionOrUpdateAdapter<HadisUpdateIdDbModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `HadisUpdateIdDbModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HadisUpdateIdDbModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfClearDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HadisUpdateIdDbModel";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final HadisUpdateIdDbModel hadisUpdateIdDbModel) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHadisUpdateIdDbModel.insert(hadisUpdateIdDbModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHadisEventId(final HadisUpdateIdDbModel hadisUpdateIdDbModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A model whose id matches no row deletes nothing and raises no error; the row count from
      // handle is not passed back.
      __deletionAdapterOfHadisUpdateIdDbModel.handle(hadisUpdateIdDbModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDB() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after it ends, so the shared statement
    // goes back for reuse even if the delete fails.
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
  public List<HadisUpdateIdDbModel> getAllUpdateIdList() {
    final String _sql = "SELECT * FROM HadisUpdateIdDbModel";
    // Pooled query with no bound arguments; the finally block closes the cursor first and then
    // releases this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once by name, and if a column is absent the call throws rather than
      // reading a wrong slot.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHadisEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "hadisEventId");
      final int _cursorIndexOfHadisNotifId = CursorUtil.getColumnIndexOrThrow(_cursor, "hadisNotifId");
      // Sized from the row count; an empty table gives an empty list, never null.
      final List<HadisUpdateIdDbModel> _result = new ArrayList<HadisUpdateIdDbModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HadisUpdateIdDbModel _item;
        _item = new HadisUpdateIdDbModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpHadisEventId;
        _tmpHadisEventId = _cursor.getString(_cursorIndexOfHadisEventId);
        _item.setHadisEventId(_tmpHadisEventId);
        final int _tmpHadisNotifId;
        _tmpHadisNotifId = _cursor.getInt(_cursorIndexOfHadisNotifId);
        _item.setHadisNotifId(_tmpHadisNotifId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
