/*
 * Click handler that sends command 951, with the panel's current data type under key 81, to the
 * widget's handler and then recycles the pooled message.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.core.Message2;

final class SyncClickListener
    implements android.view.View.OnClickListener
{
    final BookmarkHistoryWidget widget;

    SyncClickListener(BookmarkHistoryWidget bookmarkhistorywidget)
    {
        super();
        widget = bookmarkhistorywidget;
    }

    @Override
    public final void onClick(View view)
    {
        Message2 message2 = Message2.obtain().put(81, Integer.valueOf(widget.bookmarkPanel.getDataType()));
        widget.commandHandler.handleMessage(951, message2, null);
        message2.recycle();
    }
}
