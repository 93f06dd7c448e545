/*
 * Swaps the search button's background between two theme drawables as it loses and gains focus; on
 * gaining focus it first runs the page's dispatchInitMessages.
 */
package com.ucweb.tv.ui.view;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;
import com.ucweb.tv.ui.theme.ThemeManager;

final class SearchButtonFocusListener extends FocusChangeAdapter {
	final BrowserWebPage webPage;

	SearchButtonFocusListener(BrowserWebPage webPage) {
		super();
		this.webPage = webPage;
	}

	@Override
	public void onFocusLost(View v) {
		this.webPage.searchButton.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(332239051));
		// Padding is set again after each background change, because setting a drawable background
		// can replace the view's padding with the drawable's own.
		this.webPage.searchButton.setPadding(BrowserWebPage.BUTTON_PADDING_LEFT, 0, 0, 0);
	}

	@Override
	public void onFocusGained(View v) {
		this.webPage.dispatchInitMessages();
		this.webPage.searchButton.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(297528330));
		this.webPage.searchButton.setPadding(BrowserWebPage.BUTTON_PADDING_LEFT, 0, 0, 0);
	}
}
