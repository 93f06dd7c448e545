/*
 * Scroll tab widget that keeps only the current recommend page loaded: every tab change loads the
 * new page if needed and recycles the previously selected one.
 */
package com.ucweb.tv.recommend;

import android.content.Context;

import com.ucweb.tv.ui.view.ScrollTabWidget;

final class RecommendTabWidget extends ScrollTabWidget {
	public RecommendTabWidget(RecommendPageView parent, Context context) {
		super(context);
		owner = parent;
	}

	final RecommendPageView owner;
	private int lastIndex = -1;

	@Override
	public final void setCurrentTab(int index, boolean transit) {
		super.setCurrentTab(index, transit);
		switchPage(index);
	}

	@Override
	public final void setCurrentTab(int index) {
		setCurrentTab(index, true);
	}

	@Override
	public final void selectTab(int index) {
		super.selectTab(index);
		switchPage(index);
	}

	private void switchPage(int index) {
		Activatable page = RecommendPageView.getPage(owner, index);
		if (page != null && !page.isLoaded()) {
			page.load();
		}
		// lastIndex starts at -1, so the first switch recycles nothing, and reselecting the same
		// tab never recycles it.
		if (lastIndex >= 0 && lastIndex != index) {
			page = RecommendPageView.getPage(owner, lastIndex);
			if (page != null) {
				page.recycle();
			}
		}
		lastIndex = index;
	}
}
