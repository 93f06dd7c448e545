/*
 * Runnable that switches the owner's tab pager to a stored index with transition.
 */
package com.ucweb.tv.recommend;

final class TabSelectTask implements Runnable {
	TabSelectTask(RecommendPageView parent, Integer index) {
		owner = parent;
		this.index = index;
	}

	final RecommendPageView owner;
	final Integer index;

	@Override
	public final void run() {
		owner.tabPager.setCurrentTab(index, true);
	}
}
