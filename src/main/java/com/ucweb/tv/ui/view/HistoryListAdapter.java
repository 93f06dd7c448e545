/*
 * Feeds the owner's historyItems list to the history ListView, reading it on every call instead of
 * keeping a copy. Rows are HistoryItemView instances, reused when the list passes one back and
 * rebound to the entry at that position.
 */
package com.ucweb.tv.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ucweb.model.source.HistorySource;

final class HistoryListAdapter extends BaseAdapter {
	final BrowseHistoryItemView view;

	private Context context;

	public HistoryListAdapter(BrowseHistoryItemView view, Context context) {
		super();

		this.view = view;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return this.view.historyItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.view.historyItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are the history entries' own ids.
		return this.view.historyItems.get(position).getId();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HistoryItemView item = null;
		if (convertView == null) {
			item = new HistoryItemView(this.view, this.context);
		} else {
			// A reused row keeps its picker state; bind replaces only the thumbnail and texts.
			item = (HistoryItemView) convertView;
		}

		final HistorySource history = this.view.historyItems.get(position);
		item.bind(history);

		return item;
	}
}
