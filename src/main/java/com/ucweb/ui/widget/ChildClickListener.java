/*
 * Opens a clicked history entry: the child at group i, index j of the widget's history adapter is
 * read as a HistorySource. If it has a URL, that URL goes under key 37 in a pooled Message2, which
 * is sent to the command handler as command 499 and then recycled.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.ExpandableListView;

import com.ucweb.core.Message2;
import com.ucweb.model.source.HistorySource;

final class ChildClickListener
    implements android.widget.ExpandableListView.OnChildClickListener
{
    final BookmarkHistoryWidget widget;

    ChildClickListener(BookmarkHistoryWidget bookmarkhistorywidget)
    {
        super();
        widget = bookmarkhistorywidget;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l)
    {
        HistorySource historysource = (HistorySource)widget.historyAdapter.getChild(i, j);
        if (historysource.getUrl() != null)
        {
            Message2 message2 = Message2.obtain();
            message2.put(37, historysource.getUrl());
            widget.commandHandler.handleMessage(499, message2, null);
            message2.recycle();
        }
        // The click counts as handled even when the entry has no URL.
        return true;
    }
}
