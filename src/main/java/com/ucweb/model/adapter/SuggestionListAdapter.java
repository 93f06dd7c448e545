package com.ucweb.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.callback.MessageHandler;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.searchbox.SearchItemInfo;
import com.ucweb.ui.view.SafeBaseAdapter;
import com.ucweb.util.ScreenUtil;

import java.util.List;

/**
 * The Panel Adapter
 * 
 */
public final class SuggestionListAdapter extends SafeBaseAdapter implements
		DialogEventListener {
	private Context context = null;

	private List<SearchItemInfo> menuItems = null;

	/**
	 * This is computed once at class load: 30 scaled units converted to pixels.
	 */
	static final int iconSize = ScreenUtil.scaleToPixels(30.0F);

	MessageHandler historyManager = null;

	/**
	 * Instantiate the item adapter
	 * 
	 * @param context
	 * @param tasksManager
	 */
	public SuggestionListAdapter(Context context,
			MessageHandler tasksManager) {

		this.context = context;

		this.historyManager = tasksManager;
	}

	/**
	 * Set items
	 * 
	 * @param items
	 */
	public final void setItems(List<SearchItemInfo> items) {

		this.menuItems = items;
		this.notifyDataSetChanged();
	}

	/**
	 * 
	 * @return the number of data item
	 */
	@Override
	public final int getCount() {

		// A null list counts as empty, so the list never asks for rows before setItems.
		return this.menuItems != null ? this.menuItems.size()
				: 0;
	}

	/**
	 * 
	 * @param position
	 *            the position of data item
	 * @return the item information store in the data adapter
	 */
	@Override
	public final Object getItem(int position) {

		// This is valid only for 0 <= position < getCount().
		return this.menuItems.get(position);
	}

	/**
	 * 
	 * @param position
	 *            the position of data item
	 * @return the id associated to the data item
	 */
	@Override
	public final long getItemId(int position) {

		// The position is the id, so ids are not stable across setItems calls.
		return position;
	}

	/**
	 * 
	 * @param position
	 *            the position of data item
	 * @param convertView
	 *            the convert view
	 * @param parent
	 *            the parent view
	 * @return the view associated to the position
	 */
	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {

		// Recycled views come only from this adapter, so the cast always sees a SearchItemView or
		// null.
		SearchItemView itemView = (SearchItemView) convertView;

		if (itemView == null) {

			itemView = new SearchItemView(this,
					this.context);
		}

		SearchItemInfo item = this.menuItems
				.get(position);

		itemView.setItem(item);

		// A reused view may still carry an earlier theme; it is refreshed only when the theme
		// reports it stale.
		if (ThemeHolder.getTheme().needsRefresh(itemView)) {

			itemView.onThemeChanged();
		}

		return itemView;
	}

	@Override
	public final void refresh() {
		// A language or theme change rebinds every visible row.
		this.notifyDataSetChanged();
	}

	@Override
	public final void onThemeChanged() {
		this.notifyDataSetChanged();
	}

	// The search suggestion list calls these names.
	public final void refreshTexts() {
		refresh();
	}

	public final void refreshTheme() {
		onThemeChanged();
	}
}
