/*
 * Exposes an Android WebHistoryItem as a CoreIdentity whose description is the item's URL; the
 * item must be non-null.
 */
package com.ucweb.web.android.view;

import android.webkit.WebHistoryItem;

import com.ucweb.web.CoreIdentity;

public final class HistoryItem extends CoreIdentity {
	private WebHistoryItem webHistoryItem = null;

	public HistoryItem(WebHistoryItem item) {
		this.webHistoryItem = item;
	}

	@Override
	public final String getDescription() {
		return webHistoryItem.getUrl();
	}
}
