/*
 * Adapts a list of context menu items to rows: setItems swaps the list and notifies observers, and
 * getView reuses or builds a ContextMenuItemView, binds the item and reapplies the theme when
 * needed.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.view.SafeBaseAdapter;

final class ContextMenuAdapter extends SafeBaseAdapter {

	public ContextMenuAdapter(final UcContextMenu menu, final Context context) {
		this.menu = menu;
		this.context = context;
		this.items = new ArrayList<ContextMenuItem>();
	}

	/**
	 * The list is kept by reference, so later changes made to it show only after another notify.
	 */
	public final void setItems(final List<ContextMenuItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		// Any convertView must be a ContextMenuItemView, since it is cast without a check.
		ContextMenuItemView view = (ContextMenuItemView) convertView;
		if (view == null) {
			view = new ContextMenuItemView(this.menu, this.context);
		}
		
		view.bind(this.items.get(position));
		// The theme is applied to the row again only when needsRefresh returns true.
		if (ThemeHolder.getTheme().needsRefresh(view)) {
			view.onThemeChanged();
		}
		
		return view;
	}

	private Context context = null;
	private List<ContextMenuItem> items = null;
	final UcContextMenu menu;
}
