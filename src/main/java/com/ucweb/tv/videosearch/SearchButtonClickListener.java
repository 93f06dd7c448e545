/*
 * A click sends message 50, with no arguments, to the search widget's listener.
 */
package com.ucweb.tv.videosearch;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {
	final VideoSearchWidget widget;

	SearchButtonClickListener(VideoSearchWidget w) {
		widget = w;
	}

	@Override
	public final void onClick(View view) {
		this.widget.listener.handleMessage(50, null, null);
	}
}
