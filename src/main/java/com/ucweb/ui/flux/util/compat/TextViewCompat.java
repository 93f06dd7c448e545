/*
 * TextView that follows a view driver's transform. ViewCompat's helpers remap touches and give the
 * hit rectangle from the transformed bounds, and when a driver is attached invalidation applies
 * the view's animator.
 */
package com.ucweb.ui.flux.util.compat;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ucweb.ui.flux.animation.FluxViewAnimator;

public class TextViewCompat extends TextView {
    public TextViewCompat(Context context) {
        super(context);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // A down event outside the mapped bounds makes dispatchTouch return false, so TextView's
        // own dispatch is skipped.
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
