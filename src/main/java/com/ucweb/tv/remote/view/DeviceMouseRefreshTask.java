package com.ucweb.tv.remote.view;

import com.ucweb.tv.remote.MouseInjector;

final class DeviceMouseRefreshTask implements Runnable {
    final ContainerHandler handler;

    DeviceMouseRefreshTask(ContainerHandler handler) {
        this.handler = handler;
    }

    /**
     * Any exception from hoverWidget is swallowed. Nothing retries or reports it.
     */
    @Override
    public final void run() {
        try {
            MouseInjector.hoverWidget(handler.container.deviceMouse);
        } catch (Exception e1) {
        }
    }
}
