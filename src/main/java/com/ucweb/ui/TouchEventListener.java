/*
 * Receives touches outside a popup built by PopupFactory and takes no action on them.
 */
package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.ui.view.TouchOutsideListener;

final class TouchEventListener
    implements TouchOutsideListener
{

    @Override
    public final void onTouchOutside(MotionEvent motionevent)
    {
    }

    TouchEventListener(PopupFactory factory)
    {
        super();
        owner = factory;
    }

    final PopupFactory owner;
}
