/*
 * Sends message 380 with the clicked tab's id under key 104 to the list's handler.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.core.Message2;

final class WebTabListItemClickListener implements View.OnClickListener
{
    final WebTabList owner;

    WebTabListItemClickListener(WebTabList owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        // Must only be attached to WebTabItem views; any other view fails the cast.
        int tabId = ((WebTabItem) view).getTabId();
        Message2 msg = Message2.obtain().put(104, Integer.valueOf(tabId));
        owner.messageHandler.handleMessage(380, msg, null);
        msg.recycle();
    }
}
//end WebTabListItemClickListener
