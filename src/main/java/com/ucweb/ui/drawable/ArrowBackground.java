package com.ucweb.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Background of a bubble whose arrow points at a given x, drawn in three slices over the full
 * height: the body left of the arrow, the arrow slice at its own width, and the body right of it.
 * The arrow position is in pixels from the left edge; the arrow stays inside the bounds.
 */
public final class ArrowBackground extends Drawable {
    private Drawable leftPart;
    private Drawable arrowPart;
    private Drawable rightPart;
    private float arrowPosition = 0;
    private int alpha = 255;
    private ColorFilter colorFilter;

    public final void setDrawables(Drawable left, Drawable arrow, Drawable right) {
        this.leftPart = left;
        this.arrowPart = arrow;
        this.rightPart = right;
        invalidateSelf();
    }

    public final void setArrowPosition(float x) {
        if (this.arrowPosition != x) {
            this.arrowPosition = x;
            invalidateSelf();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        final int arrowWidth = (arrowPart == null) ? 0 : Math.max(arrowPart.getIntrinsicWidth(), 0);
        // The arrow slice is centred on the position and kept inside the bounds.
        int arrowLeft = bounds.left + Math.round(arrowPosition) - arrowWidth / 2;
        arrowLeft = Math.max(bounds.left, Math.min(arrowLeft, bounds.right - arrowWidth));
        final int arrowRight = arrowLeft + arrowWidth;
        drawPart(canvas, leftPart, bounds.left, arrowLeft, bounds);
        drawPart(canvas, arrowPart, arrowLeft, arrowRight, bounds);
        drawPart(canvas, rightPart, arrowRight, bounds.right, bounds);
    }

    private void drawPart(Canvas canvas, Drawable part, int left, int right, Rect bounds) {
        if (part != null && right > left) {
            part.setBounds(left, bounds.top, right, bounds.bottom);
            part.setAlpha(alpha);
            part.setColorFilter(colorFilter);
            part.draw(canvas);
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        this.colorFilter = cf;
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
