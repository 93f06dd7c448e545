/*
 * Handles a tap on a saved-video row according to the adapter's selectionMode. Any mode other than
 * 0 or 1 ignores the tap.
 */
package com.ucweb.model.adapter;

import android.view.View;

import com.ucweb.core.Message2;

final class LocalVideoItemClickListener implements View.OnClickListener {

	final LocalVideoItemView itemView;

	LocalVideoItemClickListener(final LocalVideoItemView itemView)
	{
		this.itemView = itemView;
	}
	
	@Override
	public final void onClick(View clickView) {
		/* Open the video in normal mode, toggle selection otherwise */
		switch(itemView.adapter.selectionMode) {
		case 0:		/* Normal mode */
			// Mode 0 sends the video URL under key 37 as message 1014, then message 1060 with no
			// payload.
			final Message2 msg = Message2.obtain().put(37, itemView.video.getUrl());
			itemView.adapter.messageHost.handleMessage(1014, msg, null);
			itemView.adapter.messageHost.handleMessage(1060, null, null);
			break;
		case 1:		/* Multiple selection mode */
			// Mode 1 flips the checkbox and updates selectedIds by URL. ArrayList.remove drops
			// only the first matching entry.
			if(itemView.checkBox.isChecked()) {
				itemView.checkBox.setChecked(false);
				itemView.adapter.selectedIds.remove(itemView.video.getUrl());
			} else {
				itemView.checkBox.setChecked(true);
				itemView.adapter.selectedIds.add(itemView.video.getUrl());
			}
			break;
		default:
			break;
		}
	}

}
