/*
 * Runnable that calls update() on its FlingScroller each time it runs.
 */
package com.MelvaLor.webkit;

final class UpdateRunnable implements Runnable {

    final FlingScroller owner;

    UpdateRunnable(FlingScroller flingscroller) {
        owner = flingscroller;
    }

    @Override
    public final void run() {
        owner.update();
    }
}
