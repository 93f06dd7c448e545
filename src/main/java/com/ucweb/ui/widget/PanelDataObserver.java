/*
 * Refreshes the bookmark panel when its data set changes or is invalidated. Both callbacks first
 * reload the tree list's adapter if the folder it shows is no longer valid, then let the panel
 * adapter recompute its views and visibility.
 */
package com.ucweb.ui.widget;

import android.database.DataSetObserver;

final class PanelDataObserver extends DataSetObserver
{
    final BookmarkPanel panel;

    PanelDataObserver(BookmarkPanel bookmarkpanel)
    {
        super();
        panel = bookmarkpanel;
    }

    // False when the folder shown by the tree list is no longer valid in the model.
    private boolean isSelectedPositionValid()
    {
        boolean flag;
        // No tree list, no shown key, or a key equal to the current folder all count as valid. Any
        // other folder is valid while the model reports a non-empty title for it, or when there is
        // no model at all.
        if (panel.treeListView != null && panel.treeListView.getAdapterData() != null)
        {
            int i = ((Integer)panel.treeListView.getAdapterData()).intValue();
            boolean flag1;
            if (BookmarkPanel.getCurrentFolderId(panel) != i && panel.bookmarkModel != null)
            {
                flag1 = panel.bookmarkModel.hasNonEmptyTitle(i);
            } else
            {
                flag1 = true;
            }
            flag = flag1;
        } else
        {
            flag = true;
        }
        return flag;
    }

    @Override
    public final void onChanged()
    {
        if (!isSelectedPositionValid())
        {
            panel.treeListView.refreshAdapter();
        }
        panel.adapter.notifyChanged();
    }

    @Override
    public final void onInvalidated()
    {
        if (!isSelectedPositionValid())
        {
            panel.treeListView.refreshAdapter();
        }
        panel.adapter.notifyChanged();
    }
}
