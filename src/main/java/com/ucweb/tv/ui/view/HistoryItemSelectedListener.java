/*
 * Moves the action picker as the list selection changes: the old row's picker is hidden, and while
 * the list has focus the new row's picker is shown and stored as the owner's current row and
 * index.
 */
package com.ucweb.tv.ui.view;

import android.view.View;
import android.widget.AdapterView;

final class HistoryItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final BrowseHistoryItemView view;

	HistoryItemSelectedListener(BrowseHistoryItemView view) {
		this.view = view;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		final HistoryItemView item = (HistoryItemView) view;

		// Reselecting the current row is skipped, so showActions does not reset its chosen action
		// back to open.
		if (item != this.view.itemActions || position != this.view.selectedIndex) {
			if (this.view.itemActions != null) {
				this.view.itemActions.hideActions();
			}

			if (this.view.listView.isFocused()) {
				item.showActions();
				this.view.itemActions = item;
				this.view.selectedIndex = position;
			}
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		// do nothing.
	}
}
