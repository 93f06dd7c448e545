/*
 * Turns a click on a hot-word item into message 959 for the tab list's handler, carrying the
 * item's text under key 84.
 */
package com.ucweb.ui.searchbox;

import android.view.View;

import com.ucweb.core.Message2;

final class HotWordTabClickListener implements View.OnClickListener {
	final HotWordTabList tabList;

	HotWordTabClickListener(HotWordTabList list) {
		tabList = list;
	}

	public final void onClick(View view) {
		// The cast requires this listener to be set only on HotWordTabList$HotWordItem views; any
		// other view throws ClassCastException.
		HotWordTabList$HotWordItem item = (HotWordTabList$HotWordItem) view;
		Message2 message = Message2.obtain();
		message.put(84, item.getText());
		tabList.handler.handleMessage(
				959, message, null);
		message.recycle();
	}
}
