/*
 * When the finger lifts at the end of a double tap on the tab list, sends message 375 with no
 * payload to the owner's handler.
 */
package com.ucweb.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WebTabListGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final WebTabList owner;

    WebTabListGestureListener(WebTabList owner)
    {
        this.owner = owner;
    }//end <init>

    @Override
    public final boolean onDoubleTapEvent(MotionEvent motionevent)
    {
        if (MotionEvent.ACTION_UP == motionevent.getAction())
        {
            owner.messageHandler.handleMessage(375, null, null);
        }
        // Every event of the double tap is reported as consumed, not only the up event.
        return true;
    }//end onDoubleTapEvent()
}
// end WebTabListGestureListener
