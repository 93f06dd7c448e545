/*
 * Timer body that starts a tile drag at the gesture handler's last recorded point rather than the
 * down point.
 */
package com.ucweb.ui.view;

final class TileDragStartRunnable implements Runnable {
    final TileDragGestureHandler handler;

    TileDragStartRunnable(TileDragGestureHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.startDrag(this.handler.lastX, this.handler.lastY);
    }
}
