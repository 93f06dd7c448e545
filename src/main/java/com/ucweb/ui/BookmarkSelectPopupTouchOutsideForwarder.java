/*
 * On a touch outside the popup, puts the MotionEvent under key 70 in a Message2 and sends it as
 * message 776 to the factory's handler.
 */
package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.TouchOutsideListener;

final class BookmarkSelectPopupTouchOutsideForwarder implements TouchOutsideListener
{

    BookmarkSelectPopupTouchOutsideForwarder(PopupFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public final void onTouchOutside(MotionEvent motionevent)
    {
    	Message2 message2 = Message2.obtain();
    	message2.put(70, motionevent);
        factory.handler.handleMessage(776, message2, null);
        // Recycled as soon as handleMessage returns, so the handler must read the event during
        // that call.
        message2.recycle();
    }

    final PopupFactory factory;
}
