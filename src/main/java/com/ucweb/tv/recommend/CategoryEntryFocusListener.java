/*
 * Reports focus gained to the panel's parent as command 7, raises the focused view above its
 * siblings and toggles its highlight either way.
 */
package com.ucweb.tv.recommend;

import android.view.View;

final class CategoryEntryFocusListener implements View.OnFocusChangeListener {
	CategoryEntryFocusListener(CategoryEntryPanel parent) {
		panel = parent;
	}

	final CategoryEntryPanel panel;

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			panel.parent.handleMessage(7, null,
					null);
			v.bringToFront();
		}
		((CategoryEntryView) v).setFocusedState(hasFocus);
	}
}
