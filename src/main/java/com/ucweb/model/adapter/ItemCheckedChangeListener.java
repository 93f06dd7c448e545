/*
 * Keeps the owner's checkedPositions in step with a row's checkbox. Checking adds the row's
 * position, and unchecking removes that same boxed value.
 */
package com.ucweb.model.adapter;

import android.widget.CompoundButton;

final class ItemCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final ItemView itemView;
	
	ItemCheckedChangeListener(final ItemView itemView) {
		this.itemView = itemView;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			itemView.owner.checkedPositions.add(Integer.valueOf(itemView.position));
		} else {
			itemView.owner.checkedPositions.remove(Integer.valueOf(itemView.position));
		}
	}

}
