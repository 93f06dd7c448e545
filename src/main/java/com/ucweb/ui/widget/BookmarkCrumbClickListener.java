/*
 * Forwards a click on a crumb view to the owning widget's levelListener, passing that view's tag;
 * clicks are ignored while no listener is set.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class BookmarkCrumbClickListener implements View.OnClickListener {

	BookmarkCrumbClickListener(final BookmarkCrumbFileWidget widget) {
		this.widget = widget;
	}

	@Override
	public final void onClick(final View view) {
		if (this.widget.levelListener != null) {
			this.widget.levelListener.accept(view.getTag());
		}
	}

	final BookmarkCrumbFileWidget widget;
}
