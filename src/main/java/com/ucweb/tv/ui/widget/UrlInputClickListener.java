/*
 * Click listener for a UrlInputView: if the input text is non-empty, it hides the soft keyboard
 * and then opens the text as a URL; empty text does nothing.
 */
package com.ucweb.tv.ui.widget;

import android.text.TextUtils;
import android.view.View;

final class UrlInputClickListener implements View.OnClickListener {
    final UrlInputView owner;

    UrlInputClickListener(final UrlInputView _owner) {
        owner = _owner;
    }

    @Override
    public final void onClick(final View v) {
        final String url = owner.inputView.getText().toString();
        if (!TextUtils.isEmpty(url)) {
            owner.hideSoftInput();
            owner.openUrl(url);
        }
    }
}
