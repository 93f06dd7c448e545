/*
 * A touch outside the context menu sends message 532 to the factory's handler, a different message
 * from the 534 sent on dismiss; the event is not passed on.
 */
package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.ui.view.TouchOutsideListener;

final class ContextMenuTouchOutsideNotifier implements TouchOutsideListener
{

    ContextMenuTouchOutsideNotifier(PopupFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public final void onTouchOutside(MotionEvent motionevent)
    {
        factory.handler.handleMessage(532, null, null);
    }

    final PopupFactory factory;
}
