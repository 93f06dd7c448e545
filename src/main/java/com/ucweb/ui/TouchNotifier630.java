/*
 * A touch outside the popup sends message 630, with no message or extra argument, to the handler
 * of the PopupFactory it was built with.
 */
package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.ui.view.TouchOutsideListener;

final class TouchNotifier630 implements TouchOutsideListener
{

    TouchNotifier630(PopupFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public final void onTouchOutside(MotionEvent motionevent)
    {
        factory.handler.handleMessage(630, null, null);
    }

    final PopupFactory factory;
}
