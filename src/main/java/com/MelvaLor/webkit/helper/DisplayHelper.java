package com.MelvaLor.webkit.helper;

import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Display queries that DeviceMemory uses.
 */
public final class DisplayHelper {
    private DisplayHelper() {
    }

    /** Fills metrics with the display's real size, system bars included. */
    public static void copyMetrics(Display display, DisplayMetrics metrics) {
        display.getRealMetrics(metrics);
    }
}
