/*
 * Handles taps on a row's image part while the panel is selecting; any other tap, or a tap outside
 * selecting, does nothing.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.ImageView;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.BookmarkPanelItem;

final class PanelItemClickListener
    implements android.view.View.OnClickListener
{
    final BookmarkPanel panel;

    PanelItemClickListener(BookmarkPanel bookmarkpanel)
    {
        super();
        panel = bookmarkpanel;
    }

    @Override
    public final void onClick(View view)
    {
        if ((view instanceof ImageView) && view.getTag() != null)
        {
            int i = ((BookmarkPanelItem)view.getTag()).getId();
            if (panel.isSelecting())
            {
                // Key 212 carries the row id and key 81 the panel's data type. Navigable items go
                // out as command 9 and others as command 5, and the pooled message is recycled
                // after dispatch.
                Message2 message2 = Message2.obtain().put(212, Integer.valueOf(i)).put(81, Integer.valueOf(panel.dataType));
                if (panel.bookmarkModel.isNavigable(i))
                {
                    panel.commandListener.dispatch(9, message2);
                } else
                {
                    panel.commandListener.dispatch(5, message2);
                }
                message2.recycle();
                return;
            }
        }
    }
}
