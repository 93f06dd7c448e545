/*
 * Forwards a click on a row's prev arrow to that row's showPrevAction.
 */
package com.ucweb.tv.ui.widget;

import android.view.View;

final class DownloadPrevClickListener implements View.OnClickListener {

	final DownloadItemView itemView;

	DownloadPrevClickListener(DownloadItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public final void onClick(View v) {
		this.itemView.showPrevAction();
	}
}
