/*
 * A touch outside the popup sends message 1055, with no message body or extra argument, to the
 * handler of the PopupFactory given at construction.
 */
package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.ui.view.TouchOutsideListener;

final class ClosedRestoreTipsTouchOutsideNotifier implements TouchOutsideListener
{

    ClosedRestoreTipsTouchOutsideNotifier(PopupFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public final void onTouchOutside(MotionEvent motionevent)
    {
        factory.handler.handleMessage(1055, null, null);
    }

    final PopupFactory factory;
}
