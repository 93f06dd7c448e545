/*
 * Forwards a search button click to the web page's message handler as message 8, with no
 * arguments.
 */
package com.ucweb.tv.ui.view;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {
	final BrowserWebPage webPage;

	SearchButtonClickListener(BrowserWebPage webPage) {
		this.webPage = webPage;
	}

	@Override
	public void onClick(View v) {
		this.webPage.messageHandler.handleMessage(8, null, null);
	}
}
