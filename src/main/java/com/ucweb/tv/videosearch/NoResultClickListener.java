/*
 * Sends message 53, with no arguments, to the no-result widget's callback whenever its view is
 * clicked.
 */
package com.ucweb.tv.videosearch;

import android.view.View;

final class NoResultClickListener implements View.OnClickListener {
	final VideoNoSearchResultWidget widget;

	NoResultClickListener(VideoNoSearchResultWidget w) {
		widget = w;
	}

	@Override
	public final void onClick(View view) {
		widget.callback.handleMessage(53, null, null);
	}
}
