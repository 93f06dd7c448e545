package com.ucweb.tv.remote.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.remote.MouseInjector;
import com.ucweb.tv.remote.MouseNavigator;
import com.ucweb.ui.flux.animation2.TransitionSet;

/**
 * Queued messages keep this view reachable until clearHandler() drops them. MouseService calls
 * that in onDestroy.
 */
@SuppressLint("HandlerLeak")
public class MouseContainer extends FrameLayout implements CommandHandler {
    Context context;

    DeviceMouseWidget deviceMouse;
    MobileMouseWidget mobileMouse;

    Handler handler = null;
    boolean keepVisible = false;

    /**
     * Both pointers share one centred params object and start hidden. Only commands make them
     * visible.
     */
    public MouseContainer(Context context) {
        super(context);
        this.context = context;
        deviceMouse = new DeviceMouseWidget(this.context);
        mobileMouse = new MobileMouseWidget(this.context);

        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        addView(deviceMouse, frameLayoutParams);
        addView(mobileMouse, frameLayoutParams);
        setDeviceMouseVisiablity(false);
        setMobileMouseVisiablity(false);

        handler = new ContainerHandler(this);
    }

    public void setDeviceMouseVisiablity(boolean boolVisiablity) {
        deviceMouse.setVisibility(boolVisiablity ? View.VISIBLE : View.GONE);
    }

    public void setMobileMouseVisiablity(boolean boolVisiablity) {
        mobileMouse.setVisibility(boolVisiablity ? View.VISIBLE : View.GONE);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ucweb.callback.CommandHandler#processCommand(int, com.ucweb.core.Message2,
     * com.ucweb.core.Message2)
     */
    @Override
    public boolean processCommand(int command, Message2 parameter, Message2 result_out) {
        // Only command 42 can report true. Every other command returns false even when it acted.
        boolean handled = false;
        switch (command) {
            case 45:
                deviceMouse.setVisibility(View.VISIBLE);
                break;
            case 46:
                deviceMouse.setVisibility(View.GONE);
                break;
            case 24:
                // Key 77 is read without a default here, unlike command 26.
                mobileMouse.setVisibility(((Boolean) parameter.get(77)).booleanValue() ? View.VISIBLE
                        : View.GONE);
                break;
            case 26:
                // A missing key 77 defaults to 1, which hides the overlay. Values other than 1 and
                // 2 are ignored.
                switch ((Integer) Message2.getOrDefault(parameter, 77, Integer.valueOf(1))) {
                    case 1:
                        mobileMouse.hideOverlay();
                        break;
                    case 2:
                        mobileMouse.showOverlay();
                        break;
                    default:
                        break;
                }
                break;
            case 174:
                mobileMouse.setVisibility(View.VISIBLE);
                break;
            case 175:
                mobileMouse.setVisibility(View.GONE);
                break;
            case 30: {
                float distanceX = (Float) (parameter.get(7));
                float distanceY = (Float) (parameter.get(8));

                mobileMouse.resume();
                MouseInjector.moveWithinBounds(this, mobileMouse, -1, distanceX, distanceY);
                break;
            }
            case 29:
                // The click runs on a new thread, while the pulse restart runs on the caller's
                // thread, so the two are not ordered.
                new Thread(new MobileMouseStartTask(this)).start();
                mobileMouse.refreshIfHidden();
                break;
            case 65:
                new Thread(new DeviceMouseStartTask(this)).start();
                deviceMouse.stop();
                break;
            case 42: {
                // A missing key 9 falls back to key code 4.
                int keyCode = (Integer) Message2.getOrDefault(parameter, 9, Integer.valueOf(4));
                handled = MouseNavigator.moveWidget(keyCode, this, deviceMouse);
                // Every move, handled or not, queues message 3, which hovers the device pointer on
                // a worker thread.
                handler.sendEmptyMessage(3);
                break;
            }
            // Stops the hide timer without rescheduling it. Only 62 or 63 start it again.
            case 64:
                handler.removeMessages(2);
                keepVisible = false;
                MouseInjector.resetTimer();

                break;
            // Reports in key 77 whether the pointer is shown or waiting to be shown again. A
            // hidden pointer with keepVisible set is made visible, animated, and the timer
            // restarts.
            case 62:
                handler.removeMessages(2);
                final boolean visible = deviceMouse.getVisibility() == View.VISIBLE;
                result_out.put(77, visible || keepVisible);
                if (visible) {
                    restartHideTimer();
                } else if (keepVisible) {
                    deviceMouse.setVisibility(View.VISIBLE);

                    TransitionSet.createWithMode(12, new Object[]{deviceMouse}).setTarget(0.0f)
                            .setTagValue(1.0f).withRepeatLimit(100).withSpeedFactor(2)
                            .setValues(new Object[]{deviceMouse}).reverse();
                    restartHideTimer();
                }
                break;
            case 63:
                restartHideTimer();
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * Cancels any queued tick, clears keepVisible and queues message 2 one second out.
     * ContainerHandler then re-queues it every second.
     */
    private void restartHideTimer() {
        handler.removeMessages(2);
        keepVisible = false;
        MouseInjector.resetTimer();
        handler.sendEmptyMessageDelayed(2, 1000);
    }

    /**
     * Also drops the self-repeating message 2, which would otherwise keep firing after teardown.
     */
    public final void clearHandler() {
        handler.removeCallbacksAndMessages(null);
    }

}
