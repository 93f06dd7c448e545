/*
 * Forwards a click on a row's next arrow to that row's showNextAction.
 */
package com.ucweb.tv.ui.widget;

import android.view.View;

final class DownloadNextClickListener implements View.OnClickListener {

	final DownloadItemView itemView;

	DownloadNextClickListener(DownloadItemView view) {
		this.itemView = view;
	}

	@Override
	public final void onClick(View view) {
		this.itemView.showNextAction();
	}
}
