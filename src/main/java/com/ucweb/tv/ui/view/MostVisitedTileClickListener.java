/*
 * Opens a clicked most-visited tile: reruns query 65, reads column 332 of the clicked row as a URL
 * and, if it is non-empty, sends message 9 to the page handler.
 */
package com.ucweb.tv.ui.view;

import android.text.TextUtils;
import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.model.TabQuery;

final class MostVisitedTileClickListener implements TileItemClickListener {
	final BrowserWebPage page;

	MostVisitedTileClickListener(BrowserWebPage page) {
		this.page = page;
	}

	@Override
	public void onTileClick(TilePanel tilePanel, View view, int position) {
		final String url = TabQuery.create(65).execute().getRow(position).getString(332);
		if (!TextUtils.isEmpty(url)) {
			Message2 m = Message2.obtain();
			m.put(37, url);
			// Sent 1-based: the first tile, position 0, is sent as 1.
			m.put(92, Integer.valueOf(position + 1));
			this.page.messageHandler.handleMessage(9, m, null);
			m.recycle();
		}
	}
}
