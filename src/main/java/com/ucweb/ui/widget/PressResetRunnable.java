/*
 * Runs after a double tap on a WebTabItem: it clears the item's pendingTask and sends message 384
 * to the item's host, carrying the tab id under key 104.
 */
package com.ucweb.ui.widget;

import com.ucweb.core.Message2;

final class PressResetRunnable implements Runnable
{
    final WebTabItemGestureListener owner;

    PressResetRunnable(WebTabItemGestureListener owner)
    {
        this.owner = owner;
    }//end <init>

    @Override
    public final void run()
    {
        // Cleared first, so WebTabItemGestureListener can post a new runnable on the next double
        // tap.
        owner.owner.pendingTask = null;
        Message2 msg = Message2.obtain().put(104, Integer.valueOf(owner.owner.tabId));
        owner.owner.host.handleMessage(384, msg, null);
        msg.recycle();
    }
}
//end PressResetRunnable
