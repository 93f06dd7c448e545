/*
 * Estimates the physical screen diagonal once at class load and derives an adjusted set of display
 * metrics from it. The static block copies the resources' metrics and finds the pixel size. It
 * then lets computeScreenInches pick the most plausible of densityDpi, xdpi and ydpi, and sets the
 * adjusted density to diagonal pixels over inches. Below 10 inches that density is scaled down by
 * a size band and written back into the app resources' DisplayMetrics by applyAdjustedMetrics.
 * isMediumScreen, getScreenInches and getAdjustedMetrics expose the results.
 */
package com.ucweb.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.Display;

import com.ucweb.core.GlobalContext;

import java.lang.reflect.Method;

public final class DisplayHelper {
    /**
     * Physical width and height in inches, written as a side effect of computeScreenInches.
     */
    private static float inchWidth;
    private static float inchHeight;
    
    /**
     * Read as pairs: the first threshold the diagonal is below picks the factor at the same index,
     * and diagonals of 10 inches or more get no factor.
     */
    private final static float[] densityScaleThresholds = { 5.2f, 7.9f, 10.0f };
    private final static float[] densityScaleFactors    = { 0.85f, 0.8333f, 0.95f };

    // Some known DPI's for screen size calculating;
    private final static int[] dpiBuckets = { DisplayMetrics.DENSITY_LOW, DisplayMetrics.DENSITY_MEDIUM,
            DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_XXHIGH, };

    /**
     * Allowed distance from the dpiBuckets entry at the same index; a dpi counts as known only
     * when it is strictly closer than that.
     */
    private final static int[]        dpiTolerances   = { 10, 20, 40, 40, 60 };
    /**
     * Untouched copy of the resources' metrics taken at class load.
     */
    private final static DisplayMetrics originalMetrics = new DisplayMetrics();
    /**
     * Starts as a copy of originalMetrics, then receives the estimated and scaled density values.
     */
    private final static DisplayMetrics adjustedMetrics = new DisplayMetrics();

    private static Point screenSize                    = null;
    private static float screenInches;

    private static boolean matchesKnownDpi(final int dpi) {
        for (int index = 0; index < dpiBuckets.length; ++index) {
            // Example: 250 is 10 from 240, below its tolerance of 40, so it matches; 403 is 83
            // from 320 and 77 from 480, so it matches nothing.
            final int dpiError = Math.abs(dpi - dpiBuckets[index]);
            if (dpiError < dpiTolerances[index]) {
                return true;
            }
        }

        return false;
    }

    private static boolean isOutOfDpiRange(final int dpi) {
        // Outside 120 to 480, the smallest and largest buckets.
        return (dpi < dpiBuckets[0])
                || (dpi > dpiBuckets[DisplayHelper.dpiBuckets.length - 1]);
    }

    @SuppressLint("FloatMath")
    private static float computeScreenInches() {
        // Needs originalMetrics and screenSize filled in first, which the static block does before
        // calling this.
        final int densityDpi = DisplayHelper.originalMetrics.densityDpi; // Logical densityDpi
        final int screenXdpi = (int) DisplayHelper.originalMetrics.xdpi; // Horizontal dpi
        final int screenYdpi = (int) DisplayHelper.originalMetrics.ydpi; // Vertical dpi

        final boolean matchesLogicalDpi = DisplayHelper.matchesKnownDpi(densityDpi);
        final boolean matchesHorizontalDpi = DisplayHelper.matchesKnownDpi(screenXdpi);
        final boolean matchesVerticalDpi = DisplayHelper.matchesKnownDpi(screenYdpi);

        DpiType dpiType;

        // When the logical dpi is standard but a near-equal xdpi or ydpi is non-standard and still
        // inside the bucket range, that raw value is taken as the more exact one; otherwise
        // densityDpi stands.
        if (matchesLogicalDpi) { // Logical density is reliable;
            final int dpiDifference = Math.abs(screenXdpi - screenYdpi);
            final boolean symmetricResolution = dpiDifference < 20;

            if (symmetricResolution) {
                if (!matchesHorizontalDpi && !isOutOfDpiRange(screenXdpi)) {
                    dpiType = DpiType.Xdpi;
                }
                else if (!matchesVerticalDpi && !isOutOfDpiRange(screenYdpi)) {
                    dpiType = DpiType.Ydpi;
                }
                else {
                    dpiType = DpiType.DensityDpi;
                }
            }
            else {
                dpiType = DpiType.DensityDpi;
            }
        }
        else {
            if (matchesHorizontalDpi) { // Logical density is weird, try
                                        // horizontal density dpi;
                dpiType = DpiType.Xdpi;
            }
            else if (matchesVerticalDpi) { // Logical and Horizontal are both
                                           // weird, try vertical density dpi;
                dpiType = DpiType.Ydpi;
            }
            else { // No dpi matches a known value, use densityDpi;
                dpiType = DpiType.DensityDpi;
            }
        }

        float estimatedDpi = 0f;
        switch (dpiType) {
            case DensityDpi:
                estimatedDpi = originalMetrics.densityDpi;
                break;
            case Xdpi:
                estimatedDpi = originalMetrics.xdpi;
                break;
            case Ydpi:
                estimatedDpi = originalMetrics.ydpi;
                break;
        }

        // Example: 1080x1920 pixels at an xdpi of 403.4 gives 2.68 by 4.76 inches and a diagonal
        // of about 5.46.
        DisplayHelper.inchWidth = DisplayHelper.screenSize.x / estimatedDpi;
        DisplayHelper.inchHeight = DisplayHelper.screenSize.y / estimatedDpi;

        return FloatMath.sqrt(DisplayHelper.inchWidth * DisplayHelper.inchWidth
                + DisplayHelper.inchHeight * DisplayHelper.inchHeight);
    }

    private static void applyDensityScaling() {
        // Example: a 5.46-inch diagonal is not below 5.2 but is below 7.9, so density is
        // multiplied by 0.8333 and 2.521 becomes about 2.101.
        for (int i = 0, len = densityScaleThresholds.length; i < len; ++i) {
            if (screenInches < densityScaleThresholds[i]) {
                adjustedMetrics.density *= densityScaleFactors[i];
                break;
            }
        }
        // densityDpi and scaledDensity are rebuilt from the scaled density so that all three
        // agree; 2.101 times 160 gives densityDpi 336.
        adjustedMetrics.densityDpi = (int) (adjustedMetrics.density * DisplayMetrics.DENSITY_DEFAULT);
        adjustedMetrics.scaledDensity = adjustedMetrics.density
                * GlobalContext.getResources().getConfiguration().fontScale;
    }
    
    public static void applyAdjustedMetrics() {
        // Does nothing on screens of 10 inches or more. Otherwise it refreshes scaledDensity from
        // the current font scale and overwrites the resources' DisplayMetrics, so it can be called
        // again to reapply the adjusted values.
        if (useAdjustedMetrics) {
            DisplayMetrics metrics = GlobalContext.getResources().getDisplayMetrics();
            adjustedMetrics.scaledDensity = adjustedMetrics.density * GlobalContext.getResources().getConfiguration().fontScale;
            metrics.setTo(adjustedMetrics);
        }
    }

    /**
     * Set once in the static block from screenInches; mediumScreen and largeScreen compare it with
     * 5.2 and 7.9 inches through NumberUtils.isSignificantlyGreater.
     */
    private static final boolean mediumScreen;
    private static final boolean largeScreen;
    private static final boolean useAdjustedMetrics;

    public static boolean isMediumScreen() {
        return mediumScreen;
    }
    
    public static DisplayMetrics getAdjustedMetrics() {
        return adjustedMetrics;
    }

    public static float getScreenInches() {
        return screenInches;
    }

    public static Point getScreenSize() {
        final Activity activity = GlobalContext.getCurrentActivity();
        // Without a current activity the size is (0, 0), which the static block then replaces with
        // the metrics' width and height.
        if (activity == null) {
            return new Point(0, 0);
        }
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final Point size = new Point();

        int sdkInt = Build.VERSION.SDK_INT;
        // API 13 to 16 use getRawWidth and getRawHeight through reflection, and API 17 on uses
        // getRealSize, for the full display. Any failure is swallowed and handled by the size
        // check below.
        if (sdkInt >= 13) {
            try {
                if (sdkInt <= 16) {
                    Method getWidth = Display.class.getMethod("getRawWidth");
                    Method getHeight = Display.class.getMethod("getRawHeight");
                    size.x = (Integer)(getWidth.invoke(display));
                    size.y = (Integer)(getHeight.invoke(display));
                }
                else {
                    display.getRealSize(size);
                }
            }
            catch (Exception e) {
            }
        }

        // Fallback for older APIs and failures: the metrics' widthPixels and heightPixels, which
        // may leave out system bars.
        if (size.x <= 0 || size.y <= 0) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            size.x = metrics.widthPixels;
            size.y = metrics.heightPixels;
        }
        
        return size;
    }

    static {
        // Order matters: originalMetrics and screenSize must be set before computeScreenInches
        // reads them.
        originalMetrics.setTo(GlobalContext.getResources().getDisplayMetrics());
        adjustedMetrics.setTo(originalMetrics);
        DisplayHelper.screenSize = DisplayHelper.getScreenSize();
        if (DisplayHelper.screenSize.x <= 0 || DisplayHelper.screenSize.y <= 0) {
            DisplayHelper.screenSize = new Point(originalMetrics.widthPixels, originalMetrics.heightPixels);
        }
        DisplayHelper.screenInches = computeScreenInches();
        
        // Diagonal pixels over inches gives back the dpi that computeScreenInches chose. Example:
        // 2202.9 / 5.461 ≈ 403.4 gives densityDpi 403 and density 403.4 / 160 ≈ 2.52.
        float diagnose =  (float) Math.sqrt(DisplayHelper.screenSize.x * DisplayHelper.screenSize.x + DisplayHelper.screenSize.y * DisplayHelper.screenSize.y) / screenInches;
        adjustedMetrics.densityDpi = (int) (diagnose);
        adjustedMetrics.density = (diagnose / DisplayMetrics.DENSITY_DEFAULT);

        mediumScreen = NumberUtils.isSignificantlyGreater(screenInches, 5.2f);
        largeScreen = NumberUtils.isSignificantlyGreater(screenInches, 7.9f);
        // Screens under 10 inches get the scaled metrics. Larger ones keep the resources' metrics,
        // though adjustedMetrics still holds the estimated density.
        useAdjustedMetrics = (screenInches < 10.0f);
        if (useAdjustedMetrics) {
            applyDensityScaling();
            applyAdjustedMetrics();
        }
    }
}
