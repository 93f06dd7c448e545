/*
 * Back click handler: it first asks the bookmark panel to return to its root, and only when
 * backToRoot returns false does it send command 481 to the widget's handler.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class HistoryClickListener
    implements android.view.View.OnClickListener
{
    final BookmarkHistoryWidget widget;

    HistoryClickListener(BookmarkHistoryWidget bookmarkhistorywidget)
    {
        super();
        widget = bookmarkhistorywidget;
    }

    @Override
    public final void onClick(View view)
    {
        if (!widget.bookmarkPanel.backToRoot())
        {
            widget.commandHandler.handleMessage(481, null, null);
        }
    }
}
