/*
 * Runnable that opens the soft keyboard for the find widget's search input, using the input method
 * manager the widget gets for that view.
 */
package com.ucweb.ui.widget;

import android.view.inputmethod.InputMethodManager;

final class TextFindShowKeyboardTask implements Runnable {

	TextFindShowKeyboardTask(final TextFindWidget widget) {
		this.widget = widget;
	}

	@Override
	public final void run() {
		InputMethodManager imm = TextFindWidget.getInputMethodManager(this.widget.searchInput);
		imm.showSoftInput(this.widget.searchInput, 0);
	}

	private final TextFindWidget widget;
}
