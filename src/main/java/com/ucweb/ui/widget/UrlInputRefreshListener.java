/*
 * Passes a click to UrlInputView.onGoClicked for the bound input view, ignoring which view was
 * clicked.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class UrlInputRefreshListener implements View.OnClickListener {

	UrlInputRefreshListener(final UrlInputView urlInputView) {
		this.view = urlInputView;
	}

	@Override
	public final void onClick(final View view) {
		UrlInputView.onGoClicked(this.view);
	}

	final UrlInputView view;
}
