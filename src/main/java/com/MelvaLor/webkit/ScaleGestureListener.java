package com.MelvaLor.webkit;

/**
 * Told by a ScaleGestureEvent when a pinch begins, moves and ends.
 */
interface ScaleGestureListener {
    boolean onScaleBegin(ScaleGestureEvent event);

    boolean onScale(ScaleGestureEvent event);

    void onScaleEnd(ScaleGestureEvent event);
}
