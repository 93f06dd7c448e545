package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.ui.view.TouchOutsideListener;

/**
 * An outside touch sends message 563, the same message that ActionNotifier563 sends on dismiss.
 */
final class TouchNotifier563 implements TouchOutsideListener
{

    TouchNotifier563(PopupFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public final void onTouchOutside(MotionEvent motionevent)
    {
        factory.handler.handleMessage(563, null, null);
    }

    final PopupFactory factory;
}
