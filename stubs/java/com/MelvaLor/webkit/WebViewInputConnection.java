// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

/** The soft keyboard's connection to the focused field; it edits a plain local buffer. */
class WebViewInputConnection extends BaseInputConnection {
    private EditTextType editTextType = EditTextType.INVALID;

    WebViewInputConnection(View view) {
        super(view, true);
    }

    EditTextType getEditTextType() {
        return editTextType;
    }

    double getTextSize() {
        return -1.0D;
    }

    void insertText(String text) {
        commitText(text, 1);
    }

    void setupEditorInfo(EditorInfo outAttrs) {
    }

    void updateSelection(int start, int end) {
        setSelection(start, end);
    }
}
