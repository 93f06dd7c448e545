/*
 * On each click, sends message 850 with no payload to the popup's message handler.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class EditBookmarkClickListener implements View.OnClickListener {
	private final EditBookmarkPopupWidget widget;

    EditBookmarkClickListener(EditBookmarkPopupWidget editBookmarkPopupWidget) {
		widget = editBookmarkPopupWidget;
    }

    @Override
    public final void onClick(View v) {
		widget.messageHandler.handleMessage(850, null, null);
    }
}
