/*
 * Handles a click on a history list row: a second click on the row that already shows its action
 * picker runs the chosen action, while a click on any other row hides the old picker and moves it
 * to the clicked row.
 */
package com.ucweb.tv.ui.view;

import android.view.View;
import android.widget.AdapterView;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final BrowseHistoryItemView view;

	HistoryItemClickListener(BrowseHistoryItemView view) {
		this.view = view;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Focus is requested first because the else branch shows actions only while the list holds
		// focus.
		if (!this.view.listView.isFocused()) {
			this.view.listView.requestFocus();
		}

		final HistoryItemView item = (HistoryItemView) view;
		// Both view and position must match, since a recycled row view can stand for a different
		// position.
		if (item == this.view.itemActions && position == this.view.selectedIndex) {

			this.view.performSelectedAction();

		} else {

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
}
