/*
 * Holds one shared Handler on the main looper of the current global context. init creates it at
 * most once, and release cancels all pending work before dropping it. post, postDelayed,
 * replaceDelayed and cancel quietly do nothing before init or after release, while getHandler
 * throws instead.
 */
package com.ucweb.ui.util;

import android.os.Handler;
import android.os.SystemClock;

import com.ucweb.core.GlobalContext;

public final class MainHandler {

    private static Handler mainHandler;

    public static void init() {
        if (mainHandler == null) mainHandler = new Handler(GlobalContext.getCurrentContext().getMainLooper());
    }

    public static void release() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    public static Handler getHandler() {
        if (mainHandler == null) { throw new RuntimeException("Must ensure this is called after initialize()"); }
        return mainHandler;
    }

    public static void post(Runnable r) {
        if (mainHandler != null) mainHandler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        // The run time is the current uptime plus the delay; for example, uptime 5000 with delay
        // 200 runs at 5200.
        if (mainHandler != null) mainHandler.postAtTime(r, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void replaceDelayed(Runnable r, long delayMillis) {
        if (mainHandler != null) {
            // Removing every pending post of r first leaves only the new one queued, so repeated
            // calls push the run time back.
            mainHandler.removeCallbacks(r);
            postDelayed(r, delayMillis);
        }
    }

    public static void cancel(Runnable r) {
        if (mainHandler != null) mainHandler.removeCallbacks(r);
    }
}
