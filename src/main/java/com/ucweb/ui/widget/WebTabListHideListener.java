/*
 * Transition callback that finishes a removal step for WebTabList. With suppressNext set, it
 * either resets the pending item and updates the scroll state (while animating), or sends the
 * total width as message 819 and calls finishRemoval. Without suppressNext, only the pending item
 * is reset. Message 1053 is sent in every case.
 */
package com.ucweb.ui.widget;

import com.ucweb.core.Message2;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class WebTabListHideListener extends TransitionListener
{
    final WebTabList owner;

    WebTabListHideListener(WebTabList owner)
    {
        this.owner = owner;
    }//end <init>

    @Override
    public final void onStateChanged(Transition transition, boolean r)
    {
        if (owner.suppressNext)
        {
            if (owner.animating)
            {
                WebTabList.resetPendingItem(owner);
                WebTabList.updateScrollState(owner);
            } else
            {
                Message2 msg = Message2.obtain();
                // The width is measured with getTotalWidth(false) before finishRemoval runs.
                msg.put(74, Integer.valueOf(owner.getTotalWidth(false))).put(323, Boolean.valueOf(true));
                owner.messageHandler.handleMessage(819, msg, null);
                msg.recycle();
                owner.finishRemoval();
            }
        } else
        {
            WebTabList.resetPendingItem(owner);
        }
        owner.messageHandler.handleMessage(1053, null, null);
    }//end onStateChanged()
}
//end WebTabListHideListener
