/*
 * A NinePatchDrawable shown at a fixed scale factor. setBounds divides the requested bounds by the
 * scale, draw multiplies the canvas by it, and the intrinsic and minimum sizes are multiplied by
 * it. The patch therefore stretches within a smaller area while its fixed edges appear enlarged by
 * the scale.
 */
package com.ucweb.ui.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

/**
 * 九宫格图片Drawable, 可按比例缩放显示
 * 
 */
public final class ScaledNinePatchDrawable extends NinePatchDrawable {
    /**
     * A value of 1.0 takes the unscaled path in setBounds and draw, and leaves bitmap filtering as
     * it was.
     */
    private final float scale;
    private String label;

    public ScaledNinePatchDrawable(Bitmap b, byte[] chunk, Rect p, float scale) {
        super(null, b, chunk, p, null);
        this.scale = scale;
        // Filtering smooths the bitmap when the canvas scale enlarges or shrinks it.
        if (scale != 1.0f) {
            getPaint().setFilterBitmap(true);
        }
    }

    public final ScaledNinePatchDrawable self() {
        return this;
    }
    
    public void draw(Canvas canvas) {
        if (scale != 1.0f) {
            // save and restore keep the scale from reaching later drawing on the same canvas.
            // restore still runs when the draw throws, because the exception is caught inside.
            canvas.save();
            canvas.scale(scale, scale);
            try {
            	super.draw(canvas);
            } catch (Exception e) {
            	// drawing errors are ignored
            }
            canvas.restore();
        } else {
            try {
            	super.draw(canvas);
            } catch (Exception e) {
            	// drawing errors are ignored
            }
        }
        String flag = this.label;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        if (scale != 1.0f) {
            // With a scale of 2, bounds of 0, 0, 101, 50 become 0, 0, 51, 25, since 50.5 rounds
            // up. After scaling, the drawn width is 102, so rounding can shift the edges by about
            // one scale step.
            super.setBounds(Math.round(left / scale), Math.round(top / scale),
                    Math.round(right / scale), Math.round(bottom / scale));
        } else {
            super.setBounds(left, top, right, bottom);
        }
    }
    
    /**
     * A nine-patch 30 wide at a scale of 1.5 reports 45, matching the area it fills once draw
     * scales the canvas.
     */
    public int getIntrinsicWidth() {
        return Math.round(super.getIntrinsicWidth() * scale);
    }

    public int getIntrinsicHeight() {
        return Math.round(super.getIntrinsicHeight() * scale);
    }

    public int getMinimumHeight() {
        return Math.round(super.getMinimumHeight() * scale);
    }

    public int getMinimumWidth() {
        return Math.round(super.getMinimumWidth() * scale);
    }
}
