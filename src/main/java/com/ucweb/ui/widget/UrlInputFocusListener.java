/*
 * Passes focus gains and losses of the URL field to UrlInputView.onFocusChanged.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class UrlInputFocusListener implements View.OnFocusChangeListener {

	private UrlInputFocusListener(final UrlInputView urlInputView) {
		this.view = urlInputView;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	UrlInputFocusListener(final UrlInputView urlInputView, byte b) {
		this(urlInputView);
	}

	@Override
	public final void onFocusChange(final View view, final boolean focus) {
		UrlInputView.onFocusChanged(this.view, focus);
	}

	final UrlInputView view;
}
