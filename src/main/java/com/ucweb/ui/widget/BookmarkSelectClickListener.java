/*
 * On click, reads the Boolean stored as the label's tag and sends it under key 77 in message 778
 * to the popup's command listener.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.core.Message2;

final class BookmarkSelectClickListener implements View.OnClickListener {
	final BookmarkSelectPopupWidget widget;

    BookmarkSelectClickListener(BookmarkSelectPopupWidget bookmarkSelectPopupWidget) {
		widget = bookmarkSelectPopupWidget;
    }

    @Override
    public final void onClick(View view) {
		// The tag must already hold a Boolean; a missing tag makes the unboxing throw.
		boolean isChecked = ((Boolean) widget.label.getTag()).booleanValue();
        Message2 message2 = Message2.obtain().put(77, Boolean.valueOf(isChecked));
		widget.commandListener.handleMessage(778, message2, null);
    }
}
