package com.ucweb.ui.widget;

import com.ucweb.model.Refreshable;

/**
 * Refreshable hook that rebuilds the personal center item list.
 */
final class UserCenterCallback implements Refreshable {

	UserCenterCallback(final UserPersonalCenterWidget userPersonalCenterWidget) {
		this.widget = userPersonalCenterWidget;
	}

	@Override
	public final void refresh() {
		this.widget.refreshItems();
	}

	final UserPersonalCenterWidget widget;
}
