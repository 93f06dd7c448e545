/*
 * On a touch outside the popup, puts the MotionEvent under key 70 in a Message2 and sends it as
 * message 549, one above the dismiss message 548.
 */
package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.TouchOutsideListener;

final class SearchBoxEngineTouchOutsideForwarder implements TouchOutsideListener
{

    SearchBoxEngineTouchOutsideForwarder(PopupFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public final void onTouchOutside(MotionEvent motionevent)
    {
    	Message2 message2 = Message2.obtain();
    	message2.put(70, motionevent);
        factory.handler.handleMessage(549, message2, null);
        // Recycled right after the call, so the handler must read the event before handleMessage
        // returns.
        message2.recycle();
    }

    final PopupFactory factory;
}
