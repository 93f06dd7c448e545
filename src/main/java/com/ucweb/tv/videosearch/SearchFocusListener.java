/*
 * Focus listener with empty callbacks, which the search widget sets on its back button.
 */
package com.ucweb.tv.videosearch;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class SearchFocusListener extends FocusChangeAdapter {
	final VideoSearchWidget widget;

	SearchFocusListener(VideoSearchWidget w) {
		widget = w;
	}

	@Override
	public final void onFocusLost(View view) {
	}

	@Override
	public final void onFocusGained(View view) {
	}
}
