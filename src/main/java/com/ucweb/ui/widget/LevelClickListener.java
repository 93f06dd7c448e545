/*
 * Crumb click callback: it makes the clicked level's key current on the tree list's adapter,
 * passing true as the first argument.
 */
package com.ucweb.ui.widget;

final class LevelClickListener
    implements Callback
{
    final BookmarkPanelAdapter adapter;

    LevelClickListener(BookmarkPanelAdapter bookmarkpaneladapter)
    {
        super();
        adapter = bookmarkpaneladapter;
    }

    @Override
    public final void accept(Object obj)
    {
        adapter.panel.treeListView.adapter.setCurrent(true, obj);
    }
}
