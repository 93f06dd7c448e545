/*
 * Listens for focus on the recommend tab's header view. Gaining focus asks the owning
 * RecommendPageView to dispatch its init messages, and losing focus does nothing.
 * RecommendPageView detaches this listener when it receives command 10.
 */
package com.ucweb.tv.recommend;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class RecommendPageClickListener extends FocusChangeAdapter
{
	RecommendPageClickListener(final RecommendPageView view) {
		this.owner = view;
	}

	@Override
	public void onFocusLost(View v) {
	}

	@Override
	public void onFocusGained(View v) {
		owner.dispatchInitMessages();
	}
	
	final RecommendPageView owner;
}
