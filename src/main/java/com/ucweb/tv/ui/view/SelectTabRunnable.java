/*
 * Selects the tab at a fixed index on the home page's tab widget when run.
 */
package com.ucweb.tv.ui.view;

final class SelectTabRunnable implements Runnable {
	final HomePageView view;

	final int index;

	SelectTabRunnable(HomePageView view, int index) {
		this.view = view;
		this.index = index;
	}

	@Override
	public void run() {
		this.view.tabWidget.selectTab(this.index);
	}
}
