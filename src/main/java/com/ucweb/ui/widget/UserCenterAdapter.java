/*
 * Supplies personal center rows: each ItemInfo entry is shown in a reused or new ItemView, and
 * only entries marked highlighted can be clicked.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

final class UserCenterAdapter extends BaseAdapter {

	private UserCenterAdapter(final UserPersonalCenterWidget userPersonalCenterWidget) {
		this.widget = userPersonalCenterWidget;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	UserCenterAdapter(final UserPersonalCenterWidget userPersonalCenterWidget, byte b) {
		this(userPersonalCenterWidget);
	}

	@Override
	public final boolean isEnabled(final int position) {
		// A row is enabled, and so clickable, only when its entry is highlighted.
		return this.entries.get(position).highlighted;
	}

	/**
	 * Keeps the list by reference and does not notify observers, so the list shows the change only
	 * after a notify from elsewhere.
	 */
	public final void setEntries(final List<ItemInfo> entries) {
		this.entries = entries;
	}

	@Override
	public final int getCount() {
		return this.entries == null ? 0 : this.entries.size();
	}

	@Override
	public final Object getItem(final int position) {
		return this.entries == null ? null : this.entries.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int i, final View convertView, final ViewGroup viewgroup) {
		ItemView view = (ItemView) convertView;
		if (view == null) {
			view = new ItemView(this.widget, this.widget.getContext());
		}

		view.setItem(this.entries.get(i));
		return view;
	}

	private final UserPersonalCenterWidget widget;
	private List<ItemInfo> entries;
}
