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

    public static int dipToPx(float dp) {
        return ScreenUtil.scaleToPixels(dp);
    }

    public static int dipToPxInt(float dp) {
        return ScreenUtil.scaleToPixels(dp);
    }

    public static int getDimension(int resId) {
        return ScreenUtil.getDimensionPixels(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return ScreenUtil.getDimensionPixels(resId);
    }

    public static int getScreenWidth() {
        return ScreenUtil.getMaxWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtil.getMaxHeight();
    }

    /** ratio of the screen width, kept between min and max dp (no upper limit when max < 0). */
    public static float fromScreenRatio(float ratio, float min, float max) {
        return ScreenUtil.clampWidth(ratio, min, max);
    }

    /** ratio of the screen width, at least min dp. */
    public static float scaleScreenWidth(float ratio, float min) {
        return ScreenUtil.clampScaleX(ratio, min);
    }

    /** Margin above and below the viewport within which tiles still count as visible: one screen. */
    public static int getVerticalSlop() {
        return ScreenUtil.getMaxHeight();
    }

    /** Margin left and right of the viewport within which tiles still count as visible: one screen. */
    public static int getHorizontalSlop() {
        return ScreenUtil.getMaxWidth();
    }
}
