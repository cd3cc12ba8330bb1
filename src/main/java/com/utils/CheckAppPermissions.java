package com.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * Location permission for the Bluetooth box scan. The answer comes back to the activity's
 * onRequestPermissionsResult with request code 23.
 */
public class CheckAppPermissions {

    public static final int REQUEST_CODE = 23;
    private final Activity activity;

    public CheckAppPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean checkcLocation() {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestMissingPermissions() {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                REQUEST_CODE);
    }
}
