/*
 * Handles the IME Go action for a UrlInputView by hiding the soft keyboard and opening the typed
 * text as a URL.
 */
package com.ucweb.tv.ui.widget;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class UrlInputEditorListener implements TextView.OnEditorActionListener {
    final UrlInputView owner;

    UrlInputEditorListener(final UrlInputView _owner) {
        owner = _owner;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            // Unlike the click listener, this hides the keyboard before checking the text, so Go
            // on empty input still closes it.
            owner.hideSoftInput();
            final String url = owner.inputView.getText().toString();
            if (!TextUtils.isEmpty(url)) {
                owner.openUrl(url);
                return true;
            }
        }
        // Other actions and empty text return false, which leaves the event to the editor's
        // default handling.
        return false;
    }
}
