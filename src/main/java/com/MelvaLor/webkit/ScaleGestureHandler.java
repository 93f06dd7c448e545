/*
 * Pinch handler that turns scale gesture events into zoom steps on a ZoomController. onScaleBegin
 * resets focus, mode, velocity tracker and snap flag; onScale separates moving from pinching by
 * comparing focus movement with span change, and for pinches applies a clamped, rate-limited scale
 * about the focus point; onScaleEnd finishes any live zoom and calls onAnimationEnd. beginLiveZoom
 * and endLiveZoom are paired through the controller's animatingScroll flag.
 */
package com.MelvaLor.webkit;

import android.util.FloatMath;

// =====================================================================
// ScaleGestureHandler
// =====================================================================
final class ScaleGestureHandler implements ScaleGestureListener {

    private ScaleGestureHandler(final ZoomController controller){
        this.zoomController = controller;
    }

    /**
     * The byte argument is ignored.
     */
    ScaleGestureHandler(final ZoomController controller, byte unused) {
        this(controller);
    }

    /**
     * Start of a scale gesture. Register the location of the event.
     *
     * @return Always returns true.
     */
    @Override
    public final boolean onScaleBegin(final ScaleGestureEvent event) {
        zoomController.zoomRequested = false;
        zoomController.invalidateView();
        VelocityTracker2.reset(zoomController.velocityTracker);
        zoomController.focusX = event.getFocusX();
        zoomController.focusY = event.getFocusY();
        zoomController.suppressSnap = false;
        zoomController.mode = ZoomController.MODE_NONE;

        zoomController.webView.zoomNotifier.onZoomBegin();
        zoomController.webView.dispatchScaleBegin(event);
        this.totalDelta = 0F;
        return true;
    }

    /**
     * Compute the transform for scaling.
     *
     * @return Whether or not the scale event has been consumed.
     */
    @Override
    public final boolean onScale(final ScaleGestureEvent event) {
        // Distance the focus point moved since the last event
        float eventX = zoomController.focusX;
        float eventY = zoomController.focusY;
        zoomController.focusX = event.getFocusX();
        zoomController.focusY = event.getFocusY();

        float movement = 0;
        // A previous focus of exactly (0, 0) is treated as no previous point, so the movement
        // stays 0.
        if (eventX != 0 || eventY != 0) {
            movement = FloatMath.sqrt((zoomController.focusX - eventX)
                    * (zoomController.focusX - eventX)
                    + (zoomController.focusY - eventY)
                    * (zoomController.focusY - eventY));
        }

        // Track the intent of the user based on the velocity
        VelocityTracker2.addSample(zoomController.velocityTracker, movement);
        float spanDelta = event.getCurrentSpan() - event.getPreviousSpan();
        float candidateDelta = totalDelta + spanDelta;
        // While the tracker's sum exceeds the absolute accumulated span change, the span change
        // keeps accumulating and no scaling happens for this event.
        boolean roiTracking = zoomController.velocityTracker.sum > Math
                .abs(candidateDelta);
        if (roiTracking) {
            totalDelta = candidateDelta;
        } else {
            totalDelta = 0F;
        }

        if (!roiTracking) {
            float acceleration = event.getScaleFactor();
            float scale = acceleration * zoomController.currentScale;
            zoomController.suppressSnap = true;
            if (zoomController.isScaleChanged(scale)) {
                // mode records the direction: a larger scale sets MODE_SCROLL and a smaller one
                // MODE_ZOOM; WebViewZoomController.onAnimationEnd checks for MODE_SCROLL.
                if (scale == zoomController.currentScale) {
                    zoomController.mode = ZoomController.MODE_NONE;
                } else if (scale > zoomController.currentScale) {
                    zoomController.mode = ZoomController.MODE_SCROLL;
                } else {
                    zoomController.mode = ZoomController.MODE_ZOOM;
                }
                // For fixed-scale pages onScaleChanged receives the proposed, unclamped scale,
                // where a quick repeat zoom-in can be flagged.
                if (zoomController.isFixedScale()) {
                    zoomController.onScaleChanged(scale);
                }
            }
            boolean outOfRange = zoomController.isOutOfZoomRange(scale);
            boolean scrollAbuse = (scale < zoomController.getFitScale())
                    && zoomController.isScrollLocked();
            // A scale outside the zoom range, or below fit while scrolling is locked, still
            // reports the event as consumed even if no step is taken.
            boolean needsAnimation = outOfRange || scrollAbuse;
            scale = zoomController.clampScale(scale);
            // The floor is minZoom when scrolling is locked, otherwise the fit scale, so an
            // unlocked pinch cannot zoom out past fit.
            if (zoomController.isScrollLocked()) {
                scale = Math.max(scale, zoomController.minZoom);
            } else {
                scale = Math.max(scale, zoomController.getFitScale());
            }
            if (zoomController.animatingScroll
                    || zoomController.isScaleChanged(scale)) {
                if (!zoomController.animatingScroll) {
                    zoomController.webView.beginLiveZoom();
                }
                zoomController.animatingScroll = true;

                // Limit how far a single event may change the scale.
                if (scale > zoomController.currentScale) {
                    // E.g. at currentScale 1.0 a proposed 1.6 becomes 1.25 and a proposed 0.5
                    // becomes 0.8.
                    scale = Math.min(scale, zoomController.currentScale * 1.25F);
                } else {
                    scale = Math.max(scale, zoomController.currentScale * 0.8F);
                }
                scale = zoomController.clampScale(scale);
                // Steps smaller than ZOOM_TOLERANCE are dropped, so pivot and scale move only on a
                // real change.
                if (!(Math.abs(scale - zoomController.currentScale) < ZoomController.ZOOM_TOLERANCE)) {
                    zoomController.setPivot(event.getFocusX(), event.getFocusY());
                    zoomController.setScaleNoSync(scale);

                    zoomController.webView.invalidate();
                    needsAnimation = true;
                }
            }
            // Returns false without clearing the tracker when nothing changed and the scale was in
            // range.
            if (!needsAnimation) {
                return false;
            }
        }

        // The tracker is cleared after each consumed event, including every event that only
        // accumulated span change.
        VelocityTracker2.reset(zoomController.velocityTracker);
        return true;
    }

    /**
     * Ends a scale gesture.
     */
    @Override
    public final void onScaleEnd(final ScaleGestureEvent event) {
        // Only a gesture that actually stepped the scale syncs scroll and zoom here;
        // onAnimationEnd, the notifier and dispatchScaleEnd run at every gesture end.
        boolean lastScroll = zoomController.animatingScroll;
        if (zoomController.animatingScroll) {
            zoomController.webView.endLiveZoom();
            zoomController.animatingScroll = false;
            zoomController.updateScrollFraction(
                    (int) zoomController.pivotX,
                    (int) zoomController.pivotY);
            zoomController.refreshZoom(!zoomController.webView.getSettings()
                   .getUseFixedViewport());
            zoomController.webView.invalidate();
        }
        zoomController.onAnimationEnd();
        zoomController.webView.zoomNotifier.onZoomEnd();
        zoomController.webView.dispatchScaleEnd(event);
    }

    /**
     * Span change accumulated while scaling is held back; zero at begin and whenever scaling takes
     * over.
     */
    private float totalDelta;

    final ZoomController zoomController;
}
