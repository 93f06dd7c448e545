/*
 * Serves as the activity's root FrameLayout for UiManagerBase. It sends touch, key and pre-IME key
 * events to the manager's controller instead of dispatching them itself. Layout, size and
 * orientation changes become messages on the manager. The callSuper methods let the controller
 * trigger the normal FrameLayout dispatch when it chooses. On a changed layout it requests a
 * screen orientation chosen from a PlatformInfoManager value, posting the request through
 * MainHandler.
 */
package com.ucweb.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ucweb.controller.ViewEvent;
import com.ucweb.core.Message2;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.ui.util.MainHandler;

@SuppressLint({"HandlerLeak"})
public class UiManagerBase$ViewRoot extends FrameLayout {
    final UiManagerBase manager;
    private int orientation;
    // lastMode starts at -10, a value neither branch writes. The first changed layout therefore
    // always requests an orientation.
    private int lastMode = -10;

    public UiManagerBase$ViewRoot(UiManagerBase m, Context context) {
        super(context);
        this.manager = m;
        this.orientation = context.getResources().getConfiguration().orientation;
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Children only see the event if the controller calls callSuperTouchEvent. The same
        // pattern holds for both key paths below.
        return this.manager.controller.dispatchEvent(ViewEvent.Touch, 0, motionEvent);
    }

    @Override // android.view.ViewGroup, android.view.ViewParent, android.view.KeyEvent.Callback
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return this.manager.controller.dispatchEvent(ViewEvent.Key, 0, keyEvent);
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchKeyEventPreIme(KeyEvent keyEvent) {
        return this.manager.controller.dispatchEvent(ViewEvent.KeyPreIme, 0, keyEvent);
    }

    @Override // android.view.View
    protected void onConfigurationChanged(Configuration newConfig) {
        int orientation = newConfig.orientation;
        // Only a change in orientation sends message 155. Other configuration changes are ignored.
        if (this.orientation != orientation) {
            this.orientation = orientation;
            this.manager.handleMessage(155, null, null);
        }
    }

    @Override // android.view.View
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The view's position in its window is checked on every layout. Message 634 is sent only
        // when the top edge moves: a move from 0 to 50 stores 50 and sends 634 once.
        int[] location = {0, 0};
        getLocationInWindow(location);
        if (this.manager.topOffset != location[1]) {
            this.manager.topOffset = location[1];
            this.manager.handleMessage(634, null, null);
        }
        if (changed) {
            // Value 35 is read with 2 as the default. A result of 2 requests orientation 2, and
            // anything else requests 1. lastMode suppresses repeated requests for the same value.
            int state = PlatformInfoManager.getInstance().readInt(35, 2);
            if (2 == state) {
                if (2 != this.lastMode) {
                    requestOrientation(2);
                    this.lastMode = 2;
                }
            } else if (1 != this.lastMode) {
                requestOrientation(1);
                this.lastMode = 1;
            }
        }
        // On the first layout, message 153 is sent and access$1000 clears firstLayout, so this
        // runs once per manager.
        if (this.manager.firstLayout) {
            this.manager.handleMessage(153, null, null);
            UiManagerBase.access$1000(this.manager);
        }
    }

    private void requestOrientation(int requestedOrientation) {
        // The request is posted through MainHandler rather than applied inside onLayout.
        MainHandler.post(new OrientationRunnable(this, requestedOrientation));
    }

    @Override // android.view.View
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Width and height go under keys 74 and 75 of message 154. The message is recycled once
        // handleMessage returns.
        Message2 message1 = Message2.obtain().put(74, Integer.valueOf(width)).put(75, Integer.valueOf(height));
        this.manager.handleMessage(154, message1, null);
        message1.recycle();
    }

    // Calls the plain FrameLayout dispatch that the overrides above bypass. UiManagerBase.onTouch
    // uses this to deliver events to child views.
    public final boolean callSuperTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public final boolean callSuperKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public final boolean callSuperKeyEventPreIme(KeyEvent event) {
        return super.dispatchKeyEventPreIme(event);
    }
}
