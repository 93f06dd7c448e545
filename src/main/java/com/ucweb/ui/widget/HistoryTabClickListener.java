/*
 * Click handler that switches the bookmark panel to data type 51, the other type the panel adapter
 * pairs with its empty sync widget.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class HistoryTabClickListener
    implements android.view.View.OnClickListener
{
    final BookmarkPanel panel;

    HistoryTabClickListener(BookmarkPanel bookmarkpanel)
    {
        super();
        panel = bookmarkpanel;
    }

    @Override
    public final void onClick(View view)
    {
        panel.setData(51);
    }
}
