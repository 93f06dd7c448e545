/*
 * Moves the selection callback from the tracked row to the newly selected row, but only while the
 * list holds focus; unfocused selection changes are left to the focus listener.
 */
package com.ucweb.tv.videosearch;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectionListener implements AdapterView.OnItemSelectedListener {
	final SelectionTracker tracker;
	
	ItemSelectionListener(SelectionTracker t) {
		tracker = t;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		if (tracker.listView.isFocused()) {
			if (tracker.selectedItem != null) {
				tracker.selectedItem.onDeselected();
			}
			tracker.selectedItem = ((SelectionCallback) view);
			tracker.selectedItem.onSelected();
		}
	}
	
	@Override
	public final void onNothingSelected(AdapterView<?> adapterview) {
	}
}
