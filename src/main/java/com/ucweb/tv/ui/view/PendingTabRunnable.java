/*
 * Wraps HomePageView.applyPendingTab for one view so it can run as a Runnable.
 */
package com.ucweb.tv.ui.view;

final class PendingTabRunnable implements Runnable {
	final HomePageView view;

	PendingTabRunnable(HomePageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		HomePageView.applyPendingTab(this.view);
	}
}
