package com.ucweb.tv.remote.view;

import com.ucweb.tv.remote.ControllerListener;

final class DeviceMouseListener implements ControllerListener {
    final DeviceMouseWidget widget;

    DeviceMouseListener(DeviceMouseWidget widget) {
        this.widget = widget;
    }
}
