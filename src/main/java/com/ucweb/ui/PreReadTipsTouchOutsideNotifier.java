package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.ui.view.TouchOutsideListener;

/**
 * An outside touch sends message 925, the same message that PreReadTipsDismissNotifier sends on
 * dismiss.
 */
final class PreReadTipsTouchOutsideNotifier implements TouchOutsideListener
{

    PreReadTipsTouchOutsideNotifier(PopupFactory factory)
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
