package com.utils;

import android.util.Log;

/**
 * Error-level logging helpers. Two of them prepend a fixed prefix to the message, and
 * printErrorLog logs the message unchanged.
 */
public class YuppLog {

    public static void dataError(String errorTag, String errorMessage) {
        Log.e(errorTag, "YuppTV " + errorMessage);
    }

    /**
     * Produces the same output as dataError.
     */
    public static void dataError1(String errorTag, String errorMessage) {

            Log.e(errorTag, "YuppTV " + errorMessage);

    }
    public static void printErrorLog(String TAG, String message) {
        Log.e(TAG,message);

    }
}
