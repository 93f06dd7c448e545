/*
 * Carries a stroke width together with the Paint to draw it, both fixed at construction.
 */
package com.ucweb.ui.view;

import android.graphics.Paint;

public final class StrokeStyle {
    public final float width;
    public final Paint paint;
    
    protected StrokeStyle(final float width, final Paint paint) {
        this.width = width;
        this.paint = paint;
    }
}
