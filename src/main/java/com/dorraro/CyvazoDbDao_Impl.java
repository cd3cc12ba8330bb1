/*
 * Stores and reads two local tables through Room: a list of devices (name and two MAC address
 * columns) and a per-device pairing code. The constructor builds two reusable insert adapters and
 * two shared delete statements, and every write method borrows one of them inside a database
 * transaction. The two read methods return RxJava Flowables that run their query again whenever
 * the table they name changes. The delete statements and the query statements are borrowed from
 * pools and must be released after use, which the finally blocks and finalize hooks do.
 */
package com.dorraro;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements CyvazoDbDao on one RoomDatabase; all adapters and statements below are bound to that
 * same database.
 */
@SuppressWarnings("unchecked")
public final class CyvazoDbDao_Impl implements CyvazoDbDao {
  /**
   * Every method begins, commits and ends its transactions on this database, so all writes share
   * its single connection and locking.
   */
  private final RoomDatabase __db;

  /**
   * Compiles its INSERT statement once and reuses it for each insert of a DeviceInfo.
   */
  private final EntityInsertionAdapter<DeviceInfo> __insertionAdapterOfDeviceInfo;

  private final EntityInsertionAdapter<DeviceInfoWithPairing> __insertionAdapterOfDeviceInfoWithPairing;

  /**
   * A shared statement is compiled once, handed out by acquire() and returned by release(), so two
   * calls never bind into it at the same moment.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  private final SharedSQLiteStatement __preparedStmtOfResetTableData;

  public CyvazoDbDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The OR REPLACE in the query means a row that breaks a unique or primary key constraint
    // replaces the stored row instead of making the insert fail.
    this.__insertionAdapterOfDeviceInfo = new EntityInsertionAdapter<DeviceInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DeviceInfo` (`deviceName`,`macAddressWithout`,`macAddress`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceInfo value) {
        // Placeholders are bound by position in the order of the column list (1 deviceName, 2
        // macAddressWithout, 3 macAddress); a null field is stored as SQL NULL.
        if (value.getDeviceName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceName());
        }
        if (value.getMacAddressWithout() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMacAddressWithout());
        }
        if (value.getMacAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMacAddress());
        }
      }
    };
    // Upserts a pairing code; a second insert for the same key replaces the first code rather than
    // adding a duplicate.
    this.__insertionAdapterOfDeviceInfoWithPairing = new EntityInsertionAdapter<DeviceInfoWithPairing>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DeviceInfoWithPairing` (`deviceName`,`pairingCode`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceInfoWithPairing value) {
        if (value.getDeviceName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceName());
        }
        if (value.getPairingCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPairingCode());
        }
      }
    };
    // Deletes only from the pairing table; the matching DeviceInfo row is left in place.
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DeviceInfoWithPairing WHERE deviceName = ?";
        return _query;
      }
    };
    // Empties only DeviceInfo; stored pairing codes are not touched.
    this.__preparedStmtOfResetTableData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DeviceInfo";
        return _query;
      }
    };
  }

  /**
   * Returns the id of the inserted or replaced row as reported by the insert statement.
   */
  @Override
  public long insert(final DeviceInfo obj) {
    // Room rejects a blocking call made inside a suspending transaction, so this check fails fast
    // instead of risking a deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDeviceInfo.insertAndReturnId(obj);
      // Marking success before endTransaction is what commits; if the insert throws, the finally
      // block ends the transaction unmarked and it rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final DeviceInfoWithPairing obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDeviceInfoWithPairing.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many pairing rows were removed. With a null name the placeholder is bound to NULL,
   * and because "deviceName = NULL" is never true in SQL, the call removes nothing and returns 0.
   */
  @Override
  public int deleteDevice(final String deviceName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
    int _argIndex = 1;
    if (deviceName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceName);
    }
    // The name is bound before the transaction opens; the statement belongs only to this call
    // until it is released.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is free for the next caller even when
      // the delete throws.
      __preparedStmtOfDeleteDevice.release(_stmt);
    }
  }

  /**
   * Returns the number of DeviceInfo rows removed, 0 when the table is already empty.
   */
  @Override
  public int resetTableData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetTableData.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetTableData.release(_stmt);
    }
  }

  /**
   * The Flowable tracks the DeviceInfo table. Each time a write touches that table the query runs
   * again and a fresh list is emitted; with no rows an empty list is emitted.
   */
  @Override
  public Flowable<List<DeviceInfo>> getAllDevices() {
    final String _sql = "SELECT * FROM DeviceInfo";
    // The query takes no arguments, so it is borrowed from the pool with 0 bind slots and reused
    // on every run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means each run reads without opening a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"DeviceInfo"}, new Callable<List<DeviceInfo>>() {
      @Override
      public List<DeviceInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the SELECT * column order does not matter, but a
          // missing column throws.
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfMacAddressWithout = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddressWithout");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          // Presizing the list from the row count avoids growing it during the loop.
          final List<DeviceInfo> _result = new ArrayList<DeviceInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceInfo _item;
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            final String _tmpMacAddressWithout;
            _tmpMacAddressWithout = _cursor.getString(_cursorIndexOfMacAddressWithout);
            final String _tmpMacAddress;
            _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            _item = new DeviceInfo(_tmpDeviceName,_tmpMacAddressWithout,_tmpMacAddress);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is returned only when this callable is garbage-collected, because the
      // Flowable may run it again at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the pairing row for one device name and queries again when the pairing table changes. A
   * null name binds NULL, which matches no row.
   */
  @Override
  public Flowable<DeviceInfoWithPairing> getDevicePairingCode(final String deviceName) {
    final String _sql = "SELECT * from DeviceInfoWithPairing WHERE deviceName = ?";
    // One bind slot is requested for the single placeholder; the name is bound once here and
    // reused on every run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceName);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"DeviceInfoWithPairing"}, new Callable<DeviceInfoWithPairing>() {
      @Override
      public DeviceInfoWithPairing call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfPairingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pairingCode");
          final DeviceInfoWithPairing _result;
          // Only the first row is read, so if several rows match, later ones are ignored; with no
          // match the callable returns null.
          if(_cursor.moveToFirst()) {
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            final String _tmpPairingCode;
            _tmpPairingCode = _cursor.getString(_cursorIndexOfPairingCode);
            _result = new DeviceInfoWithPairing(_tmpDeviceName,_tmpPairingCode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
