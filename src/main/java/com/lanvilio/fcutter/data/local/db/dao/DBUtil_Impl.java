/*
 * Carries out DBUtil's two operations on the DBKeyValue table through Room's statement and cursor
 * helpers. insertKeyValue binds one row into a prepared INSERT OR REPLACE inside a transaction.
 * getKeyValue binds the key into a pooled query, maps the first row, if there is one, to a
 * DBKeyValue, then closes the cursor and releases the statement. Both methods first assert that no
 * suspending transaction is open.
 */
package com.lanvilio.fcutter.data.local.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvilio.fcutter.data.local.db.entities.DBKeyValue;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DBUtil_Impl implements DBUtil {
  private final RoomDatabase __db;

  // OR REPLACE makes an insert of an existing key overwrite its value.
  private final EntityInsertionAdapter<DBKeyValue> __insertionAdapterOfDBKeyValue;

  public DBUtil_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBKeyValue = new EntityInsertionAdapter<DBKeyValue>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DBKeyValue` (`key`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBKeyValue value) {
        // The key is bound without a null check because it is the non-null primary key; the value
        // may be null and is then bound as SQL NULL.
        stmt.bindString(1, value.key);
        if (value.value == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.value);
        }
      }
    };
  }

  @Override
  public void insertKeyValue(final DBKeyValue keyValue) {
    __db.assertNotSuspendingTransaction();
    // The transaction is marked successful only after the insert returns, so an exception skips
    // that step and endTransaction rolls the row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBKeyValue.insert(keyValue);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DBKeyValue getKeyValue(final String key) {
    final String _sql = "SELECT * FROM DBKeyValue WHERE `key` = ?";
    // Acquired with one argument slot and released in the finally block below, after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, key);
    __db.assertNotSuspendingTransaction();
    // The statement goes back to Room's pool once the cursor is read.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final DBKeyValue _result;
      // With no matching row the result is null, which AppDbHelper passes on as a null value.
      if (_cursor.moveToFirst()) {
        final String _tmpValue = _cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue);
        _result = new DBKeyValue(_cursor.getString(_cursorIndexOfKey), _tmpValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Both columns are plain strings, so no type converters are listed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
