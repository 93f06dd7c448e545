/*
 * Switches the home page's focus mode. When the page gains focus it blocks its children and stops
 * being focusable. When it loses focus, children may take focus before the page, which becomes
 * focusable in touch mode.
 */
package com.ucweb.tv.ui.view;

import android.view.ViewGroup;

import com.ucweb.tv.ui.focus.FocusListener;

final class HomePageFocusListener implements FocusListener {
	final HomePageView view;

	HomePageFocusListener(HomePageView view) {
		this.view = view;
	}

	@Override
	public void onFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			this.view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			this.view.setFocusable(false);
		} else {
			this.view.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			this.view.setFocusableInTouchMode(true);
		}
	}
}
