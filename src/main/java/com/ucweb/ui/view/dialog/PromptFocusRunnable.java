/*
 * Selects all text of the owner's first input when its selection end is zero or less, then shows
 * the soft keyboard for that input.
 */
package com.ucweb.ui.view.dialog;

import android.view.View;

import com.ucweb.util.KeyboardUtils;

final class PromptFocusRunnable implements Runnable {
    final DialogSimplePromptContentView owner;

    PromptFocusRunnable(DialogSimplePromptContentView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.inputs.get(0).getSelectionEnd() <= 0) {
            owner.inputs.get(0).selectAll();
        }
        KeyboardUtils.showKeyboard((View) owner.inputs.get(0));
    }
}
