/*
 * Abstract ViewGroup that follows a view driver's transform; subclasses still supply layout.
 * Touches go through ViewCompat.dispatchTouch, the hit rectangle uses the transformed bounds, and
 * when a driver is attached invalidation applies the view's animator.
 */
package com.ucweb.ui.flux.util.compat;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.ucweb.ui.flux.animation.FluxViewAnimator;

/**
 * Compatible ViewGroup to follow transform of {@link FluxViewAnimator}.
 */
public abstract class ViewGroupCompat extends ViewGroup {
    public ViewGroupCompat(Context context) {
        super(context);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        return ViewCompat.dispatchTouch(this, ev) && super.dispatchTouchEvent(ev);
    }

    @Override
    public void getHitRect(Rect outRect) {
        if (!ViewCompat.computeHitRect(this, outRect)) {
            super.getHitRect(outRect);
        }
    }

    @Override
    public void invalidate() {
        // When a driver is attached, ViewGroup's own invalidation is bypassed and apply runs in
        // its place.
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
