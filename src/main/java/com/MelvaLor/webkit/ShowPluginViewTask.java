/*
 * Posted by HidePluginViewTask to make the plugin view it hid visible again.
 */
package com.MelvaLor.webkit;

import android.view.View;

final class ShowPluginViewTask implements Runnable {
    final HidePluginViewTask task;

    ShowPluginViewTask(HidePluginViewTask t) {
        task = t;
    }

    @Override
    public final void run() {
        task.view.mView.setVisibility(View.VISIBLE);
    }
}
