/*
 * Sends a clicked hot-search row's title to the widget's callback as message 37, under key 13.
 * Rows with a null item or a null title send nothing.
 */
package com.ucweb.tv.videosearch;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.core.Message2;

final class HotResultClickListener implements AdapterView.OnItemClickListener {
	final HotVideoSearchResultWidget widget;

	HotResultClickListener(HotVideoSearchResultWidget w) {
		widget = w;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		SearchItem item = (SearchItem) ((TVVideoSearchResultAdapter) adapterview.getAdapter()).getItem(position);
		if (item != null && item.title != null) {
			Message2 arg = Message2.obtain();
			arg.put(13, (item.title));
			this.widget.callback.handleMessage(37, arg, null);
			// Recycled as soon as handleMessage returns, so the receiver reads the title only
			// within that call.
			arg.recycle();
		}
	}
}
