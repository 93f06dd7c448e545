/*
 * On each change of the search text, sends the query to findListener and shows the returned hit
 * count in the title.
 */
package com.ucweb.ui.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;

final class TextFindTextWatcher implements TextWatcher {

	TextFindTextWatcher(final TextFindWidget textFindWidget) {
		this.widget = textFindWidget;
	}

	@Override
	public final void afterTextChanged(final Editable editable) {
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count,
	        final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before,
	        final int count) {
		// arg1 carries the query under key 84; arg2 is passed empty and is read back afterwards
		// for the result.
		Message2 arg1 = Message2.obtain().put(84, s.toString());
		Message2 arg2 = Message2.obtain();
		this.widget.findListener.handleMessage(1129, arg1, arg2);

		// Empty text clears the title instead of showing a count of 0.
		if (TextUtils.isEmpty(s)) {
			this.widget.titleText.setText("");
		} else {
			// Key 78 holds the hit count and defaults to 0 when absent; with the fallback
			// template, 3 hits show as "total 3 items".
			int count2 = (Integer) Message2.get(arg2, 78, Integer.valueOf(0));
			this.widget.titleText.setText(ResourceManager.getInstance().getString("find_hit", "total $COUNT$ items")
			        .replace("$COUNT$", count2 + ""));
		}
		
		arg1.recycle();
		arg2.recycle();
	}

	private final TextFindWidget widget;
}
