/*
 * Scales design sizes from a 1920x1080 reference to the current screen.
 */
package com.ucweb.tv.util;

import android.graphics.drawable.Drawable;

import com.ucweb.util.ScreenUtil;

public final class ScreenScale {

    /**
     * Type 0 uses the ratio of the shorter side, type 1 width only and type 2 height only, and any
     * other type gives 0. On a 1280x720 screen, type 0 with size 100 uses 720/1080 and returns 66.
     */
    public static int scaleForScreen(int size, final int type) {
        float width = (float) ScreenUtil.getMaxWidth();
        float height = (float) ScreenUtil.getMaxHeight();
        float standardWidth = 1920f;
        float standardHeight = 1080f;

        int scaledSize = 0;
        switch (type) {
        case 0: {
            if (width < height) {
                scaledSize = (int) (size * (width / standardWidth));
            } else {
                scaledSize = (int) (size * (height / standardHeight));
            }
            break;
        }
        case 1: {
            scaledSize = (int) (size * (width / standardWidth));
            break;
        }
        case 2: {
            scaledSize = (int) (size * (height / standardHeight));
            break;
        }
        }

        return scaledSize;
    }

    public static int scaleToDrawable(int size, Drawable drawable) {
        // Height for a given width that keeps the drawable's aspect ratio: intrinsic 200x100 with
        // size 50 gives 25.
        return (int) ((float) (drawable.getIntrinsicHeight() * size) / drawable.getIntrinsicWidth());
    }

}
