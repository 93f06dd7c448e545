/*
 * Runs the web page's dispatchInitMessages each time the search view gains focus; losing focus is
 * ignored.
 */
package com.ucweb.tv.ui.view;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class SearchFocusListener extends FocusChangeAdapter {
	final BrowserWebPage webPage;

	SearchFocusListener(BrowserWebPage webPage) {
		super();

		this.webPage = webPage;
	}

	@Override
	public void onFocusLost(View v) {
		// do nothing.
	}

	@Override
	public void onFocusGained(View v) {
		this.webPage.dispatchInitMessages();
	}
}
