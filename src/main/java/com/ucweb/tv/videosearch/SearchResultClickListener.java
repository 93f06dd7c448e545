/*
 * On a result click, pulls focus back to the result list. It then sends message 54 to the widget's
 * callback, with the item's url under key 37 and its position under key 92.
 */
package com.ucweb.tv.videosearch;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.core.Message2;

final class SearchResultClickListener implements AdapterView.OnItemClickListener {
	final VideoSearchResultWidget widget;

	SearchResultClickListener(VideoSearchResultWidget w) {
		widget = w;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		widget.listView.requestFocus();
		SearchItem item = (SearchItem) ((TVVideoSearchResultAdapter) adapterview.getAdapter()).getItem(position);
		if (item != null && item.url != null) {
			Message2 args = Message2.obtain();
			args.put(37, (item.url));
			// Position is reported from 1, so the first row sends 1.
			args.put(92, (position + 1));
			this.widget.callback.handleMessage(54, args, null);
			args.recycle();
		}
	}
}
