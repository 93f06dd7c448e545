/*
 * Opens a clicked third-party tab by sending its site URL under key 37 to the list's handler as
 * message 942. The clicked view must be a ThirdPartyTabView, since it is cast without a check.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.model.SiteItem;

final class ThirdPartyTabClickListener implements View.OnClickListener {

	ThirdPartyTabClickListener(final ThirdPartyTabList list) {
		this.tabList = list;
	}

	@Override
	public final void onClick(final View view) {
		ThirdPartyTabView tabView = (ThirdPartyTabView) view;
		SiteItem siteItem = tabView.getTab();
		Message2 message = Message2.obtain();
		message.put(37, siteItem.getUrl());
		this.tabList.handler.handleMessage(942, message, null);
		message.recycle();
	}

	private final ThirdPartyTabList tabList;
}
