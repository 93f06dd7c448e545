package com.MelvaLor.webkit;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch detection for the zoom controller: it feeds touch events to the platform's scale
 * detector and hands itself to the listener, which reads the focus, spans and scale factor from
 * it.
 */
final class ScaleGestureEvent {
    private final ScaleGestureDetector detector;

    ScaleGestureEvent(Context context, final ScaleGestureListener listener) {
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                return listener.onScaleBegin(ScaleGestureEvent.this);
            }

            @Override
            public boolean onScale(ScaleGestureDetector d) {
                return listener.onScale(ScaleGestureEvent.this);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector d) {
                listener.onScaleEnd(ScaleGestureEvent.this);
            }
        });
    }

    boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    boolean isInProgress() {
        return detector.isInProgress();
    }

    float getFocusX() {
        return detector.getFocusX();
    }

    float getFocusY() {
        return detector.getFocusY();
    }

    float getCurrentSpan() {
        return detector.getCurrentSpan();
    }

    float getPreviousSpan() {
        return detector.getPreviousSpan();
    }

    float getScaleFactor() {
        return detector.getScaleFactor();
    }
}
