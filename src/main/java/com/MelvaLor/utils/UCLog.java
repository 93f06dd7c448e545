package com.MelvaLor.utils;

import android.util.Log;

/**
 * The web core's flagged debug log; FlaggedLog decides whether a line is written.
 */
public final class UCLog {
    private UCLog() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
