package com.ucweb.ui.widget;

final class UserCenterSyncTask implements Runnable {

	UserCenterSyncTask(final UserPersonalCenterWidget userPersonalCenterWidget) {
		this.widget = userPersonalCenterWidget;
	}

	@Override
	public final void run() {
		// Resets the sync state to idle, then shows the "sync now" row again.
		this.widget.bookmarkSyncState = 1;
		this.widget.replaceSyncItem("sync_bookmark_now", true);
	}

	final UserPersonalCenterWidget widget;
}
