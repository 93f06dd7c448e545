/*
 * Feeds recommendation tiles straight from the owning widget's items list, so the count and each
 * tile's data follow that list at call time.
 */
package com.ucweb.tv.videosearch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.tv.ui.view.TileAdapter;

@SuppressLint(value = {"InlinedApi"})
public final class RecommendVideoAdapter extends TileAdapter {

	final RecommendVideoWidget widget;
	private Context context = null;

	public RecommendVideoAdapter(RecommendVideoWidget w, Context ctx) {
		super();
		widget = w;
		this.context = ctx;
	}
	
	@Override
	public final int getCount() {
		return widget.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns null for every position; a tile's click reads the link held by the tile view
		// instead.
		return  null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		View itemView = view;
		// A tile is made only when none is passed in; every tile, new or reused, is then rebound
		// to its position's item.
		if(view == null) {
			itemView = new RecommendVideoWidget.RecommendVideoView(widget, context);
		}
		((RecommendVideoWidget.RecommendVideoView) itemView).bind(widget.items.get(position));
		return itemView;
	}
}
