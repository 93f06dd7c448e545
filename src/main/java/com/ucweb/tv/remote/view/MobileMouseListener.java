package com.ucweb.tv.remote.view;

import com.ucweb.tv.remote.ControllerListener;

final class MobileMouseListener implements ControllerListener {
    final MobileMouseWidget widget;

    MobileMouseListener(MobileMouseWidget widget) {
        this.widget = widget;
    }
}
