package com.MelvaLor.webkit;

import android.view.View;

import java.util.Iterator;

/**
 * Sets the ViewManager's visible flag and makes every child view in its children list VISIBLE.
 * HideViewsTask, by contrast, only clears the flag.
 */
final class ShowViewsTask implements Runnable {
    final ViewManager viewManager;

    ShowViewsTask(ViewManager manager) {
        viewManager = manager;
    }

    @Override
    public final void run() {
        viewManager.visible = true;
        for (Iterator old = viewManager.children.iterator(); old.hasNext();) {
            ViewManager.ChildView v = (ViewManager.ChildView)old.next();
            v.mView.setVisibility(View.VISIBLE);
        }
    }
}
