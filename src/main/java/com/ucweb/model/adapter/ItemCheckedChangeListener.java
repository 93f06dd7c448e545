package com.ucweb.model.adapter;

import android.widget.CompoundButton;

final class ItemCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final LocalVideoListAdapter.ItemView itemView;
	
	ItemCheckedChangeListener(final LocalVideoListAdapter.ItemView itemView) {
		this.itemView = itemView;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			// Positions are boxed, so remove(Object) removes that value rather than the element at
			// that index.
			itemView.owner.selectedPositions.add(Integer.valueOf(itemView.position));
		} else {
			itemView.owner.selectedPositions.remove(Integer.valueOf(itemView.position));
		}
	}

}
