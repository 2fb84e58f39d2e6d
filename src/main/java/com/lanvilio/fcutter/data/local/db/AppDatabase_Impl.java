/*
 * Concrete Room database for schema version 1 with a single table, DBKeyValue, which maps a
 * non-null text key to a nullable text value. createOpenHelper supplies the callback that creates,
 * drops, opens and validates this schema. The InvalidationTracker observes the same table, and
 * dbUtil lazily builds the single DAO instance. Registered database callbacks are notified on
 * create, open and destructive migration.
 */
package com.lanvilio.fcutter.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lanvilio.fcutter.data.local.db.dao.DBUtil;
import com.lanvilio.fcutter.data.local.db.dao.DBUtil_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile DBUtil _dBUtil;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. The strings passed after the delegate are the
    // identity hashes that RoomOpenHelper checks against the one stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Because key is the primary key, each key can appear in at most one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBKeyValue` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash that later opens compare to confirm the on-disk schema
        // matches this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7b32fac836900f3254274df30fb56198')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped, and callbacks are told that data was discarded.
        _db.execSQL("DROP TABLE IF EXISTS `DBKeyValue`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the invalidation tracker is initialised on it, so
        // tracking uses this same database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Full-text sync triggers are cleared before migrating; this schema declares no full-text
        // table.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDBKeyValue = new HashMap<String, TableInfo.Column>(2);
        // The arguments true and 1 mark key as not null and first in the primary key. For value,
        // false and 0 mark it nullable and outside the key.
        _columnsDBKeyValue.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBKeyValue.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBKeyValue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBKeyValue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBKeyValue = new TableInfo("DBKeyValue", _columnsDBKeyValue, _foreignKeysDBKeyValue, _indicesDBKeyValue);
        final TableInfo _existingDBKeyValue = TableInfo.read(_db, "DBKeyValue");
        // Any difference from the table read from disk, in columns, types, nullability or keys,
        // fails validation with a message showing both.
        if (! _infoDBKeyValue.equals(_existingDBKeyValue)) {
          return new RoomOpenHelper.ValidationResult(false, "DBKeyValue(com.lanvilio.fcutter.data.local.db.entities.DBKeyValue).\n"
                  + " Expected:\n" + _infoDBKeyValue + "\n"
                  + " Found:\n" + _existingDBKeyValue);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7b32fac836900f3254274df30fb56198", "de81c5f19e1b221890e33d3035fb11ea");
    // configuration.name selects the database file; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow or view tables, so both maps are empty and only DBKeyValue is observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DBKeyValue");
  }

  @Override
  public void clearAllTables() {
    // This throws if called on the main thread, because the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DBKeyValue`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint is run. VACUUM runs only when no outer
      // transaction is still open, because SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DBUtil.class, DBUtil_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared for this database.
    return new ArrayList<Migration>();
  }

  @Override
  public DBUtil dbUtil() {
    // The volatile field lets the fast path skip the lock. The second check under the lock ensures
    // that only one DBUtil_Impl is created when threads race.
    if (_dBUtil != null) {
      return _dBUtil;
    } else {
      synchronized(this) {
        if(_dBUtil == null) {
          _dBUtil = new DBUtil_Impl(this);
        }
        return _dBUtil;
      }
    }
  }
}
