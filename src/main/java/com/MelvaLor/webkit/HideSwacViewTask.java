/*
 * Hides a Swac plugin surface view that is not yet ready and posts a ShowSwacViewTask on the
 * owning manager's host handler to show it again. A ready view is left as it is.
 */
package com.MelvaLor.webkit;

import android.view.View;

import com.MelvaLor.plugin.PluginSurfaceViewSwac;

final class HideSwacViewTask implements Runnable {
    final ViewManager.ChildView view;

    HideSwacViewTask(ViewManager.ChildView v) {
        view = v;
    }

    @Override
    public final void run() {
        if (((PluginSurfaceViewSwac)view.mView).isReady())
            return;
        view.mView.setVisibility(View.INVISIBLE);
        view.manager.host.handler.post(new ShowSwacViewTask(this));
    }
}
