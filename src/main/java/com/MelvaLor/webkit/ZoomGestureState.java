/*
 * Mutable gesture values for a ZoomController; reset zeroes focus and slop and sets the scale
 * factor to 1, and the constructor calls reset so new and reset states match.
 */
package com.MelvaLor.webkit;

// =====================================================================
// ZoomGestureState
// =====================================================================
final class ZoomGestureState {

    int focusX;

    int focusY;
    float slop;

    float scaleFactor;

    final void reset() {
        focusX = 0;
        focusY = 0;
        slop = 0.0F;
        scaleFactor = 1.0F;
    }

    ZoomGestureState(ZoomController zoomController) {
        this.owner = zoomController;
        reset();
    }

    final ZoomController owner;
}
