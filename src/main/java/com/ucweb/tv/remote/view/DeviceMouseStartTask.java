package com.ucweb.tv.remote.view;

import com.ucweb.tv.remote.MouseInjector;

final class DeviceMouseStartTask implements Runnable {
    final MouseContainer container;

    DeviceMouseStartTask(MouseContainer container) {
        this.container = container;
    }

    /**
     * Click failures are swallowed, unlike MobileMouseStartTask, which queues a toast.
     */
    @Override
    public final void run() {
        try {
            MouseInjector.clickWidget(container.deviceMouse);
        } catch (Exception e1) {
        }
    }
}
