package com.MelvaLor.webkit;

/**
 * Runnable wrapper that lets a child view's removeViewOnUIThread be posted to a handler.
 */
final class RemoveViewTask implements Runnable {
    final ViewManager.ChildView view;

    RemoveViewTask(ViewManager.ChildView v) {
        view = v;
    }

    @Override
    public final void run() {
        view.removeViewOnUIThread();
    }
}
