/*
 * Ties the action picker to list focus: losing focus hides it and clears the owner's current row,
 * and gaining focus shows it on the list's selected row.
 */
package com.ucweb.tv.ui.view;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class HistoryListFocusListener extends FocusChangeAdapter {
	final BrowseHistoryItemView view;

	HistoryListFocusListener(BrowseHistoryItemView view) {
		super();

		this.view = view;
	}

	@Override
	public final void onFocusLost(View v) {
		if (this.view.itemActions != null) {
			this.view.itemActions.hideActions();
			this.view.itemActions = null;
		}
	}

	@Override
	public final void onFocusGained(View v) {
		this.view.itemActions = (HistoryItemView) this.view.listView.getSelectedView();
		// getSelectedView returns null when nothing is selected, such as in an empty list, and
		// then no row is marked.
		if (this.view.itemActions != null) {
			this.view.itemActions.showActions();
			this.view.selectedIndex = 0;
		}
	}
}
