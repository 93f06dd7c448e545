/*
 * Sends message 626, with no bundles, to the owning prompt view's listener on each text change;
 * the before and after callbacks do nothing.
 */
package com.ucweb.ui.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;

final class PromptTextWatcher implements TextWatcher {
    final DialogSimplePromptContentView owner;

    PromptTextWatcher(DialogSimplePromptContentView owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable inputText) {

    }

    @Override
    public final void beforeTextChanged(CharSequence inputText, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // With no listener set, the change is ignored.
        if (owner.listener != null) {
            owner.listener.handleMessage(626, null, null);
        }
    }
}
