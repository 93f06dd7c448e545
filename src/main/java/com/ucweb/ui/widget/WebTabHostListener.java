/*
 * Brings WebTabHost in line with TabManager on each refresh. It first passes on the active tab id,
 * then walks every held container. Tabs whose flag 22 is false are reported as closed. For tabs
 * with flag 22 set and value 15 equal to 1, an attached container makes the host show its home
 * page, and a non-blank container is destroyed.
 */
package com.ucweb.ui.widget;

import android.util.SparseArray;

import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;
import com.ucweb.ui.view.WebContainer;

final class WebTabHostListener implements Refreshable
{
    final WebTabHost owner;

    WebTabHostListener(WebTabHost owner)
    {
        this.owner = owner;
    }

    @Override
    public final void refresh()
    {
        final TabManager model = TabManager.getInstance();
        owner.onActiveTabChanged(model.getInt(11));

        final SparseArray containers = owner.containers;
        // Walking from the last index down keeps the lower indices valid if onTabClosed removes
        // the current entry.
        for (int i = containers.size() - 1; i >= 0; --i)
        {
            final int tabId = containers.keyAt(i);
            if (model.getBool(22, tabId))
            {
                if (model.getInt(15, tabId) == 1)
                {
                    WebContainer webContainer = (WebContainer) containers.valueAt(i);
                    if (webContainer.getParent() != null)
                    {
                        // showHomePage runs before destroy, while the container is still intact.
                        owner.showHomePage();
                    }
                    if (!webContainer.isBlank())
                    {
                        webContainer.destroy();
                    }
                }
            } else
            {
                owner.onTabClosed(tabId);
            }
        }
    }

}
// end WebTabHostListener
