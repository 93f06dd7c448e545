package com.ucweb.ui.view;

final class TileLongPressRunnable implements Runnable {
    final TileLongPressGestureHandler owner;

    TileLongPressRunnable(TileLongPressGestureHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void run() {
        // triggered is set first, so the rest of the gesture is ignored even when no listener runs
        // or the tile is detached.
        this.owner.triggered = true;
        if (this.owner.tiles.mTileOperationListener != null && !this.owner.tiles.isDetached(this.owner.pressedIndex)) {
            // The listener's answer decides whether the following touch events are claimed.
            this.owner.consumed = this.owner.tiles.mTileOperationListener.onLongPress(this.owner.tiles, this.owner.pressedIndex, this.owner.pointerId, this.owner.lastX, this.owner.lastY);
        }
    }
}
