/*
 * On refresh, redraws the menu's icons and then updates its item states.
 */
package com.ucweb.tv.ui.widget;

import com.ucweb.model.Refreshable;

final class MenuDismissListener implements Refreshable {

	final WebViewMenu menu;

	MenuDismissListener(WebViewMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void refresh() {
		this.menu.refreshIcons();
		this.menu.updateItemStates();
	}
}
