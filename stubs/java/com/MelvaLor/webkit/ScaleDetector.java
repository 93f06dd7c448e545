// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.view.MotionEvent;

/** Pinch detection; the plain engine detects none. */
public class ScaleDetector {
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public boolean isInProgress() {
        return false;
    }

    public float getFocusX() {
        return 0.0F;
    }

    public float getFocusY() {
        return 0.0F;
    }
}
