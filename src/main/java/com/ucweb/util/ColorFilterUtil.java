/*
 * Adds or removes a dark-gray multiply filter on a drawable, which darkens every pixel; a null
 * drawable is ignored.
 */
package com.ucweb.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class ColorFilterUtil {
    public static void applyTintFilter(Drawable drawable) {
        if (drawable != null) {
            drawable.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
        }
    }

    public static void clearColorFilter(Drawable drawable) {
        if (drawable != null) {
            drawable.setColorFilter(null);
        }
    }
}
