/*
 * Adapter that feeds a CategoryEntryPanel's entry list to the tile panel, one CategoryEntryView
 * per entry, using the position itself as the item id.
 */
package com.ucweb.tv.recommend;

import android.view.View;
import android.view.ViewGroup;

import com.ucweb.tv.ui.view.TileAdapter;

final class CategoryEntryAdapter extends TileAdapter {
	CategoryEntryAdapter(CategoryEntryPanel panel) {
		this.panel = panel;
	}

	final CategoryEntryPanel panel;

	@Override
	public final int getCount() {
		return panel.entries.size();
	}

	@Override
	public final Object getItem(int position) {
		return new CategoryEntryItem(this);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View result = convertView;
		// A view is built and given the entry's icon only when none is passed in; a passed view is
		// returned unchanged.
		if (convertView == null) {
			result = new CategoryEntryView(panel.getContext());
			CategoryEntry entry = panel.entries.get(position);
			((CategoryEntryView) result).setPoster(entry.icon);
		}
		return result;
	}

}
