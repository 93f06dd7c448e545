/*
 * Draws a horizontal bar from three drawables: a center piece placed at a fraction of the bounds
 * width, and left and right pieces that stretch to fill the space on either side. setSegments
 * supplies the pieces and setFraction sets the position; draw and getPadding do nothing until all
 * three pieces are set.
 */
package com.ucweb.web.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ThreeSegmentDrawable extends Drawable {

    private final int SEGMENT_COUNT = 3;
    private final int LEFT_INDEX = 0;
    private final int CENTER_INDEX = 1;
    private final int RIGHT_INDEX = 2;

    public ThreeSegmentDrawable() {

    }

    /**
     * Returns false if any piece is null, leaving the earlier segments in place.
     */
    public final boolean setSegments(Drawable left, Drawable center, Drawable right) {
        boolean ret = false;
        if (left != null && center != null && right != null) {
            segments = new Drawable[] { left, center, right };
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Clamps to the range 0 to 1, so 1.7 becomes 1 and -0.2 becomes 0.
     */
    public final void setFraction(float fraction) {
        if (fraction < 0)
            fraction = 0;
        else if (fraction > 1)
            fraction = 1;
        this.fraction = fraction;
    }

    private float fraction = 0.5f;
    private Drawable[] segments = null;

    @Override
    public final void draw(Canvas canvas) {

        if (segments == null || segments.length != SEGMENT_COUNT || segments[LEFT_INDEX] == null
                || segments[CENTER_INDEX] == null || segments[RIGHT_INDEX] == null)
            return;

        Drawable left = segments[LEFT_INDEX];
        Drawable center = segments[CENTER_INDEX];
        Drawable right = segments[RIGHT_INDEX];

        Rect rect = getBounds();
        int width = rect.width();
        int widthCenter = center.getIntrinsicWidth();
        int widthLeft = left.getIntrinsicWidth();
        int widthRight = right.getIntrinsicWidth();
        // The center span starts half its intrinsic width either side of the fraction point; with
        // bounds left 0, width 200, fraction 0.5 and center width 20, it runs from 90 to 110.
        int left1 = rect.left + ((int) (this.fraction * width)) - widthCenter / 2;
        int left2 = rect.left + ((int) (this.fraction * width)) + widthCenter / 2;

        // keep the center segment inside the bounds
        if (left1 < rect.left + widthLeft) {
            // Pushed right so the left piece keeps its intrinsic width: with left width 15 and
            // fraction 0.02 the start would be -6, so the span becomes 15 to 35.
            left1 = rect.left + widthLeft;
            left2 = left1 + widthCenter;
        } else if (left2 > rect.left + (width - widthRight)) {
            left2 = rect.left + (width - widthRight);
            left1 = left2 - widthCenter;
        }

        // center
        center.setBounds(left1, rect.top, left2, rect.bottom);
        center.draw(canvas);

        // left
        left.setBounds(rect.left, rect.top, left1, rect.bottom);
        left.draw(canvas);

        // The side pieces take whatever remains between the bounds edges and the center span, so
        // they stretch as the center moves.
        right.setBounds(left2, rect.top, rect.right, rect.bottom);
        right.draw(canvas);
    }

    @Override
    public final void setAlpha(int alpha) {
        
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {

    }

    @Override
    public final int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * Combines padding from the pieces: left from the left segment, top and bottom from the
     * center, right from the right. Returns false and leaves padding unchanged when padding is
     * null or any piece is missing.
     */
    @Override
    public final boolean getPadding(Rect padding) {
        boolean ret = false;
        if (padding == null || segments == null || segments.length != SEGMENT_COUNT || segments[LEFT_INDEX] == null
                || segments[CENTER_INDEX] == null || segments[RIGHT_INDEX] == null) {
            ret = false;
        } else {
            Rect r = new Rect();
            segments[LEFT_INDEX].getPadding(r);
            padding.left = r.left;

            segments[CENTER_INDEX].getPadding(r);
            padding.top = r.top;
            padding.bottom = r.bottom;

            segments[RIGHT_INDEX].getPadding(r);
            padding.right = r.right;
            ret = true;
        }
        return ret;

    }
}
