package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.ui.view.TouchOutsideListener;

/**
 * An outside touch sends message 563, the same message that QuickToolBarUserGuideDismissNotifier
 * sends on dismiss.
 */
final class QuickToolBarUserGuideTouchOutsideNotifier implements TouchOutsideListener
{

    QuickToolBarUserGuideTouchOutsideNotifier(PopupFactory factory)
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
