package com.ucweb.tv.ui.widget;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

/**
 * Every view this listens to must carry an Integer tag; a missing or differently typed tag throws
 * on the cast.
 */
final class MenuFocusListener extends FocusChangeAdapter {

	final WebViewMenu menu;

	MenuFocusListener(WebViewMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onFocusGained(View paramView) {
		if ((paramView instanceof MenuItemView2)) {
			((MenuItemView2)paramView).showSelected();
			// Tag 6 opens the commentary menu instead of refreshing the info.
			if (((Integer)paramView.getTag()).intValue() == 6)
				this.menu.showCommentaryMenu();
			else
				this.menu.refreshInfo();
		} else if (((Integer)paramView.getTag()).intValue() == 0) {
			this.menu.firstItem.showSelected();
			this.menu.refreshInfo();
		}
	}

	@Override
	public final void onFocusLost(View paramView) {
		if ((paramView instanceof MenuItemView2))
			((MenuItemView2)paramView).clearSelected();
		else if (((Integer)paramView.getTag()).intValue() == 0)
			this.menu.firstItem.clearSelected();
	}
}
