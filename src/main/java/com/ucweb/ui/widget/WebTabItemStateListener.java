/*
 * On each TabManager refresh, calls refreshTab on the owning item only when the tab's flag 22 is
 * set, its flag 4 is clear and the item's state is not 2. Otherwise the item is left untouched.
 */
package com.ucweb.ui.widget;

import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;

final class WebTabItemStateListener implements Refreshable
{
    final WebTabItem owner;

    WebTabItemStateListener(WebTabItem owner)
    {
        this.owner = owner;
    }

    @Override
    public final void refresh()
    {
        final TabManager model = TabManager.getInstance();
        if (!model.getBool(22, owner.tabId))
        {
            return;
        }
        if (model.getBool(4, owner.tabId)
                || owner.state == 2)
        {
            return;
        }
        owner.refreshTab();
    }
}
// end WebTabItemStateListener
