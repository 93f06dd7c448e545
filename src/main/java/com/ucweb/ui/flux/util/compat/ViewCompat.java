/*
 * Static helpers that every compat view in this package uses to follow a view driver's transform,
 * in a plain View with the same overrides. dispatchTouch maps an event back through the inverse
 * matrix and rejects downs outside the view. computeHitRect rounds the driver's float bounds
 * outward to pixels. Without a driver, neither changes anything.
 */
package com.ucweb.ui.flux.util.compat;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.ucweb.ui.flux.animation.FluxViewAnimator;

/**
 * Compatible view to follow transform of {@link FluxViewAnimator}.
 */
public class ViewCompat extends View {
    /**
     * Static scratch buffers reused by every call instead of allocating per event; their contents
     * only hold meaning during one call.
     */
    private static final RectF tempBounds = new RectF();
    private static final float[] tempPoint = new float[2];

    /**
     * Constructs a new instance of this class in the specified context.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public ViewCompat(Context context) {
        super(context);
    }

    public ViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static boolean dispatchTouch(View view, MotionEvent ev) {
        if (FluxViewAnimator.hasViewDriver(view)) {
            final float[] p = tempPoint;
            final float bx = ev.getX(), by = ev.getY();
            p[0] = bx;
            p[1] = by;

            final FluxViewAnimator anim = FluxViewAnimator.getOrCreate(view);
            // The inverse matrix maps event coordinates into untransformed view space: if the
            // driver moves the view 50 px right, x 60 becomes 10.
            anim.getInverseMatrix().mapPoints(p);
            // Only the down event is bounds-checked, so later moves of a gesture that began inside
            // still arrive even when they fall outside.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (p[0] < 0 || p[0] > view.getWidth() || p[1] < 0 || p[1] > view.getHeight()) {
                    return false;
                }
            }

            // Shifting the event by the mapped difference changes the event itself, so the super
            // dispatch that follows sees local coordinates.
            ev.offsetLocation(p[0] - bx, p[1] - by);
        }

        return true;
    }

    public static boolean computeHitRect(View view, Rect outRect) {
        if (FluxViewAnimator.hasViewDriver(view)) {
            final RectF bounds = tempBounds;
            FluxViewAnimator.getBounds(view, bounds);

            // floor and ceil widen the float bounds to whole pixels: left 10.4 and right 20.2
            // become 10 and 21.
            outRect.set((int)FloatMath.floor(bounds.left), (int)FloatMath.floor(bounds.top),
                    (int)FloatMath.ceil(bounds.right), (int)FloatMath.ceil(bounds.bottom));
            return true;
        }

        return false;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        return dispatchTouch(this, ev) && super.dispatchTouchEvent(ev);
    }

    @Override
    public void getHitRect(Rect outRect) {
        if (!computeHitRect(this, outRect)) {
            super.getHitRect(outRect);
        }
    }

    @Override
    public void invalidate() {
        if (FluxViewAnimator.hasViewDriver(this)) {
            FluxViewAnimator.getOrCreate(this).apply();
        } else {
            super.invalidate();
        }
    }

    @Override
    public void invalidate(int l, int t, int r, int b) {
        if (FluxViewAnimator.hasViewDriver(this)) {
            FluxViewAnimator.getOrCreate(this).apply();
        } else {
            super.invalidate(l, t, r, b);
        }
    }
}
