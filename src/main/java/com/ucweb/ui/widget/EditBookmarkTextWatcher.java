/*
 * Watches the popup's edit fields and, on each change, recomputes whether all of them hold
 * non-blank text. The result goes into the widget's ready flag, and then message 933 tells the
 * widget's handler to react. Fields count only after they are registered through addEditText.
 * While suppressed is true, changes are ignored entirely.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.LinkedList;
import java.util.List;

public final class EditBookmarkTextWatcher implements TextWatcher {
	private final EditBookmarkPopupWidget widget;
    List<EditText> editTexts;
    boolean suppressed;
    Context context;

    public EditBookmarkTextWatcher(EditBookmarkPopupWidget editBookmarkPopupWidget, Context context) {
		widget = editBookmarkPopupWidget;
        this.editTexts = new LinkedList<>();
        this.context = null;
        this.suppressed = false;
        this.context = context;
    }

    public final void addEditText(EditText editText) {
        this.editTexts.add(editText);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!this.suppressed) {
			// Starts true, so with no registered fields ready stays true.
			widget.ready = true;
            for (EditText editText : this.editTexts) {
				// Trimming first means a field holding only spaces counts as empty and clears
				// ready.
				if (editText.getText().toString().trim().length() <= 0) {
					widget.ready = false;
                }
            }
			widget.messageHandler.handleMessage(933, null, null);
        }
    }
}
