/*
 * Focus listener for the recommendation widget; both callbacks are empty, so focus changes trigger
 * nothing.
 */
package com.ucweb.tv.videosearch;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class RecommendFocusListener extends FocusChangeAdapter {
	final RecommendVideoWidget widget;

	RecommendFocusListener(RecommendVideoWidget rw) {
		widget = rw;
	}

	@Override
	public final void onFocusLost(View view) {
	}

	@Override
	public final void onFocusGained(View view) {
	}
}
