// Stand-in for the RTMP SDK's logging helper (no registry serves the SDK).
package net.lanvarel.nanoStream.streamer;

import android.util.Log;

/**
 * Writes SDK messages to the Android log.
 */
public class Logging {

    public enum LogLevel {
        ERROR,
        DEBUG
    }

    /**
     * Log options handed over with nanoStreamSettings; this stand-in logs every level.
     */
    public static class LogSettings {

        public LogSettings() {
        }
    }

    public static void log(LogLevel level, String tag, String message) {
        log(level, tag, message, null);
    }

    public static void log(LogLevel level, String tag, String message, Throwable throwable) {
        if (level == LogLevel.ERROR) {
            Log.e(tag, message, throwable);
        } else {
            Log.d(tag, message, throwable);
        }
    }
}
