/*
 * Fills its bounds with an anti-aliased rounded rectangle in one colour. setColor and setRadius
 * return this for chaining, and they call invalidateSelf only when a value really changes, so
 * repeating a call with the same value causes no redraw.
 */
package com.ucweb.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 圆角矩形Drawable, 可设置单一颜色
 */
public final class RoundRectDrawable extends Drawable {
    /**
     * The radii start at 0, which draws square corners until setRadius is called.
     */
    private float radiusX;
    private float radiusY;
    /**
     * The same RectF is reused on each draw, so drawing allocates nothing.
     */
    private final RectF rect;
    private final Paint paint = new Paint();

    public RoundRectDrawable() {
        paint.setAntiAlias(true);
        rect = new RectF();
    }

    public final RoundRectDrawable setColor(int color) {
        if (color != paint.getColor()) {
            paint.setColor(color);
            invalidateSelf();
        }
        return this;
    }

    public final RoundRectDrawable setRadius(float rx, float ry) {
        if (radiusX != rx || radiusY != ry) {
            radiusX = rx;
            radiusY = ry;
            invalidateSelf();
        }
        return this;
    }

    @Override
    public final void draw(Canvas canvas) {
        // The bounds are copied on every draw, so changes from setBounds show without extra steps.
        rect.set(getBounds());
        canvas.drawRoundRect(rect, radiusX, radiusY, paint);
    }

    @Override
    public final void setAlpha(int alpha) {}

    @Override
    public final void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public final int getOpacity() {
        // The unsigned shift gives the colour's alpha byte from 0 to 255. For example, 0x80FF0000
        // gives 128, which is TRANSLUCENT, and 0xFF00FF00 gives 255, which is OPAQUE.
        switch (paint.getColor() >>> 24) {
            case 0   : return PixelFormat.TRANSPARENT;
            case 255 : return PixelFormat.OPAQUE;
            default  : return PixelFormat.TRANSLUCENT;
        }
    }
}
