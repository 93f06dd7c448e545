/*
 * When run, asks the captured InputMethodManager to show the soft keyboard for the popup's title
 * input field. It passes 0, so no show flags are set.
 */
package com.ucweb.ui.widget;

import android.view.inputmethod.InputMethodManager;

final class EditBookmarkShowKeyboardRunnable implements Runnable {
	final EditBookmarkPopupWidget widget;
	final InputMethodManager manager;
    EditBookmarkShowKeyboardRunnable(EditBookmarkPopupWidget editBookmarkPopupWidget, InputMethodManager inputMethodManager) {
		widget = editBookmarkPopupWidget;
        manager = inputMethodManager;
    }

    @Override
    public final void run() {
		manager.showSoftInput(widget.titleInput, 0);
    }
}
