/*
 * Any click on a tab item sends message 392 to the item's host, with the tab id under key 104, the
 * key the other tab listeners also use for tab ids.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.core.Message2;

final class WebTabItemClickListener implements View.OnClickListener
{
    final WebTabItem owner;

    WebTabItemClickListener(WebTabItem owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        Message2 msg = Message2.obtain().put(104, Integer.valueOf(owner.tabId));
        owner.host.handleMessage(392, msg, null);
        msg.recycle();
    }
}
// end WebTabItemClickListener
