/*
 * Carries out the AdiyeOfflineDao operations against the RoomDatabase given to the constructor.
 * The constructor also prepares one reusable insert statement and one reusable delete statement.
 * Writes copy each model field into a numbered statement parameter, turning Java null into SQL
 * NULL and the display flag into 1 or 0. Reads map each column back by name, applying the reverse
 * conversions. Each write runs in its own transaction, which rolls back if the statement throws.
 * Each read closes its cursor and releases its query object in a finally block, so both are freed
 * on failure as well.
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

import com.velrinia.tazkereh.dbroom.models.adiye.AdyieOfflineModelDb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdiyeOfflineDao_Impl implements AdiyeOfflineDao {
  // Database that every method runs against. It is supplied once in the constructor and never
  // changed.
  private final RoomDatabase __db;

  // Turns one model object into one inserted row, using the column list and bind order defined
  // below.
  private final EntityInsertionAdapter<AdyieOfflineModelDb> __insertionAdapterOfAdyieOfflineModelDb;

  // Reusable compiled DELETE. It is acquired and released around each clearDB call rather than
  // being built anew every time.
  private final SharedSQLiteStatement __preparedStmtOfClearDB;

  public AdiyeOfflineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdyieOfflineModelDb = new EntityInsertionAdapter<AdyieOfflineModelDb>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row that breaks a table constraint, such as a duplicate key, fail and
        // throw. The placeholders are filled in column order by bind: 1 for id through 14 for
        // display. nullif(?, 0) sends an id of 0 as NULL, so 0 is never stored as a literal id,
        // while an id of 7 is sent as 7.
        return "INSERT OR ABORT INTO `AdyieOfflineModelDb` (`id`,`chapterId`,`bookId`,`titleFa`,`titleEn`,`titleAr`,`displayId`,`audios`,`contents`,`contentCount`,`category1`,`category2`,`category3`,`display`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdyieOfflineModelDb value) {
        // id comes from getId with no null check, so it is always bound. Only the nullif in the
        // SQL treats 0 specially.
        stmt.bindLong(1, value.getId());
        // Every boxed or string field is checked first: null is bound as SQL NULL and any other
        // value is bound with its matching type. For example, a null chapterId stores NULL, not 0.
        if (value.chapterId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.chapterId);
        }
        if (value.bookId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.bookId);
        }
        if (value.titleFa == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.titleFa);
        }
        if (value.titleEn == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.titleEn);
        }
        if (value.titleAr == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.titleAr);
        }
        if (value.displayId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.displayId);
        }
        if (value.audios == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.audios);
        }
        if (value.contents == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.contents);
        }
        if (value.contentCount == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.contentCount);
        }
        if (value.category1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.category1);
        }
        if (value.category2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.category2);
        }
        if (value.category3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.category3);
        }
        // display is a Boolean, so it is stored as an integer: true becomes 1, false becomes 0,
        // and null stays NULL.
        final Integer _tmp;
        if (value.display == null) {
          _tmp = null;
        } else {
          _tmp = value.display ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp);
        }
      }
    };
    // The delete has no parameters, so this statement needs no bind step.
    this.__preparedStmtOfClearDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AdyieOfflineModelDb";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(AdyieOfflineModelDb adyieOfflineModelDb) {
    // Room's check that this blocking call is not made inside a suspending transaction. It throws
    // before any database work starts.
    __db.assertNotSuspendingTransaction();
    // Wraps the single insert in a transaction. If insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the work back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdyieOfflineModelDb.insert(adyieOfflineModelDb);
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing only if setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void clearDB() {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled DELETE. The outer finally hands it back even if the transaction or
    // the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDB.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every row. The count it returns is ignored, and an empty table simply deletes 0
        // rows without error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearDB.release(_stmt);
    }
  }

  @Override
  public List<AdyieOfflineModelDb> getAllAdiyeOfflineList() {
    final String _sql = "SELECT * FROM AdyieOfflineModelDb";
    // Acquired with 0 arguments because the SQL has no placeholders. The object is released in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Returns a cursor over every row of the table. The SQL has no ORDER BY, so it sets no order
    // for the rows.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. Each lookup throws if the
      // cursor lacks that column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfTitleFa = CursorUtil.getColumnIndexOrThrow(_cursor, "titleFa");
      final int _cursorIndexOfTitleEn = CursorUtil.getColumnIndexOrThrow(_cursor, "titleEn");
      final int _cursorIndexOfTitleAr = CursorUtil.getColumnIndexOrThrow(_cursor, "titleAr");
      final int _cursorIndexOfDisplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "displayId");
      final int _cursorIndexOfAudios = CursorUtil.getColumnIndexOrThrow(_cursor, "audios");
      final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
      final int _cursorIndexOfContentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contentCount");
      final int _cursorIndexOfCategory1 = CursorUtil.getColumnIndexOrThrow(_cursor, "category1");
      final int _cursorIndexOfCategory2 = CursorUtil.getColumnIndexOrThrow(_cursor, "category2");
      final int _cursorIndexOfCategory3 = CursorUtil.getColumnIndexOrThrow(_cursor, "category3");
      final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
      // The list is sized to the row count. An empty table returns an empty list, never null.
      final List<AdyieOfflineModelDb> _result = new ArrayList<AdyieOfflineModelDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdyieOfflineModelDb _item;
        _item = new AdyieOfflineModelDb();
        final int _tmpId;
        // id is read straight into an int, with no null check, matching the primitive id bound on
        // insert.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        // Each nullable column is tested with isNull first, so SQL NULL maps back to a Java null
        // rather than a default number or string.
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getInt(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _item.bookId = null;
        } else {
          _item.bookId = _cursor.getInt(_cursorIndexOfBookId);
        }
        if (_cursor.isNull(_cursorIndexOfTitleFa)) {
          _item.titleFa = null;
        } else {
          _item.titleFa = _cursor.getString(_cursorIndexOfTitleFa);
        }
        if (_cursor.isNull(_cursorIndexOfTitleEn)) {
          _item.titleEn = null;
        } else {
          _item.titleEn = _cursor.getString(_cursorIndexOfTitleEn);
        }
        if (_cursor.isNull(_cursorIndexOfTitleAr)) {
          _item.titleAr = null;
        } else {
          _item.titleAr = _cursor.getString(_cursorIndexOfTitleAr);
        }
        if (_cursor.isNull(_cursorIndexOfDisplayId)) {
          _item.displayId = null;
        } else {
          _item.displayId = _cursor.getInt(_cursorIndexOfDisplayId);
        }
        if (_cursor.isNull(_cursorIndexOfAudios)) {
          _item.audios = null;
        } else {
          _item.audios = _cursor.getString(_cursorIndexOfAudios);
        }
        if (_cursor.isNull(_cursorIndexOfContents)) {
          _item.contents = null;
        } else {
          _item.contents = _cursor.getString(_cursorIndexOfContents);
        }
        if (_cursor.isNull(_cursorIndexOfContentCount)) {
          _item.contentCount = null;
        } else {
          _item.contentCount = _cursor.getInt(_cursorIndexOfContentCount);
        }
        if (_cursor.isNull(_cursorIndexOfCategory1)) {
          _item.category1 = null;
        } else {
          _item.category1 = _cursor.getString(_cursorIndexOfCategory1);
        }
        if (_cursor.isNull(_cursorIndexOfCategory2)) {
          _item.category2 = null;
        } else {
          _item.category2 = _cursor.getString(_cursorIndexOfCategory2);
        }
        if (_cursor.isNull(_cursorIndexOfCategory3)) {
          _item.category3 = null;
        } else {
          _item.category3 = _cursor.getString(_cursorIndexOfCategory3);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDisplay)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDisplay);
        }
        final Boolean _tmpDisplay;
        if (_tmp == null) {
          _tmpDisplay = null;
        } else {
          // Any nonzero integer reads as true: 1 or 2 give true, 0 gives false, and NULL gives
          // null.
          _tmpDisplay = _tmp != 0;
        }
        _item.display = _tmpDisplay;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AdyieOfflineModelDb getAllAdiyeOfflineObject() {
    // Runs the same unfiltered query as the list method but keeps only one row.
    final String _sql = "SELECT * FROM AdyieOfflineModelDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfTitleFa = CursorUtil.getColumnIndexOrThrow(_cursor, "titleFa");
      final int _cursorIndexOfTitleEn = CursorUtil.getColumnIndexOrThrow(_cursor, "titleEn");
      final int _cursorIndexOfTitleAr = CursorUtil.getColumnIndexOrThrow(_cursor, "titleAr");
      final int _cursorIndexOfDisplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "displayId");
      final int _cursorIndexOfAudios = CursorUtil.getColumnIndexOrThrow(_cursor, "audios");
      final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
      final int _cursorIndexOfContentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contentCount");
      final int _cursorIndexOfCategory1 = CursorUtil.getColumnIndexOrThrow(_cursor, "category1");
      final int _cursorIndexOfCategory2 = CursorUtil.getColumnIndexOrThrow(_cursor, "category2");
      final int _cursorIndexOfCategory3 = CursorUtil.getColumnIndexOrThrow(_cursor, "category3");
      final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
      final AdyieOfflineModelDb _result;
      // moveToFirst is false on an empty table, so the method returns null. With several rows,
      // only the first one the cursor yields is mapped and the rest are ignored.
      if (_cursor.moveToFirst()) {
        _result = new AdyieOfflineModelDb();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _result.chapterId = null;
        } else {
          _result.chapterId = _cursor.getInt(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _result.bookId = null;
        } else {
          _result.bookId = _cursor.getInt(_cursorIndexOfBookId);
        }
        if (_cursor.isNull(_cursorIndexOfTitleFa)) {
          _result.titleFa = null;
        } else {
          _result.titleFa = _cursor.getString(_cursorIndexOfTitleFa);
        }
        if (_cursor.isNull(_cursorIndexOfTitleEn)) {
          _result.titleEn = null;
        } else {
          _result.titleEn = _cursor.getString(_cursorIndexOfTitleEn);
        }
        if (_cursor.isNull(_cursorIndexOfTitleAr)) {
          _result.titleAr = null;
        } else {
          _result.titleAr = _cursor.getString(_cursorIndexOfTitleAr);
        }
        if (_cursor.isNull(_cursorIndexOfDisplayId)) {
          _result.displayId = null;
        } else {
          _result.displayId = _cursor.getInt(_cursorIndexOfDisplayId);
        }
        if (_cursor.isNull(_cursorIndexOfAudios)) {
          _result.audios = null;
        } else {
          _result.audios = _cursor.getString(_cursorIndexOfAudios);
        }
        if (_cursor.isNull(_cursorIndexOfContents)) {
          _result.contents = null;
        } else {
          _result.contents = _cursor.getString(_cursorIndexOfContents);
        }
        if (_cursor.isNull(_cursorIndexOfContentCount)) {
          _result.contentCount = null;
        } else {
          _result.contentCount = _cursor.getInt(_cursorIndexOfContentCount);
        }
        if (_cursor.isNull(_cursorIndexOfCategory1)) {
          _result.category1 = null;
        } else {
          _result.category1 = _cursor.getString(_cursorIndexOfCategory1);
        }
        if (_cursor.isNull(_cursorIndexOfCategory2)) {
          _result.category2 = null;
        } else {
          _result.category2 = _cursor.getString(_cursorIndexOfCategory2);
        }
        if (_cursor.isNull(_cursorIndexOfCategory3)) {
          _result.category3 = null;
        } else {
          _result.category3 = _cursor.getString(_cursorIndexOfCategory3);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDisplay)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDisplay);
        }
        final Boolean _tmpDisplay;
        if (_tmp == null) {
          _tmpDisplay = null;
        } else {
          _tmpDisplay = _tmp != 0;
        }
        _result.display = _tmpDisplay;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because this class needs no type converters; the only Boolean column is
  // converted inline to and from an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
