/*
 * Drawable that wraps another drawable and draws it rotated by angle around the centre of its
 * bounds. start runs an endless PropertyAnimator whose RotateFrameListener adds 5 degrees and
 * invalidates on every update; reset sets the angle and the animator fraction back to zero. Alpha,
 * color filter and bounds are passed to the wrapped drawable, and opacity is read from it.
 */
package com.ucweb.tv.ui.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ucweb.ui.flux.animation2.PropertyAnimator;

public final class RotatingDrawable extends Drawable
{
    /**
     * Rotation in degrees, written by RotateFrameListener in steps of 5 and by reset.
     */
    float angle;
    private final PropertyAnimator animator;
    private Drawable drawable;
    private float pivotX;
    private float pivotY;
    
    public RotatingDrawable()
    {
        super();
        this.animator = PropertyAnimator.infinite().withRepeatCount(Integer.MAX_VALUE)
                .withListener(new RotateFrameListener(this));
    }
    
    public final void reset()
    {
        this.angle = 0.0f;
        this.animator.withFraction(0f);
    }
    
    @Override
    public final void draw(final Canvas canvas)
    {
        if (this.drawable != null)
        {
            // save and restoreToCount keep the rotation from affecting later drawing on the same
            // canvas.
            final int save = canvas.save();
            canvas.rotate(this.angle, this.pivotX, this.pivotY);
            this.drawable.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
    
    @Override
    public final int getOpacity()
    {
        if (this.drawable != null)
        {
            return this.drawable.getOpacity();
        }
        // Reports TRANSPARENT when there is nothing to draw.
        return PixelFormat.TRANSPARENT;
    }
    
    @Override
    protected final void onBoundsChange(final Rect rect)
    {
        // The pivot is the centre of the bounds; bounds 0,0,100,60 give a pivot of (50, 30).
        this.pivotX = 0.5f * (rect.left + rect.right);
        this.pivotY = 0.5f * (rect.top + rect.bottom);
    }
    
    /**
     * No bounds are copied here, so a drawable set after setBounds has no bounds until the next
     * setBounds call.
     */
    public final void setDrawable(final Drawable drawable)
    {
        this.drawable = drawable;
    }
    
    @Override
    public final void setAlpha(final int alpha)
    {
        if (this.drawable != null)
        {
            this.drawable.setAlpha(alpha);
        }
    }
    
    @Override
    public final void setBounds(final int left, final int top, final int right, final int bottom)
    {
        // super.setBounds calls onBoundsChange when the bounds differ, and that call moves the
        // pivot.
        super.setBounds(left, top, right, bottom);
        if (this.drawable != null)
        {
            this.drawable.setBounds(left, top, right, bottom);
        }
    }
    
    @Override
    public final void setColorFilter(final ColorFilter colorFilter)
    {
        if (this.drawable != null)
        {
            this.drawable.setColorFilter(colorFilter);
        }
    }
    
    public final void start()
    {
        this.animator.start();
    }
}
