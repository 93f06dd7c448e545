/*
 * Turns a long press on the quick tools bar into message 1000 for the bar's handler. It acts only
 * in state 3 or 4: it cancels the current press and sends key 431 as true for state 3 or false for
 * state 4. The bar then moves to state 5 or 6.
 */
package com.ucweb.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ucweb.core.Message2;

final class QuickToolsBarGestureListener extends GestureDetector.SimpleOnGestureListener {
    final QuickToolsBar bar;

    QuickToolsBarGestureListener(final QuickToolsBar quickToolsBar) {
        bar = quickToolsBar;
    }

    @Override
    public final void onLongPress(final MotionEvent motionEvent) {
        switch (bar.state) {
            case 3:
                // The passed event is changed in place and
                // re-dispatched, so the bar drops the ongoing press before the long-press action.
                motionEvent.setAction(MotionEvent.ACTION_CANCEL);
                bar.dispatchTouchEvent(motionEvent);
                Message2 msg = Message2.obtain();
                msg.put(431, Boolean.valueOf(true));
                bar.messageHandler.handleMessage(1000, msg, null);
                msg.recycle();
                // States 5 and 6 are the only ones in which the data observer reloads the bar's
                // items.
                bar.state = 5;
                return;
            case 4:
                motionEvent.setAction(MotionEvent.ACTION_CANCEL);
                bar.dispatchTouchEvent(motionEvent);
                msg = Message2.obtain();
                msg.put(431, Boolean.valueOf(false));
                bar.messageHandler.handleMessage(1000, msg, null);
                msg.recycle();
                bar.state = 6;
                return;
            default:
                return;
        }
    }
}
