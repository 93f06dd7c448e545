/*
 * Paints a GradientDrawable over the whole view, with builder-style setters for oval shape, radial
 * type and colors. The constructor registers the view as the gradient's callback and sets mode 3
 * on the view's FluxViewAnimator. onSizeChanged keeps the gradient bounds equal to the view and,
 * for radial gradients, sets the radius to half the smaller side.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.ucweb.ui.flux.animation.FluxViewAnimator;

public class ShadowView extends View {

    /**
     * 渐变
     */
    private final GradientDrawable gradient = new GradientDrawable();

    /**
     * 渐变类型
     */
    private int gradientType = GradientDrawable.LINEAR_GRADIENT;

    public ShadowView(final Context context) {
        super(context);

        // Lets invalidateDrawable redraw the view whenever the gradient changes.
        this.gradient.setCallback(this);

        this.gradientType = GradientDrawable.LINEAR_GRADIENT;

        final FluxViewAnimator animator = FluxViewAnimator.getOrCreate(this);
        animator.setMode(3);
    }

    /**
     * 设置为椭圆
     * @return builder instance
     */
    public final ShadowView setOval() {
        this.gradient.setShape(GradientDrawable.OVAL);
        return this;
    }

    /**
     * 设置渐变为径向风格
     * @return builder instance
     */
    public final ShadowView setRadial() {
    	// gradientType is kept so onSizeChanged knows to set a radius; calling this after sizing
    	// sets no radius until the size changes again.
    	this.gradientType = GradientDrawable.RADIAL_GRADIENT;
        this.gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return this;
    }

    /**
     * 设置渐变颜色
     * @param colors 颜色
     * @return builder instance
     */
    public final ShadowView setColors(final int ... colors) {
        this.gradient.setColors(colors);
        return this;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        this.gradient.draw(canvas);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        this.gradient.setSize(w, h);
        this.gradient.setBounds(0, 0, w, h);

        if (this.gradientType == GradientDrawable.RADIAL_GRADIENT) {
        	// Example: a 200x80 view gets radius min(100, 40) = 40.
        	this.gradient.setGradientRadius(Math.min(w / 2f, h / 2f));
    	}
    }

    @Override
    public void invalidateDrawable(final Drawable dr) {
        if (this.gradient == dr) {
            invalidate();
        }
        else {
            super.invalidateDrawable(dr);
        }
    }

    @Override
    protected boolean verifyDrawable(final Drawable who) {
        // Unlike ProImageView, it does not fall back to the parent, so only the gradient is
        // accepted.
        return who == this.gradient;
    }
}
