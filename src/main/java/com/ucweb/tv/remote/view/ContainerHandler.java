package com.ucweb.tv.remote.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ucweb.model.ResourceManager;
import com.ucweb.tv.remote.MouseInjector;
import com.ucweb.tv.ui.view.ToastDuration;
import com.ucweb.tv.ui.view.ToastHelper;

/**
 * Bound to the looper of the thread that built the container. Messages 1 to 3 come from
 * MouseContainer and MobileMouseStartTask.
 */
final class ContainerHandler extends Handler {
    final MouseContainer container;

    ContainerHandler(MouseContainer container) {
        this.container = container;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // Message 1 follows a failed click. The toast text depends on whether the input
                // method is active.
                final boolean isShowing = ((InputMethodManager) container.context
                        .getSystemService("input_method")).isActive();
                ToastHelper
                        .show(2,
                                ResourceManager
                                        .getInstance()
                                        .getString(
                                                isShowing ? "remote_control_not_support_input"
                                                        : "remote_control_not_support", ""),
                                ToastDuration.Short);
            }
                break;
            case 2: {
                // Removing first keeps at most one message 2 queued, since this case re-queues
                // itself below.
                container.handler.removeMessages(2);
                container.keepVisible = MouseInjector.shouldTriggerLongPress(
                        container.deviceMouse, container.keepVisible);
                // The device pointer is hidden once keepVisible turns true, so command 62 can
                // bring it back.
                if (container.deviceMouse.getVisibility() == View.VISIBLE
                        && container.keepVisible) {
                    container.deviceMouse.setVisibility(View.GONE);
                }
                container.handler.sendEmptyMessageDelayed(2, 1000);
            }
                break;
            case 3: {
                // Hovering runs on a new thread, not on this handler's thread.
                new Thread(new DeviceMouseRefreshTask(this)).start();
            }
                break;
            default:
                break;
        }
    }

}
