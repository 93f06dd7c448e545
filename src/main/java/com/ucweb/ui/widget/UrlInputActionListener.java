/*
 * Passes a click straight to UrlInputView.onOperClicked for the bound input view; the clicked view
 * itself is not used.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class UrlInputActionListener implements View.OnClickListener {

	UrlInputActionListener(final UrlInputView urlInputView) {
		this.view = urlInputView;
	}

	@Override
	public final void onClick(final View view) {
		UrlInputView.onOperClicked(this.view);
	}

	final UrlInputView view;
}
