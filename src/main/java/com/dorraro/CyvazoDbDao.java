/*
 * Room implements these methods: the inserts overwrite a row with the same deviceName, the deletes
 * return how many rows went, and the two reads are Flowables that emit again whenever their table
 * changes.
 */
package com.dorraro;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface CyvazoDbDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(DeviceInfo obj);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(DeviceInfoWithPairing obj);

    @Query("DELETE FROM DeviceInfoWithPairing WHERE deviceName = :deviceName")
    int deleteDevice(String deviceName);

    @Query("DELETE FROM DeviceInfo")
    int resetTableData();

    @Query("SELECT * FROM DeviceInfo")
    Flowable<List<DeviceInfo>> getAllDevices();

    /**
     * When no row matches, this Flowable emits nothing rather than null.
     */
    @Query("SELECT * from DeviceInfoWithPairing WHERE deviceName = :deviceName")
    Flowable<DeviceInfoWithPairing> getDevicePairingCode(String deviceName);
}
