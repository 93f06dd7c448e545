/*
 * Click handler that switches the bookmark panel to data type 48, one of the two types the panel
 * adapter pairs with its empty sync widget.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class FolderTabClickListener
    implements android.view.View.OnClickListener
{
    final BookmarkPanel panel;

    FolderTabClickListener(BookmarkPanel bookmarkpanel)
    {
        super();
        panel = bookmarkpanel;
    }

    @Override
    public final void onClick(View view)
    {
        panel.setData(48);
    }
}
