/*
 * When the list gains focus, selects the list's current row as the page's task. When focus is
 * lost, deselects it and moves the list selection back to the first row.
 */
package com.ucweb.tv.ui.widget;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class DownloadListFocusListener extends FocusChangeAdapter {

	final DownloadManagePage page;

	DownloadListFocusListener(DownloadManagePage page) {
		this.page = page;
	}

	@Override
	public final void onFocusLost(View view) {
		this.page.listView.setSelection(0);
		if (this.page.currentTask != null){
			this.page.currentTask.deselect();
		}
	}

	@Override
	public final void onFocusGained(View view) {
		this.page.currentTask = ((DownloadItemView) this.page.listView
				.getSelectedView());
		if (this.page.currentTask != null) {
			this.page.currentTask.select();
			this.page.selectedIndex = 0;
		}
	}
}
