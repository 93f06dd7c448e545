/*
 * Mirrors the list view's focus onto its selected row. Losing focus tells that row it is
 * deselected; gaining focus records the row in the tracker and tells it it is selected.
 */
package com.ucweb.tv.videosearch;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class ItemFocusListener extends FocusChangeAdapter {
	final SelectionTracker tracker;
	
	ItemFocusListener(SelectionTracker t) {
		tracker = t;
	}
	
	@Override
	public final void onFocusLost(View view) {
		// The selected row view must implement SelectionCallback, or the cast throws.
		SelectionCallback selectedView = (SelectionCallback) tracker.listView.getSelectedView();
		if (selectedView != null) {
			selectedView.onDeselected();
		}
	}
	
	@Override
	public final void onFocusGained(View view) {
		SelectionCallback selectedView = (SelectionCallback) tracker.listView.getSelectedView();
		if (selectedView != null) {
			tracker.selectedItem = selectedView;
			selectedView.onSelected();
		}
	}
}
