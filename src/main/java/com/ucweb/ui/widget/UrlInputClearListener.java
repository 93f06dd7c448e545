/*
 * Passes a click to UrlInputView.onClearClicked for the bound input view, ignoring which view was
 * clicked.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class UrlInputClearListener implements View.OnClickListener {

	UrlInputClearListener(final UrlInputView urlInputView) {
		this.view = urlInputView;
	}

	@Override
	public final void onClick(final View view) {
		UrlInputView.onClearClicked(this.view);
	}

	final UrlInputView view;
}
