/*
 * When refreshed, notifies the tile panel's adapter that its data changed.
 */
package com.ucweb.tv.ui.view;

import com.ucweb.model.Refreshable;

final class TileRefreshListener implements Refreshable {
	final BrowserWebPage webPage;

	TileRefreshListener(BrowserWebPage webPage) {
		this.webPage = webPage;
	}

	@Override
	public void refresh() {
		this.webPage.tilePanel.getAdapter().notifyDataSetChanged();
	}
}
