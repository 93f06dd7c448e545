/*
 * Decides when a press on a tile turns into a drag. A down on a tile records the point and pointer
 * and schedules dragStarter for 150 ms later. Either a move past touch slop or that timer calls
 * startDrag. startDrag hands the tile to the view's operation listener, whose answer becomes what
 * onTouchEvent returns. After a drag starts or the press is cancelled, the handled flag stays true
 * and the rest of the gesture is ignored.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import com.ucweb.ui.util.MainHandler;

final class TileDragGestureHandler {
    float lastX;
    float lastY;
    /**
     * The value returned for every event. It holds the listener's onDragStart answer and is reset
     * on each down and by cancel.
     */
    private boolean consumed;
    private float downX;
    private float downY;
    private boolean handled;
    private final Runnable dragStarter;
    private int pointerId;
    /**
     * Index of the tile under the down point, or -1 when no tile is pressed. Moves and cancel act
     * only while it is 0 or more.
     */
    private int pressedIndex;
    final DraggableTilesView tiles;
    /**
     * Minimum movement in pixels before a move counts, taken from the system configuration.
     */
    private final float touchSlop;

    public TileDragGestureHandler(DraggableTilesView view, Context context) {
        this.tiles = view;
        this.handled = false;
        this.consumed = false;
        this.pressedIndex = -1;
        this.dragStarter = new TileDragStartRunnable(this);
        this.touchSlop = (float) ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final boolean onTouchEvent(MotionEvent event) {
        // Once handled is set, the rest of the gesture is ignored until the next ACTION_DOWN.
        if (event.getAction() == MotionEvent.ACTION_DOWN || !this.handled) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.handled = false;
                    this.consumed = false;
                    this.pressedIndex = this.tiles.getTileIndexAt(x, y);
                    // A down that misses every tile (index below 0) schedules nothing, so later
                    // moves do nothing either.
                    if (this.pressedIndex >= 0) {
                        this.downX = x;
                        this.downY = y;
                        this.pointerId = event.getPointerId(0);
                        // Unless cancelled, the drag starts 150 ms after the down even if the
                        // finger never moves.
                        MainHandler.replaceDelayed(this.dragStarter, 150);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    cancel();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.pressedIndex >= 0) {
                        // While the content cannot scroll, slop on either axis starts the drag at once.
                        // While it can, only vertical slop counts, and it cancels the press
                        // instead.
                        if (!DraggableTilesView.isContentScrollable(this.tiles)) {
                            // Example with a slop of 16: a down at (100,100) and a move to
                            // (100,116) gives a gap of 16, which reaches the slop and starts the
                            // drag.
                            if (Math.abs(x - this.downX) >= this.touchSlop || Math.abs(y - this.downY) >= this.touchSlop) {
                                MainHandler.cancel(this.dragStarter);
                                this.handled = true;
                                startDrag(x, y);
                                break;
                            }
                        } else if (Math.abs(y - this.downY) >= this.touchSlop) {
                            cancel();
                            break;
                        }
                    }
                    break;
            }
            // Updated on every processed event, so dragStarter starts the drag at the latest
            // point, not the down point.
            this.lastX = x;
            this.lastY = y;
        }
        return this.consumed;
    }

    /**
     * Does nothing unless a tile is pressed. Otherwise it ends the press, unschedules the pending
     * start and marks the gesture handled, so its remaining events are skipped.
     */
    public final void cancel() {
        if (this.pressedIndex >= 0) {
            this.pressedIndex = -1;
            MainHandler.cancel(this.dragStarter);
            this.handled = true;
            this.consumed = false;
        }
    }

    /**
     * Called from a move past slop or from dragStarter. Without a listener, consumed keeps the
     * false set on the down, but the gesture is still marked handled.
     */
    final void startDrag(float x, float y) {
        this.handled = true;
        if (this.tiles.mTileOperationListener != null) {
            this.consumed = this.tiles.mTileOperationListener.onDragStart(this.tiles, this.pressedIndex, this.pointerId, x, y);
        }
    }
}
