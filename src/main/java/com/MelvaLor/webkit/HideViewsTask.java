/*
 * Runnable that only clears the ViewManager's visible flag; the visibility of its child views is
 * not changed.
 */
package com.MelvaLor.webkit;

final class HideViewsTask implements Runnable {
    final ViewManager viewManager;

    HideViewsTask(ViewManager manager) {
        viewManager = manager;
    }

    @Override
    public final void run() {
        viewManager.visible = false;
    }
}
