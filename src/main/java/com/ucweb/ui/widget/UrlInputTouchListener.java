/*
 * Lets the tracker see every touch on the URL field, then lets the navibar decide whether the
 * touch is consumed.
 */
package com.ucweb.ui.widget;

import android.view.MotionEvent;
import android.view.View;

final class UrlInputTouchListener implements View.OnTouchListener {

	UrlInputTouchListener(final UrlInputView urlInputView) {
		this.view = urlInputView;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		// The tracker runs first so that the long-click handler can read this press's down point.
		this.view.tracker.onTouch(view, event);
		return this.view.navibar.onTouch(view, event);
	}

	final UrlInputView view;
}
