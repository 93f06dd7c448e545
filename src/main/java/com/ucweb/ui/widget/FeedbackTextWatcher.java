/*
 * Calls FeedbackWidget.checkInput for its widget on each onTextChanged, so input is rechecked as
 * the user types. The before and after callbacks are empty.
 */
package com.ucweb.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedbackTextWatcher implements TextWatcher {
	final FeedbackWidget widget;

    FeedbackTextWatcher(FeedbackWidget feedbackWidget) {
		widget = feedbackWidget;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
		FeedbackWidget.checkInput(widget);
    }
}
