package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.ui.view.TouchOutsideListener;

/**
 * An outside touch sends message 501, the same message that ActionNotifier501 sends on dismiss.
 */
final class TouchNotifier501 implements TouchOutsideListener
{

    TouchNotifier501(PopupFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public final void onTouchOutside(MotionEvent motionevent)
    {
        factory.handler.handleMessage(501, null, null);
    }

    final PopupFactory factory;
}
