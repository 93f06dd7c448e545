/*
 * Transition callback that completes a pending removal in WebTabList; it acts only when
 * suppressNext is set. If no animation is running and a pending item exists, the item is
 * deselected, detached and dropped, the tabs are laid out again, and the total width is sent as
 * message 819. finishRemoval and updateScrollState then run whether or not an item was removed.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class WebTabListShowListener extends TransitionListener
{
    final WebTabList owner;

    WebTabListShowListener(WebTabList owner)
    {
        this.owner = owner;
    }//end <init>

    @Override
    public final void onStateChanged(Transition transition, boolean r)
    {
        if (owner.suppressNext)
        {
            if (!owner.animating && owner.pendingItem != null)
            {
                owner.pendingItem.setSelected(false);
                FluxViewAnimator.removeFromParent((View) owner.pendingItem);
                WebTabList.removePendingItem(owner);
                // The width is read only after the item is detached and the tabs are laid out
                // again.
                owner.relayoutTabs();
                Message2 msg = Message2.obtain();
                msg.put(74, Integer.valueOf(owner.getTotalWidth(false))).put(323, Boolean.valueOf(true));
                owner.messageHandler.handleMessage(819, msg, null);
                msg.recycle();
            }
            owner.finishRemoval();
            WebTabList.updateScrollState(owner);
        }
    }//end onStateChanged()
}
//end WebTabListShowListener
