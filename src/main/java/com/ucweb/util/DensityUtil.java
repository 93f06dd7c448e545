package com.ucweb.util;

/**
 * Density and screen-size helpers under the names the view code uses; each one reads the same
 * display metrics as ScreenUtil.
 */
public final class DensityUtil {

    /** dp to whole pixels at the current density. */
    public static int dpToPx(float dp) {
        return ScreenUtil.scaleToPixels(dp);
    }

    public static int dpToPxInt(float dp) {
        return ScreenUtil.scaleToPixels(dp);
    }

    /** ratio of the screen width, at least min dp. */
    public static float scaleScreenWidth(float ratio, float min) {
        return ScreenUtil.clampScaleX(ratio, min);
    }
}
