/*
 * A touch listener that records the view-relative coordinates of the latest down, move and up
 * events in three PointF objects. onTouch returns false, so it never consumes an event and the
 * view's own touch handling still runs.
 */
package com.ucweb.activity;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public final class TouchPointTracker implements View.OnTouchListener {

    /**
     * Allocated once and overwritten in place on each matching event.
     */
    private PointF downPoint = new PointF();
    private PointF movePoint = new PointF();
    private PointF upPoint = new PointF();

    /**
     * Returns the live object, not a copy, so its x and y change on the next ACTION_DOWN.
     */
    public final PointF getDownPoint() {
        return downPoint;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x1 = event.getX();
                float y1 = event.getY();
                downPoint.x = x1;
                downPoint.y = y1;
                break;
            case MotionEvent.ACTION_MOVE:
                float x2 = event.getX();
                float y2 = event.getY();
                movePoint.x = x2;
                movePoint.y = y2;
                break;
            case MotionEvent.ACTION_UP:
                float x3 = event.getX();
                float y3 = event.getY();
                upPoint.x = x3;
                upPoint.y = y3;
                break;
        }
        return false;
    }
}
