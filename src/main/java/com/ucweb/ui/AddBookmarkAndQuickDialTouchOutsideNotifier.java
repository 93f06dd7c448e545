package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.ui.view.TouchOutsideListener;

/**
 * An outside touch sends message 501, the same message that
 * AddBookmarkAndQuickDialDismissNotifier sends on dismiss.
 */
final class AddBookmarkAndQuickDialTouchOutsideNotifier implements TouchOutsideListener
{

    AddBookmarkAndQuickDialTouchOutsideNotifier(PopupFactory factory)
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
