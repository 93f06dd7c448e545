/*
 * Sends message 50 to the search widget's listener when the view gains focus in touch mode; other
 * focus changes are ignored.
 */
package com.ucweb.tv.videosearch;

import android.view.View;

final class SearchFocusChangeListener implements View.OnFocusChangeListener {
	final VideoSearchWidget widget;

	SearchFocusChangeListener(VideoSearchWidget w) {
		widget = w;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (view.isInTouchMode() && hasFocus) {
			this.widget.listener.handleMessage(50, null, null);
		}
	}
}
