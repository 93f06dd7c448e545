/*
 * Lays out a horizontal row of site tabs, each a ThirdPartyTabView built from a SiteItem, all
 * sharing one click listener. Spacing is a right margin of interval on every tab except the last,
 * so addTab and setInterval only change the margins of tabs that have a successor. Command 406
 * asks every tab to update its icon.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.SiteItem;
import com.ucweb.util.ScreenUtil;

public class ThirdPartyTabList extends LinearLayout implements CommandHandler {
	static final int tabWidth;
	static final int tabHeight;
	/**
	 * Gap between neighbouring tabs, 30 scaled units unless setInterval changes it.
	 */
	private int interval;
	MessageHandler handler;

	static {
		tabWidth = ScreenUtil.scaleToPixels(45f);
		tabHeight = ScreenUtil.scaleToPixels(45f);
	}

	{
		interval = ScreenUtil.scaleToPixels(30f);
	}

	private View.OnClickListener tabClickListener = new ThirdPartyTabClickListener(
			this);

	public ThirdPartyTabList(Context context, MessageHandler handler) {
		super(context);
		this.handler = handler;
		setOrientation(LinearLayout.HORIZONTAL);
		setPadding(0, 0, 0, 0);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public final void addTab(SiteItem siteItem) {
		if (null != siteItem) {
			// The current last tab gets the right margin before the new one is added, so gaps
			// appear only between tabs; with no children childSize is -1 and this step is skipped,
			// and a null item adds nothing.
			int childSize = getChildCount() - 1;// 最后一个tab的下标
			if (0 <= childSize) {
				ThirdPartyTabView htv = (ThirdPartyTabView) getChildAt(childSize);
				LayoutParams lp = (LayoutParams) htv.getLayoutParams();
				lp.setMargins(0,0,interval,0);
			}

			ThirdPartyTabView tabView = new ThirdPartyTabView(this, getContext(),
					siteItem);
			LayoutParams lp = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			tabView.setLayoutParams(lp);
			tabView.setOnClickListener(tabClickListener);
			addView(tabView);
		}
	}

	public final void clearTabs() {
		removeAllViews();
	}
	
	public void setInterval(int interval){
		this.interval = interval;
		int childSize = getChildCount() - 1;// 最后一个tab的下标
		// Covers every tab but the last; with 0 or 1 children the loop body never runs, yet the
		// new value is still stored for later addTab calls.
		for (int i = 0; i < childSize; i++) {
			ThirdPartyTabView htv = (ThirdPartyTabView) getChildAt(i);
			LayoutParams lp = (LayoutParams) htv.getLayoutParams();
			lp.setMargins(0,0,interval,0);
		}
	}

	@Override
	public boolean processCommand(int commandID, Message2 req, Message2 resp) {
		boolean handled = false;
		switch (commandID) {
		case 406:
			int childCount = getChildCount();
			for (int i=0; i<childCount; i++){
				((ThirdPartyTabView)getChildAt(i)).updateIcon();
			}
			handled = true;
			break;
		}
		return handled;
	}
}
