package com.ucweb.ui.widget;

import com.ucweb.model.Refreshable;

final class UserCenterSyncCallback implements Refreshable {

	UserCenterSyncCallback(final UserPersonalCenterWidget userPersonalCenterWidget) {
		this.widget = userPersonalCenterWidget;
	}

	@Override
	public final void refresh() {
		// Texts are refreshed first, then the sync status display is updated.
		this.widget.refresh();
		this.widget.onSyncStateChanged();
	}

	final UserPersonalCenterWidget widget;
}
