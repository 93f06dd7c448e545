/*
 * Turns scroll detector callbacks into controller actions and copies the detector's start point,
 * deltas and velocity into the metrics on each callback: query begins a drag, end moves progress
 * by the pixel delta divided by the page size, and start settles the flip.
 */
package com.ucweb.ui.view.pager.progress.touch;

import com.ucweb.ui.gesture.GestureListener;
import com.ucweb.ui.gesture.ScrollGestureDetector;

final class TouchGestureCallback extends GestureListener {
    final TouchProgressController owner;

    TouchGestureCallback(final TouchProgressController owner) {
        this.owner = owner;
    }

    @Override
    public final void start(final Object detector) {
        copyTouchMetrics((ScrollGestureDetector) detector);
        getDirectionSize();
        owner.releaseAndSettle();
    }

    @Override
    public final boolean query(final Object detector) {
        copyTouchMetrics((ScrollGestureDetector) detector);
        owner.beginDrag();
        return true;
    }

    @Override
    public final void end(final Object detector) {
        final ScrollGestureDetector sd = (ScrollGestureDetector) detector;
        copyTouchMetrics(sd);
        final float d = sd.getDelta();
        final float directionSize = getDirectionSize();
        // A negative delta advances the progress: a width of 1080 and a delta of -270 add 0.25. A
        // pager size of zero gives an infinite or NaN step.
        owner.setProgress(owner.progress + -d / directionSize);
    }

    private void copyTouchMetrics(final ScrollGestureDetector sd) {
        owner.metrics.setRawX(sd.getStartX());
        owner.metrics.setRawY(sd.getStartY());
        owner.metrics.setSize(sd.getTotalDelta());
        owner.metrics.setOffset(sd.getDelta());
        owner.metrics.setPosition(sd.getVelocity());
    }

    private float getDirectionSize() {
        return owner.direction == 0 ? owner.pager.getWidth() : owner.pager.getHeight();
    }

}
