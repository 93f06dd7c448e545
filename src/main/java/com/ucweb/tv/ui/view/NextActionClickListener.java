/*
 * Moves the history row's action picker one step right when its next arrow is clicked.
 */
package com.ucweb.tv.ui.view;

import android.view.View;

final class NextActionClickListener implements View.OnClickListener {
	final HistoryItemView item;

	NextActionClickListener(HistoryItemView item) {
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		this.item.selectNext();
	}
}
