/*
 * Applies a drag reorder in the bookmark panel. The two list positions are turned into child ids
 * within the folder on screen and passed to the model's updateItemValue, and returning true tells
 * the list the swap was made.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.view.IndexSwapListener;

final class PositionMoveListener
    implements IndexSwapListener
{
    final BookmarkPanel panel;

    PositionMoveListener(BookmarkPanel bookmarkpanel)
    {
        super();
        panel = bookmarkpanel;
    }

    @Override
    public final boolean canSwap(int i, int j)
    {
        int l = BookmarkPanel.getCurrentFolderId(panel);
        int k;
        if (panel.treeListView.getAdapterData() != null)
        {
            // inside a sub folder the first row is the crumb header
            l = ((Integer)panel.treeListView.getAdapterData()).intValue();
            k = i - 1;
            i = j - 1;
        } else
        {
            k = i;
            i = j;
        }
        // A move onto or from the crumb row gives index -1 and is refused; for example, in a sub
        // folder rows 0 and 3 map to -1 and 2.
        if (k >= 0 && i >= 0)
        {
            j = panel.bookmarkModel.getChildId(l, k);
            k = panel.bookmarkModel.getChildId(l, i);
            panel.bookmarkModel.updateItemValue(j, k);
            return true;
        } else
        {
            return false;
        }
    }
}
