/*
 * Hides a plugin surface view that is not yet ready and posts a ShowPluginViewTask on the owning
 * manager's host handler to show it again. A ready view is left as it is.
 */
package com.MelvaLor.webkit;

import android.view.View;

import com.MelvaLor.plugin.PluginSurfaceView;

final class HidePluginViewTask implements Runnable {
    final ViewManager.ChildView view;

    HidePluginViewTask(ViewManager.ChildView v) {
        view = v;
    }

    @Override
    public final void run() {
        if (((PluginSurfaceView)view.mView).isReady())
            return;
        view.mView.setVisibility(View.INVISIBLE);
        view.manager.host.handler.post(new ShowPluginViewTask(this));
    }
}
