/*
 * A Refreshable whose refresh has the widget redraw its site icon through updateSiteIcon.
 */
package com.ucweb.ui.searchbox;

import com.ucweb.model.Refreshable;

final class SearchBoxCallback implements Refreshable {
	final SearchBoxWidget widget;

	SearchBoxCallback(SearchBoxWidget widget) {
		this.widget = widget;
	}

	@Override
	public final void refresh() {
		widget.updateSiteIcon();
	}
}
