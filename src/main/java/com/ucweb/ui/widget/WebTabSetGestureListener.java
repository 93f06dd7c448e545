/*
 * On a long press, sends message 1054 to the owner's parentHandler and then ends the gesture.
 */
package com.ucweb.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WebTabSetGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final WebTabSetWidget owner;

    WebTabSetGestureListener(WebTabSetWidget owner)
    {
        this.owner = owner;
    }//end <init>

    @Override
    public final void onLongPress(MotionEvent motionevent)
    {
        owner.parentHandler.handleMessage(1054, null, null);
        // The same event object is rewritten to ACTION_CANCEL and dispatched again, so the owner's
        // touch handling sees the gesture cancelled after the message.
        motionevent.setAction(MotionEvent.ACTION_CANCEL);
        owner.dispatchTouchEvent(motionevent);
    }//end onLongPress
}
// end WebTabSetGestureListener
