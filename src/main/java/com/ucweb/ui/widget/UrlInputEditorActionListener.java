/*
 * Forwards editor actions from the URL field to UrlInputView.onEditorAction.
 */
package com.ucweb.ui.widget;

import android.view.KeyEvent;
import android.widget.TextView;

final class UrlInputEditorActionListener implements TextView.OnEditorActionListener {

	UrlInputEditorActionListener(final UrlInputView urlInputView) {
		this.view = urlInputView;
	}

	@Override
	public final boolean onEditorAction(final TextView textView, final int actionId,
	        final KeyEvent event) {
		UrlInputView.onEditorAction(this.view, actionId, event);
		// Always reports the action as handled, so the TextView's default editor action handling
		// does not run.
		return true;
	}

	final UrlInputView view;
}
