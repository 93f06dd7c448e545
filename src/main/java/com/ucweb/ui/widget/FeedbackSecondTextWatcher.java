/*
 * Reruns FeedbackWidget.checkInput on every text change of the field it watches, as
 * FeedbackTextWatcher does, so either field retriggers validation. The before and after hooks do
 * nothing.
 */
package com.ucweb.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedbackSecondTextWatcher implements TextWatcher {
	final FeedbackWidget widget;

    FeedbackSecondTextWatcher(FeedbackWidget feedbackWidget) {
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
