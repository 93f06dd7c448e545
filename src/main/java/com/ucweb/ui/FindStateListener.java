/*
 * Registered with TabManager by TextFindController. On refresh it sends 1125 through the
 * controller's listener. It then calls show(false) when bool 31 is set and bool 8 is clear, and
 * hide() otherwise; each of those acts only in its allowed states.
 */
package com.ucweb.ui;

import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;

final class FindStateListener
    implements Refreshable
{

    @Override
    public final void refresh()
    {
        owner.listener.handleMessage(1125, null, null);
        if(TabManager.getInstance().getBool(31) && !TabManager.getInstance().getBool(8))
        {
            owner.show(false);
            return;
        } else
        {
            owner.hide();
            return;
        }
    }

    FindStateListener(TextFindController textfindcontroller)
    {
        super();
        owner = textfindcontroller;
    }

    final TextFindController owner;
}
