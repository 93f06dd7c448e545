package com.ucweb.ui.widget;

final class UserCenterSyncTask implements Runnable {

	UserCenterSyncTask(final UserPersonalCenterWidget userPersonalCenterWidget) {
		this.widget = userPersonalCenterWidget;
	}

	@Override
	public final void run() {
		// Refreshes the sync state first, then requests an immediate bookmark sync.
		UserPersonalCenterWidget.refreshSyncState(this.widget);
		UserPersonalCenterWidget.sendSyncCommand(this.widget, "sync_bookmark_now");
	}

	final UserPersonalCenterWidget widget;
}
