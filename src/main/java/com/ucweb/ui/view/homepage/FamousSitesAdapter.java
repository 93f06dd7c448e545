/*
 * Feeds FamousSiteItemView cells from the owner's items list, which it reads on every call, so a
 * new list shows once the adapter is notified. getView reuses a recycled cell when it gets one,
 * then rebinds its site and layout params. The theme is reapplied only when the theme reports that
 * the cell needs it.
 */
package com.ucweb.ui.view.homepage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ucweb.theme.skin.ThemeHolder;

final class FamousSitesAdapter extends BaseAdapter {
	final FamousSitesView owner;

    FamousSitesAdapter(final FamousSitesView f) {
		owner = f;
	}

	public final int getCount() {
		// A null list counts as empty, so the grid shows no cells.
		return owner.items == null ? 0 : owner.items.size();
	}

	public final Object getItem(final int position) {
		return owner.items == null ? null : owner.items.get(position);
	}

	public final long getItemId(final int position) {
		return position;
	}

	public final View getView(final int position, final View convertView, final ViewGroup parent) {
        FamousSiteItemView item = (FamousSiteItemView) convertView;
        if (item == null) {
            item = new FamousSiteItemView(owner.getContext());
        }
        item.setLayoutParams(owner.itemLayoutParams);
        item.setSite(owner.items.get(position));
        if (ThemeHolder.getTheme().needsRefresh(item)) {
            item.refreshImage();
        }
        return item;
	}
}
