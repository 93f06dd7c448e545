/*
 * Supplies most-visited tiles to a tile panel, taking the count from a fresh run of TabQuery 65 on
 * every call and building tile views bound to the page by position.
 */
package com.ucweb.tv.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.model.TabQuery;

@SuppressLint("InlinedApi")
public final class MostVisitedTileAdapter extends TileAdapter {
	final BrowserWebPage page;

	private Context context;

	public MostVisitedTileAdapter(BrowserWebPage page, Context context) {
		super();
		this.page = page;
		this.context = context;
	}

	@Override
	public int getCount() {
		return TabQuery.create(65).execute().getCount();
	}

	@Override
	public Object getItem(int position) {
		// Each call returns a new TileItem tied to this adapter, whatever the position.
		return new TileItem(this);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// New tiles are made focusable in touch mode; a reused tile is only given its new
			// position.
			convertView = new BrowserWebPage$TileItemView(page, this.context, position);
			convertView.setFocusableInTouchMode(true);
		} else {
			((BrowserWebPage$TileItemView) convertView).setPosition(position);
		}
		return convertView;
	}
}
