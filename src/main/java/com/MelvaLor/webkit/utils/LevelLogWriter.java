package com.MelvaLor.webkit.utils;

import android.util.Log;

/**
 * The web core's debug log. Lines go to the platform log under the tag "UCCore" and only while
 * that tag is loggable at DEBUG level (adb shell setprop log.tag.UCCore DEBUG).
 */
public final class LevelLogWriter {
    static final String TAG = "UCCore";

    private LevelLogWriter() {
    }

    public static boolean isLogEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void log(String message) {
        if (isLogEnabled()) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    /** Always written, at INFO level. */
    public static void write(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
