/*
 * On an item click, selects that position in the popup, shows its editor and then sends message
 * 934 to the popup's handler, in that order.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.AdapterView;

final class EditBookmarkItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	private final EditBookmarkPopupWidget widget;

    EditBookmarkItemClickListener(EditBookmarkPopupWidget editBookmarkPopupWidget) {
		widget = editBookmarkPopupWidget;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		widget.selectItem(position);
		widget.showEditor();
		widget.messageHandler.handleMessage(934, null, null);
    }
}
