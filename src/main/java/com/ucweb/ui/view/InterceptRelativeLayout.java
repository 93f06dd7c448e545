/*
 * Root layout of a popup window that routes events through the host window's settings.
 * Accessibility events go to the host's content view when there is one. Back and Menu are tracked
 * from first press to release. A tracked, uncanceled Back release calls the host's dismiss
 * listener. Touches go first to the host's touch listener and then to normal dispatch.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class InterceptRelativeLayout extends RelativeLayout {
    final UcPopupWindow host;

    public InterceptRelativeLayout(UcPopupWindow win, Context context) {
        super(context);
        this.host = win;
    }

    @Override
    public final void sendAccessibilityEvent(int eventType) {
        if (this.host.contentView != null) {
            ((View) this.host.contentView).sendAccessibilityEvent(eventType);
        } else {
            super.sendAccessibilityEvent(eventType);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        boolean dispatchToSuper;
        // Every other key goes straight to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            // Without a dispatcher state, keys can't be tracked, so they get the default handling.
            KeyEvent.DispatcherState dispatcher = getKeyDispatcherState();
            if (dispatcher == null) {
                return super.dispatchKeyEvent(event);
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                dispatcher = getKeyDispatcherState();
                if (dispatcher != null) {
                    dispatcher.startTracking(event, this);
                }
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                dispatcher = getKeyDispatcherState();
                // A release that this view is not tracking, or one that was canceled, falls
                // through to super.
                if (dispatcher != null && dispatcher.isTracking(event) && !event.isCanceled()) {
                    if (this.host.dismissListener != null) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            this.host.dismissListener.onDismiss();
                            return true;
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                            return true;
                        }
                    }
                    // A tracked Back or Menu release is consumed even without a dismiss listener.
                    // Menu never does more than that.
                    return true;
                }
            }
        }
        dispatchToSuper = super.dispatchKeyEvent(event);
        return dispatchToSuper;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (this.host.touchListener != null && this.host.touchListener.onTouch(this, event)) {
            return true;
        }
        // An exception from normal dispatch is swallowed, and the touch is reported as consumed.
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            return true;
        }
    }
}
