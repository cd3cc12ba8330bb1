package com.dorraro;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The pairing ID last used for a box, keyed by its Bluetooth name ("FCP_" + box id).
 */
@Entity
public class DeviceInfoWithPairing {
    @PrimaryKey
    @NonNull
    private String deviceName;
    private String pairingCode;

    public DeviceInfoWithPairing(@NonNull String deviceName, String pairingCode) {
        this.deviceName = deviceName;
        this.pairingCode = pairingCode;
    }

    @NonNull
    public String getDeviceName() {
        return deviceName;
    }

    public String getPairingCode() {
        return pairingCode;
    }
}
