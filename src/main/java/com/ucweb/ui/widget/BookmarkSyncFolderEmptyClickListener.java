/*
 * Forwards every click to the widget's command listener as message 957, with no payload and no
 * result message.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class BookmarkSyncFolderEmptyClickListener implements View.OnClickListener {
	final BookmarkSyncFolderEmptyWidget widget;

    BookmarkSyncFolderEmptyClickListener(BookmarkSyncFolderEmptyWidget bookmarkSyncFolderEmptyWidget) {
		widget = bookmarkSyncFolderEmptyWidget;
    }

    @Override
    public final void onClick(View v) {
		widget.commandListener.handleMessage(957, null, null);
    }
}
