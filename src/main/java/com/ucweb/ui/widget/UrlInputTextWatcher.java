/*
 * Reports the URL field's text to UrlInputView.onTextEdited once each edit is done; the
 * before-change and on-change callbacks do nothing.
 */
package com.ucweb.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class UrlInputTextWatcher implements TextWatcher {

	private UrlInputTextWatcher(final UrlInputView urlInputView) {
		this.view = urlInputView;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	UrlInputTextWatcher(final UrlInputView urlInputView, byte b) {
		this(urlInputView);
	}

	@Override
	public final void afterTextChanged(final Editable editable) {
		UrlInputView.onTextEdited(this.view, editable);
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count,
	        final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before,
	        final int count) {
	}

	final UrlInputView view;
}
