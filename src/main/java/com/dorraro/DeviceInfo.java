/*
 * Room maps each field to a column of the DeviceInfo table and builds rows through the
 * three-argument constructor, as there are no setters.
 */
package com.dorraro;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A box remembered after a Bluetooth connect. One row per Bluetooth name.
 */
@Entity
public class DeviceInfo {
    /**
     * deviceName is the key, so inserting an existing name replaces that row.
     */
    @PrimaryKey
    @NonNull
    private String deviceName;
    private String macAddressWithout;
    private String macAddress;

    public DeviceInfo(@NonNull String deviceName, String macAddressWithout, String macAddress) {
        this.deviceName = deviceName;
        this.macAddressWithout = macAddressWithout;
        this.macAddress = macAddress;
    }

    @NonNull
    public String getDeviceName() {
        return deviceName;
    }

    public String getMacAddressWithout() {
        return macAddressWithout;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
