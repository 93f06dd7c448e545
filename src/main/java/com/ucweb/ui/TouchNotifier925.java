package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.ui.view.TouchOutsideListener;

/**
 * An outside touch sends message 925, the same message that ActionNotifier925 sends on dismiss.
 */
final class TouchNotifier925 implements TouchOutsideListener
{

    TouchNotifier925(PopupFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public final void onTouchOutside(MotionEvent motionevent)
    {
        factory.handler.handleMessage(925, null, null);
    }

    final PopupFactory factory;
}
