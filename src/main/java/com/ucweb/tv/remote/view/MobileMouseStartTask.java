package com.ucweb.tv.remote.view;

import com.ucweb.tv.remote.MouseInjector;

final class MobileMouseStartTask implements Runnable {
    final MouseContainer container;

    MobileMouseStartTask(MouseContainer container) {
        this.container = container;
    }

    /**
     * On failure, message 1 goes to the handler, so the toast is shown on the handler's thread
     * rather than this worker.
     */
    @Override
    public final void run() {
        try {
            MouseInjector.clickWidget(container.mobileMouse);
        } catch (Exception e) {
            container.handler.sendEmptyMessage(1);
        }
    }
}
