/*
 * Caches screen size, orientation and density values at class load, and answers size queries
 * relative to the orientation at that moment. Width and height come from
 * DisplayHelper.getScreenSize and are swapped whenever the current orientation differs from the
 * initial one. A separate pair of cached sizes is set by callers, and the setters report whether
 * the value changed.
 */
package com.ucweb.util;

import android.graphics.Point;

import com.ucweb.core.GlobalContext;

public final class ScreenMetrics {
    /**
     * Caller-maintained sizes, 0 until set through setCachedWidth or setCachedHeight.
     */
    private static int    cachedWidth         = 0;
    private static int    cachedHeight        = 0;

    private static double density             = 0;
    /**
     * Public and writable; getDensityDpi and getScaledDensity return whatever was last stored
     * here.
     */
    public static int     densityDpi          = 0;
    public static float   scaledDensity       = 0.0f;

    /**
     * Full display size captured at class load, matching the orientation kept in
     * initialOrientation.
     */
    private static int    baseWidth;
    private static int    baseHeight;
    private static int    initialOrientation;

    static {
        final Point screenSize = DisplayHelper.getScreenSize();

        ScreenMetrics.baseWidth = screenSize.x;
        ScreenMetrics.baseHeight = screenSize.y;

        ScreenMetrics.initialOrientation = GlobalContext.getResources().getConfiguration().orientation;
        // Snapshots from GlobalContext.getDisplayMetrics2 taken at load time, whereas getXdpi and
        // getYdpi read it on every call.
        ScreenMetrics.density = GlobalContext.getDisplayMetrics2().density;
        ScreenMetrics.densityDpi = GlobalContext.getDisplayMetrics2().densityDpi;
        ScreenMetrics.scaledDensity = GlobalContext.getDisplayMetrics2().scaledDensity;
    }

    public static int getDensityDpi() {
        return ScreenMetrics.densityDpi;
    }

    public static double getDensity() {
        return ScreenMetrics.density;
    }

    public static double getScaledDensity() {
        return ScreenMetrics.scaledDensity;
    }

    public static double getXdpi() {
        return GlobalContext.getDisplayMetrics2().xdpi;
    }

    public static double getYdpi() {
        return GlobalContext.getDisplayMetrics2().ydpi;
    }

    public static int getScreenWidth() {
        // Example: loaded in portrait at 1080x1920, a landscape configuration makes this return
        // 1920 and getScreenHeight return 1080.
        return ScreenMetrics.initialOrientation == GlobalContext.getResources()
                .getConfiguration().orientation ? ScreenMetrics.baseWidth
                : ScreenMetrics.baseHeight;
    }

    public static int getScreenHeight() {
        return ScreenMetrics.initialOrientation == GlobalContext.getResources()
                .getConfiguration().orientation ? ScreenMetrics.baseHeight
                : ScreenMetrics.baseWidth;
    }

    public static int getCachedWidth() {
        return ScreenMetrics.cachedWidth;
    }

    public static int getCachedHeight() {
        return ScreenMetrics.cachedHeight;
    }

    public static boolean setCachedWidth(final int width) {
        // Returns true only when the stored value changes, so callers can skip work for a repeated
        // size.
        if (ScreenMetrics.cachedWidth != width) {
            ScreenMetrics.cachedWidth = width;
            return true;
        }

        return false;
    }

    public static boolean setCachedHeight(final int height) {
        if (ScreenMetrics.cachedHeight != height) {
            ScreenMetrics.cachedHeight = height;
            return true;
        }

        return false;
    }
}
