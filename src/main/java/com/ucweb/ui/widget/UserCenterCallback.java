package com.ucweb.ui.widget;

import com.ucweb.model.Refreshable;

/**
 * Refreshable hook that refreshes the personal center texts.
 */
final class UserCenterCallback implements Refreshable {

	UserCenterCallback(final UserPersonalCenterWidget userPersonalCenterWidget) {
		this.widget = userPersonalCenterWidget;
	}

	@Override
	public final void refresh() {
		this.widget.refresh();
	}

	final UserPersonalCenterWidget widget;
}
