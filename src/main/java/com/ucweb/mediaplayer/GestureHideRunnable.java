/*
 * Hides the gesture view's overlay when run; it is meant to be posted with a delay.
 */
package com.ucweb.mediaplayer;

final class GestureHideRunnable implements Runnable {
    final UcMediaPlayerGestureView owner;

    GestureHideRunnable(UcMediaPlayerGestureView view) {
        this.owner = view;
    }

    @Override
    public final void run() {
        this.owner.hideOverlay();
    }
}
