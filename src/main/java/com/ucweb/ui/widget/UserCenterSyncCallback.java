package com.ucweb.ui.widget;

import com.ucweb.model.Refreshable;

final class UserCenterSyncCallback implements Refreshable {

	UserCenterSyncCallback(final UserPersonalCenterWidget userPersonalCenterWidget) {
		this.widget = userPersonalCenterWidget;
	}

	@Override
	public final void refresh() {
		// Items are rebuilt first, then the sync status display is updated.
		this.widget.refreshItems();
		UserPersonalCenterWidget.updateSyncStatus(this.widget);
	}

	final UserPersonalCenterWidget widget;
}
