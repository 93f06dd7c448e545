// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit.utils;

import android.content.res.Resources;

/** Device facts read from the system. */
public final class DeviceUtils {
    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Maximum CPU frequency in MHz; 0 when it cannot be read. */
    public static int getCpuMaxFreq() {
        return 0;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
