/*
 * Handles clicks on download rows. The first click on a row makes it the page's current,
 * highlighted task; a click on the row that is already current runs the page's task action.
 */
package com.ucweb.tv.ui.widget;

import android.view.View;
import android.widget.AdapterView;

final class DownloadItemClickListener implements AdapterView.OnItemClickListener {

	final DownloadManagePage page;

	DownloadItemClickListener(DownloadManagePage page) {
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// Focus is requested first so that the isFocused check below can let the clicked row be
		// selected.
		if ( !this.page.listView.isFocused())
			this.page.listView.requestFocus();

		DownloadItemView localDownloadItemView = (DownloadItemView) view;
		if ((this.page.selectedIndex == position)
				&& (this.page.currentTask == localDownloadItemView)) {
			DownloadManagePage.handleTaskAction(this.page);
		} else {
			if (this.page.currentTask != null){
				this.page.currentTask.deselect();
			}
			if (this.page.listView.isFocused()) {
				localDownloadItemView.select();
				this.page.currentTask = localDownloadItemView;
				this.page.selectedIndex = position;
			}
		}
	}
}
