/*
 * Passes a tile's focus change to the tile itself, then sends message 7 to the page handler on
 * both gain and loss.
 */
package com.ucweb.tv.ui.view;

import android.view.View;

final class TileFocusChangeListener implements View.OnFocusChangeListener {
	final BrowserWebPage webPage;

	TileFocusChangeListener(BrowserWebPage webPage) {
		this.webPage = webPage;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only tile views may use this listener, because any other view fails the cast.
		final BrowserWebPage$TileItemView tile = (BrowserWebPage$TileItemView) v;
		tile.onFocusChanged(hasFocus);
		this.webPage.messageHandler.handleMessage(7, null, null);
	}
}
