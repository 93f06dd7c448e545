/*
 * Moves the history row's action picker one step left when its previous arrow is clicked.
 */
package com.ucweb.tv.ui.view;

import android.view.View;

final class PreviousActionClickListener implements View.OnClickListener {
	final HistoryItemView item;

	PreviousActionClickListener(HistoryItemView item) {
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		this.item.selectPrevious();
	}
}
