/*
 * Gesture callbacks for one WebTabItem. A confirmed single tap calls the item's click listener
 * directly. The up event of a double tap posts one PressResetRunnable through MainHandler;
 * pendingTask guards this, so repeats are refused until the runnable has run. A long press sends
 * message 388 with the tab id and a DownloadTask built from the item.
 */
package com.ucweb.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ucweb.core.Message2;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.util.DownloadTask;

final class WebTabItemGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final WebTabItem owner;

    WebTabItemGestureListener(WebTabItem owner)
    {
        this.owner = owner;
    }//end <init>

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionevent)
    {
        if (owner.clickListener != null)
        {
            owner.clickListener.onClick(owner);
        }
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent motionevent)
    {
        if (MotionEvent.ACTION_UP == motionevent.getAction())
        {
            if (owner.pendingTask != null)
            {
                // A runnable is already queued, so returning false leaves this event unconsumed.
                return false;
            }
            owner.pendingTask = new PressResetRunnable(this);
            MainHandler.post(owner.pendingTask);
        }
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e)
    {
        // Passes half the width and the full height: a 200 by 80 item gives 100 and 80.
        DownloadTask situation = new DownloadTask(owner, owner.getWidth() / 2, owner.getHeight(), owner.tabId);
        Message2 msg = Message2.obtain().put(104, Integer.valueOf(owner.tabId))
                .put(194, situation);
        owner.host.handleMessage(388, msg, null);
        msg.recycle();
    }
}
// end WebTabItemGestureListener
