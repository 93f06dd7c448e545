/*
 * Detects a long press on a tile. A down on a tile records the index, pointer and point, and
 * schedules a long-press runnable after the system long-press timeout. Up, cancel, or a move of
 * touch slop on either axis unschedules it. lastX and lastY follow the finger, so the runnable
 * reports the latest point. The consumed value, set by that runnable from the listener, is what
 * onTouchEvent returns.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import com.ucweb.ui.util.MainHandler;

final class TileLongPressGestureHandler {
    float lastX;
    float lastY;
    /**
     * Written by the long-press runnable from the listener's answer, and reset on each down and by
     * cancel.
     */
    boolean consumed;
    private float downX;
    private float downY;
    private final int longPressTimeout;
    private final Runnable longPressRunnable;
    int pointerId;
    int pressedIndex;
    /**
     * Set by cancel and by the runnable. While it is true, only a down is processed.
     */
    boolean triggered;
    final DraggableTilesView tiles;
    private final float touchSlop;

    public TileLongPressGestureHandler(DraggableTilesView view, Context context) {
        this.tiles = view;
        this.longPressTimeout = ViewConfiguration.getLongPressTimeout();
        this.triggered = false;
        this.consumed = false;
        this.pressedIndex = -1;
        this.longPressRunnable = new TileLongPressRunnable(this);
        this.touchSlop = (float) ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final boolean onTouchEvent(MotionEvent event) {
        // A down always passes this check, so it resets triggered and begins a new gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN || !this.triggered) {
            int position;
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.triggered = false;
                    this.consumed = false;
                    position = this.tiles.getTileIndexAt(x, y);
                    if (position >= 0) {
                        this.pressedIndex = position;
                        this.pointerId = event.getPointerId(0);
                        this.downX = x;
                        this.downY = y;
                        MainHandler.replaceDelayed(this.longPressRunnable, (long) this.longPressTimeout);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    cancel();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.pressedIndex >= 0) {
                        // Example with a slop of 16: a down at (50,50) and a move to (62,66)
                        // cancels, because the vertical gap reaches 16 even though the horizontal
                        // gap is only 12.
                        if (Math.abs(y - this.downY) >= this.touchSlop || Math.abs(x - this.downX) >= this.touchSlop) {
                            cancel();
                            break;
                        }
                    }
                    break;
            }
            this.lastX = x;
            this.lastY = y;
        }
        return this.consumed;
    }

    /**
     * Acts only while a tile is pressed. It clears the index, marks the gesture triggered so its
     * remaining events are ignored, and unschedules the runnable.
     */
    public final void cancel() {
        if (this.pressedIndex >= 0) {
            this.pressedIndex = -1;
            this.triggered = true;
            this.consumed = false;
            MainHandler.cancel(this.longPressRunnable);
        }
    }
}
