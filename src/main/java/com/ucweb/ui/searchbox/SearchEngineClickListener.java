/*
 * Routes an item click in the engine list to SearchBoxEngineWidget.selectEngine with the clicked
 * position; the view and row id are not used.
 */
package com.ucweb.ui.searchbox;

import android.view.View;
import android.widget.AdapterView;

final class SearchEngineClickListener implements
		AdapterView.OnItemClickListener {

	final SearchBoxEngineWidget widget;

	SearchEngineClickListener(SearchBoxEngineWidget widget) {
		this.widget = widget;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		SearchBoxEngineWidget.selectEngine(widget, position);
	}
}
