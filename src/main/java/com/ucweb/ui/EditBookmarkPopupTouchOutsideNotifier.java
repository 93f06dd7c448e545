/*
 * A touch outside the popup sends message 147 to the factory's handler, which differs from the 629
 * that EditBookmarkPopupDismissNotifier sends on dismiss.
 */
package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.ui.view.TouchOutsideListener;

final class EditBookmarkPopupTouchOutsideNotifier implements TouchOutsideListener
{

    EditBookmarkPopupTouchOutsideNotifier(PopupFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public final void onTouchOutside(MotionEvent motionevent)
    {
        factory.handler.handleMessage(147, null, null);
    }

    final PopupFactory factory;
}
