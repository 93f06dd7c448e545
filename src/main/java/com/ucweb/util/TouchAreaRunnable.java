package com.ucweb.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * The runnable for expanding touch area.
 */
final class TouchAreaRunnable implements Runnable {
    /**
     * Construct a parameterized instance.
     * @param containerIsParent Should use the parent view as the root which expands its touch-area.
     * @param backRootView The parent view which will be expanded.
     * @param forwardView The view which provides the original touch-area.
     * @param paddingTop The amount of expansion for top.
     * @param paddingLeft The amount of expansion for left.
     * @param paddingRight The amount of expansion for right.
     * @param paddingBottom The amount of expansion for bottom.
     */
    TouchAreaRunnable(
            boolean containerIsParent, View backRootView, View forwardView,
            int paddingTop, int paddingLeft, int paddingRight, int paddingBottom) {
        this.parentView = backRootView;
        this.childView = forwardView;
        this.fillParent = containerIsParent;

        // Parameter order here is top, left, right, bottom, unlike the left, top, right, bottom
        // order of ViewUtil.expandTouchArea.
        this.top = paddingTop;
        this.left = paddingLeft;
        this.right = paddingRight;
        this.bottom = paddingBottom;
    }

    @Override
    public final void run() {
        Rect hitRect = new Rect();

        if (this.fillParent) {
            // Set touch delegate to let touch event of the child view as
            //  the large one as its parent for 'full-size' touch experience.
            hitRect.left = 0;
            hitRect.top = 0;
            hitRect.right = this.parentView.getWidth();
            hitRect.bottom = this.parentView.getHeight();
        } else {
            // Start from the child's own hit rect and expand it.
            this.childView.getHitRect(hitRect);

            // getHitRect is in parent coordinates, so growing outward subtracts from top/left and
            // adds to right/bottom: (10,10,50,50) with all amounts 5 becomes (5,5,55,55).
            hitRect.top -= this.top;
            hitRect.left -= this.left;
            hitRect.right += this.right;
            hitRect.bottom += this.bottom;
        }

        // A parent holds a single TouchDelegate, so this replaces any delegate set earlier on the
        // same parent.
        this.parentView.setTouchDelegate(new TouchDelegate(hitRect, childView));
    }

    final boolean fillParent;
    final View parentView;
    final View childView;

    final int top;
    final int left;
    final int right;
    final int bottom;
}
