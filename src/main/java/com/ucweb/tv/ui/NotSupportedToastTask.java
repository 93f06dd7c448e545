/*
 * Shows a short toast with the resource string for "remote_control_not_support". KeyInjectTask
 * posts this through MainHandler when key injection fails.
 */
package com.ucweb.tv.ui;

import com.ucweb.model.ResourceManager;
import com.ucweb.tv.ui.view.ToastDuration;
import com.ucweb.tv.ui.view.ToastHelper;

final class NotSupportedToastTask implements Runnable {
    final KeyInjectTask outerTask;

    NotSupportedToastTask(final KeyInjectTask outerTask) {
        this.outerTask = outerTask;
    }

    @Override
    public final void run() {
        ToastHelper.show(2, ResourceManager.getInstance().getString("remote_control_not_support", "notsupport"), ToastDuration.Short);
    }
}
