/*
 * Highlights menu entries as focus moves. Item views show or clear their own selected look, while
 * a non-item view tagged 0 drives the home button's look instead. Gaining focus also opens or
 * closes the multi-window list.
 */
package com.ucweb.tv.ui.widget;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class MenuFocusListener extends FocusChangeAdapter {

	final WebViewMenu menu;

	MenuFocusListener(WebViewMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onFocusGained(View view) {
		// A focused view that is not an item view must carry an Integer tag, since the tag is
		// unboxed; tags other than 0 do nothing.
		if ((view instanceof WebViewMenuItemView)) {
			((WebViewMenuItemView)view).showSelected();
			// Tag 6 opens the multi-window list on the current tab; any other item closes it.
			if (((Integer)view.getTag()).intValue() == 6) {
				WebViewMenu.showMultiWindow(this.menu);
				WebViewMenu.syncCurrentTab(this.menu);
			} else
				WebViewMenu.hideMultiWindow(this.menu);
		} else if (((Integer)view.getTag()).intValue() == 0) {
			this.menu.homeButton.showSelected();
			WebViewMenu.hideMultiWindow(this.menu);
		}
	}

	@Override
	public final void onFocusLost(View view) {
		if ((view instanceof WebViewMenuItemView))
			((WebViewMenuItemView)view).clearSelected();
		else if (((Integer)view.getTag()).intValue() == 0)
			this.menu.homeButton.clearSelected();
	}
}
