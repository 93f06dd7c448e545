package com.ucweb.graphics;

import android.graphics.drawable.GradientDrawable;

/**
 * Collects the settings of one gradient drawable; build returns it.
 */
public final class GradientBuilder {

    private final GradientDrawable drawable = new GradientDrawable();

    GradientBuilder() {
    }

    public void setCornerRadius(final float radius) {
        drawable.setCornerRadius(radius);
    }

    public void setColors(final int[] colors) {
        drawable.setColors(colors);
    }

    public void setGradientCenter(final float x, final float y) {
        drawable.setGradientCenter(x, y);
    }

    public void setOrientation(final GradientDrawable.Orientation orientation) {
        drawable.setOrientation(orientation);
    }

    public GradientDrawable build() {
        return drawable;
    }
}
