/*
 * A list adapter that shows a group's search engines as SearchEngineItemView rows and marks one
 * row as checked by position. setData stores the engine list and the checked position. getView
 * reuses or builds a row, binds its SourceInfo, reapplies the theme when the theme holder reports
 * the row as stale, and sets the check mark. refresh and onThemeChanged only call
 * notifyDataSetChanged, so a caller that changes the data or the selection must call one of them
 * before the list redraws.
 */
package com.ucweb.ui.searchbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.model.SearchEngineGroup;
import com.ucweb.model.source.SourceInfo;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.view.SafeBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class SearchEngineAdapter extends SafeBaseAdapter implements 
	DialogEventListener {
	private List<SourceInfo> items = null;
	/**
	 * -1 means no row is checked, because no position equals it.
	 */
	private int selectedPosition = -1;
	LayoutInflater inflater = null;
	private Context context = null;

	public SearchEngineAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// Needs setData to have run first; until then getCount returns 0, so a list view asks for
		// no items.
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is cast without a check, so only rows this adapter created may be handed
		// back to it for reuse.
		SearchEngineItemView itemView = (SearchEngineItemView) convertView;

		if (itemView == null) {
			itemView = new SearchEngineItemView(this, context);
		}
		itemView.bind(items.get(position));
		if (ThemeHolder.getTheme().needsRefresh(itemView)) {
			itemView.applyTheme();
		}

		// Each bind resets the check, so a recycled row that was checked for another position
		// loses the mark.
		itemView.setChecked(selectedPosition == position);
		return itemView;
	}

	/**
	 * Keeps the group's own engine list, not a copy. Nothing is notified here; a refresh or a theme
	 * change redraws the rows.
	 */
	public final void setData(SearchEngineGroup config, int selectedPosition) {
		ArrayList<SourceInfo> itemList = config.engines;

		this.selectedPosition = selectedPosition;
		this.items = config.engines;
	}

	public final int getSelectedPosition() {
		return selectedPosition;
	}

	public final void setSelectedPosition(int position) {
		items.size();
		selectedPosition = position;
	}

	@Override
	public final void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public final void onThemeChanged() {
		notifyDataSetChanged();

	}
}
