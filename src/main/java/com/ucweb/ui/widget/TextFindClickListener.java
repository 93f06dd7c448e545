/*
 * Turns clicks on the find bar's next, previous and cancel buttons into messages for the widget's
 * findListener.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.R;
import com.ucweb.core.Message2;

final class TextFindClickListener implements View.OnClickListener {

	TextFindClickListener(final TextFindWidget textFindWidget) {
		this.widget = textFindWidget;
	}

	@Override
	public final void onClick(final View view) {
		Message2 object = Message2.obtain();

		switch (view.getId()) {
		case R.id.text_find_next_btn:
			// Focus is cleared from the search input before searching; key 244 carries the
			// direction, true for next and false for previous.
			this.widget.searchInput.clearFocus();
			object.put(244, true);
			this.widget.findListener.handleMessage(1126, object, null);
			break;

		case R.id.text_find_pre_btn:
			this.widget.searchInput.clearFocus();
			object.put(244, false);
			this.widget.findListener.handleMessage(1127, object, null);
			break;

		case R.id.text_find_cancel_btn:
			this.widget.findListener.handleMessage(1128, null, null);
			break;
		}

		// A message is obtained on every click and recycled here, even for cancel or an unknown
		// id, which never use it.
		object.recycle();
	}

	private final TextFindWidget widget;
}
