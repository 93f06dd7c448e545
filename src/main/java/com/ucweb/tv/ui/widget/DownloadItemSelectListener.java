/*
 * Keeps the page's current row and selected index in step with the list's selected item,
 * deselecting the old row and selecting the new one.
 */
package com.ucweb.tv.ui.widget;

import android.view.View;
import android.widget.AdapterView;

final class DownloadItemSelectListener implements AdapterView.OnItemSelectedListener {

	final DownloadManagePage page;

	DownloadItemSelectListener(DownloadManagePage page) {
		this.page = page;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent,
			View view, int position, long id) {
		DownloadItemView localDownloadItemView = (DownloadItemView) view;
		if ((this.page.selectedIndex != position)
				|| (this.page.currentTask != localDownloadItemView)) {
			if (this.page.currentTask != null)
				this.page.currentTask.deselect();
			// Unlike the click listener, this never requests focus. While the list is unfocused,
			// the old row is only deselected and the page's row and index are left unchanged.
			if (this.page.listView.isFocused()){
				localDownloadItemView.select();
				this.page.currentTask = localDownloadItemView;
				this.page.selectedIndex = position;
			}
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
