/*
 * Declares Room's database of the two entity tables at version 1, reached through cyvazoDbDao().
 */
package com.dorraro;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {DeviceInfo.class, DeviceInfoWithPairing.class}, version = 1, exportSchema = false)
public abstract class CyvazoDatabase extends RoomDatabase {
    public abstract CyvazoDbDao cyvazoDbDao();
}
