/*
 * Keeps a UrlInputView's Go control enabled only while its input text is non-empty, checking again
 * after every edit.
 */
package com.ucweb.tv.ui.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class UrlInputTextWatcher implements TextWatcher {
    final UrlInputView owner;

    UrlInputTextWatcher(final UrlInputView _owner) {
        owner = _owner;
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before,
            final int count) {
        // Do nothing.
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after) {
        // Do nothing.
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        // Reads owner.inputView rather than the Editable argument; only this callback acts,
        // because the other two are empty.
        final String url = owner.inputView.getText().toString();
        owner.setGoEnabled(!TextUtils.isEmpty(url));
    }
}
