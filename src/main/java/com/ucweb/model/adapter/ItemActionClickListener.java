package com.ucweb.model.adapter;

import android.view.View;

import com.ucweb.core.Message2;

final class ItemActionClickListener implements View.OnClickListener {
	final ItemView itemView;
	
	ItemActionClickListener(final ItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public final void onClick(View v) {
		switch(itemView.owner.mode) {
		case 1:
			/* Mode 1: hand the item's path to the message host */
			Message2 msg = Message2.obtain()
				.put(276, itemView.data.path);
			itemView.owner.dataSource.handleMessage(
				1080, msg, null);
			// Recycled right after handleMessage, so the host must not keep the message.
			msg.recycle();
			break;
		case 2:
			/* Mode 2: toggle the check state */
			itemView.toggleChecked();
			break;
		default:
			break;
		}
	}

}
