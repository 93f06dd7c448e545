/*
 * Refreshable hook that refreshes the bound UrlInputView's content through
 * UrlInputView.refreshContent.
 */
package com.ucweb.ui.widget;

import com.ucweb.model.Refreshable;

final class UrlInputCallback implements Refreshable {

	UrlInputCallback(final UrlInputView urlInputView) {
		this.view = urlInputView;
	}

	@Override
	public final void refresh() {
		UrlInputView.refreshContent(this.view);
	}

	final UrlInputView view;
}
