/*
 * Saves, lists and wipes map places kept in the MapAllPlacesModelDb table, where each row carries
 * an id, a place id, a title, latitude and longitude, a city id and a category id. The constructor
 * prepares an insert adapter and a shared delete-all statement on the given Room database.
 * insertAll and clearDB each wrap their single statement in a transaction, and getAllplacesList
 * walks a cursor over all rows, copying each column into a new model.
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

import com.velrinia.tazkereh.dbroom.models.map.MapAllPlacesModelDb;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MapAllPlacesDao_Impl implements MapAllPlacesDao {
  private final RoomDatabase __db;

  // Binds the seven columns in the order of the insert query's placeholders, so the bind positions
  // must change together with that query.
  private final EntityInsertionAdapter<MapAllPlacesModelDb> __insertionAdapterOfMapAllPlacesModelDb;

  private final SharedSQLiteStatement __preparedStmtOfClearDB;

  public MapAllPlacesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMapAllPlacesModelDb = new EntityInsertionAdapter<MapAllPlacesModelDb>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 reaches the table as NULL through nullif, letting the database pick the key,
        // while a nonzero id is kept; OR ABORT turns a clash into an exception.
        return "INSERT OR ABORT INTO `MapAllPlacesModelDb` (`id`,`placeId`,`title`,`latitude`,`longitude`,`cityId`,`categoryId`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MapAllPlacesModelDb value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPlaceId());
        // A null title is bound as SQL NULL because bindString does not take null.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        // Coordinates go in as doubles and come back through getDouble, so fractional values such
        // as 35.7 survive the round trip.
        stmt.bindDouble(4, value.getLatitude());
        stmt.bindDouble(5, value.getLongitude());
        stmt.bindLong(6, value.getCityId());
        stmt.bindLong(7, value.getCategoryId());
      }
    };
    this.__preparedStmtOfClearDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MapAllPlacesModelDb";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final MapAllPlacesModelDb mapAllPlacesModelDb) {
    __db.assertNotSuspendingTransaction();
    // A failed insert leaves the transaction unmarked, so endTransaction below rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMapAllPlacesModelDb.insert(mapAllPlacesModelDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MapAllPlacesModelDb> getAllplacesList() {
    final String _sql = "SELECT * FROM MapAllPlacesModelDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is resolved by column name once before the loop; an absent column throws
      // instead of mapping a wrong value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      // The list is presized to the cursor's row count and stays empty, not null, when there are
      // no places.
      final List<MapAllPlacesModelDb> _result = new ArrayList<MapAllPlacesModelDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MapAllPlacesModelDb _item;
        _item = new MapAllPlacesModelDb();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPlaceId;
        _tmpPlaceId = _cursor.getInt(_cursorIndexOfPlaceId);
        _item.setPlaceId(_tmpPlaceId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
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
    // The shared statement is taken before the transaction and released in the finally block after
    // it ends, so a failed delete still returns it for reuse.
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
