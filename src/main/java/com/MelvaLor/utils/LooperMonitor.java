/*
 * Attaches a MessageTimingPrinter to a Looper's message logging while the static enabled flag is
 * set; the printer detaches itself after the flag is cleared.
 */
package com.MelvaLor.utils;

import android.os.Looper;

import java.lang.reflect.Field;

public final class LooperMonitor {
    static boolean enabled = true;

    private static Field looperField = null;

    public static void install(Looper l) {
        if (enabled) {
            l.setMessageLogging(new MessageTimingPrinter(l));
        }
    }
}
