/*
 * Turns a selected history child into command 542. The widget's last touch-down point and history
 * list go with the entry into a DownloadTask under key 194, and the panel's data type goes under
 * key 81. The pooled message is recycled after the handler returns.
 */
package com.ucweb.ui.widget;

import android.graphics.PointF;

import com.ucweb.core.Message2;
import com.ucweb.model.source.HistorySource;
import com.ucweb.util.DownloadTask;

final class ItemSelectionListener
    implements OnChildSelectedListener
{
    final BookmarkHistoryWidget widget;

    ItemSelectionListener(BookmarkHistoryWidget bookmarkhistorywidget)
    {
        super();
        widget = bookmarkhistorywidget;
    }

    @Override
    public final void onChildSelected(HistorySource historysource)
    {
        PointF pointf = widget.touchListener.getDownPoint();
        DownloadTask task = new DownloadTask(widget.historyList, pointf.x, pointf.y, historysource);
        Message2 message2 = Message2.obtain();
        message2.put(194, task);
        message2.put(81, Integer.valueOf(widget.bookmarkPanel.getDataType()));
        widget.commandHandler.handleMessage(542, message2, null);
        message2.recycle();
    }
}
