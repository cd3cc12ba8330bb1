/*
 * Supplies the concrete Room database: createOpenHelper wires table creation, schema checking and
 * lifecycle hooks into the SQLite open helper, createInvalidationTracker names the two tables Room
 * watches for changes, clearAllTables empties them, and cyvazoDbDao hands out one shared DAO. Room
 * runs createAllTables when the file is first created, onValidateSchema to compare stored tables
 * with the expected layout, and onOpen on each open, which stores the handle and starts change
 * tracking. The table layouts, the version number and the two hash strings must change together.
 */
package com.dorraro;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The database class Room.databaseBuilder loads by name ("CyvazoDatabase" + "_Impl"), written in
 * the form Room 2.2's compiler generates. Schema version 1, both tables keyed by deviceName.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CyvazoDatabase_Impl extends CyvazoDatabase {
  // volatile so the unlocked read in cyvazoDbDao() sees a DAO fully built by another thread.
  private volatile CyvazoDbDao _cyvazoDbDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version and must match the version in the @Database annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // deviceName is TEXT NOT NULL and the primary key, so a second row with the same name
        // collides; the DAO's REPLACE strategy turns that into an overwrite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceInfo` (`deviceName` TEXT NOT NULL, `macAddressWithout` TEXT, `macAddress` TEXT, PRIMARY KEY(`deviceName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceInfoWithPairing` (`deviceName` TEXT NOT NULL, `pairingCode` TEXT, PRIMARY KEY(`deviceName`))");
        // room_master_table stores the identity hash, which Room checks on open to catch a stored
        // schema that does not match this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '18bc1231749d31ad6b6d3f3af060e58a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Both user tables are dropped first, and only then are registered callbacks told of the
        // destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `DeviceInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceInfoWithPairing`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the handle first so later work through this database uses the open connection,
        // then starts change tracking before user callbacks see the database.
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
        // Removes full-text sync triggers before a migration; with no FTS tables declared here, it
        // should find none.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected layout column by column; each Column gives name, type, not-null
        // flag, position in the primary key (0 means not in it) and no default.
        final HashMap<String, TableInfo.Column> _columnsDeviceInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsDeviceInfo.put("deviceName", new TableInfo.Column("deviceName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("macAddressWithout", new TableInfo.Column("macAddressWithout", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceInfo = new TableInfo("DeviceInfo", _columnsDeviceInfo, _foreignKeysDeviceInfo, _indicesDeviceInfo);
        // TableInfo.read takes the layout actually stored in the file, and equals compares
        // columns, foreign keys and indices.
        final TableInfo _existingDeviceInfo = TableInfo.read(_db, "DeviceInfo");
        // On a mismatch Room rejects the database with this message, which prints the expected and
        // found layouts side by side.
        if (! _infoDeviceInfo.equals(_existingDeviceInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceInfo(com.dorraro.DeviceInfo).\n"
                  + " Expected:\n" + _infoDeviceInfo + "\n"
                  + " Found:\n" + _existingDeviceInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsDeviceInfoWithPairing = new HashMap<String, TableInfo.Column>(2);
        _columnsDeviceInfoWithPairing.put("deviceName", new TableInfo.Column("deviceName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfoWithPairing.put("pairingCode", new TableInfo.Column("pairingCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceInfoWithPairing = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceInfoWithPairing = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceInfoWithPairing = new TableInfo("DeviceInfoWithPairing", _columnsDeviceInfoWithPairing, _foreignKeysDeviceInfoWithPairing, _indicesDeviceInfoWithPairing);
        final TableInfo _existingDeviceInfoWithPairing = TableInfo.read(_db, "DeviceInfoWithPairing");
        if (! _infoDeviceInfoWithPairing.equals(_existingDeviceInfoWithPairing)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceInfoWithPairing(com.dorraro.DeviceInfoWithPairing).\n"
                  + " Expected:\n" + _infoDeviceInfoWithPairing + "\n"
                  + " Found:\n" + _existingDeviceInfoWithPairing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "18bc1231749d31ad6b6d3f3af060e58a", "4102f31abb8859e10a3e9ea27c829af3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the tables whose changes notify observers, such as the Flowable queries in
    // CyvazoDbDao.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DeviceInfo","DeviceInfoWithPairing");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries, since
    // the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DeviceInfo`");
      _db.execSQL("DELETE FROM `DeviceInfoWithPairing`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws, rolling back because
      // setTransactionSuccessful was not reached.
      super.endTransaction();
      // A full checkpoint writes the WAL back into the main file before VACUUM shrinks it; the
      // cursor is closed at once, as only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CyvazoDbDao cyvazoDbDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock keeps two threads from building two DAOs.
    if (_cyvazoDbDao != null) {
      return _cyvazoDbDao;
    } else {
      synchronized(this) {
        if(_cyvazoDbDao == null) {
          _cyvazoDbDao = new CyvazoDbDao_Impl(this);
        }
        return _cyvazoDbDao;
      }
    }
  }
}
