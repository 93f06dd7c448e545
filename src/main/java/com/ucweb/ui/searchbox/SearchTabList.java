/*
 * A horizontal strip of SearchTabItem views, one per SearchEngineGroup, each a title under a small
 * indicator icon that shows only while its tab is selected. addTabs appends items and spaces them
 * with right margins, and clearTabs removes them. selectTab moves the selection and reports it to
 * the handler as message 831. A click does not select a tab directly: SearchTabClickListener sends
 * message 958 to the handler, and the selection is applied when processCommand receives command
 * 1448. Command 406 reapplies the theme colors and icon to every item.
 */
package com.ucweb.ui.searchbox;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.model.SearchEngineGroup;
import com.ucweb.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchTabList extends LinearLayout implements CommandHandler {
	
	Context context;
	
	/**
	 * The title size in pixels, applied with COMPLEX_UNIT_PX so it is not scaled a second time.
	 */
	final int textSize = ScreenUtil.scaleToPixels(21.0f);
	private final int endPadding = ScreenUtil.scaleToPixels(20.0f);	
	/**
	 * The gap placed as a right margin after every tab except the last.
	 */
	private int interval = ScreenUtil.scaleToPixels(40.0f);
	MessageHandler handler;
	
	private List<SearchEngineGroup> tabs;
	private OnClickListener mOnClickListener = new SearchTabClickListener(this);
	/**
	 * The item currently drawn as selected; it stays null until selectTab gets an index that has a
	 * child.
	 */
	private SearchTabItem selectedTab;
	
	public SearchTabList(Context context, MessageHandler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
	
		setOrientation(HORIZONTAL);
		setPadding(0,0, endPadding, 0);
		tabs = new ArrayList<SearchEngineGroup>();
	}
	
	public final void addTabs(List<SearchEngineGroup> tabListInfo) {
		for (SearchEngineGroup sei : tabListInfo) {
			int count = getChildCount();
			
			//最后一个节点不需要设置margin
			if (count - 1 >= 0) {
				SearchTabItem child = (SearchTabItem)getChildAt(count -1 );
				// Before each append, the current last tab gets the interval as its right margin.
				// Adding three tabs to an empty strip therefore gives margins to tabs 0 and 1
				// only.
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				lp.setMargins(0, 0, interval, 0);
			}
			// tabs is filled in the same order as the child views, so a group's list index matches
			// its child index.
			tabs.add(sei);
			
			SearchTabItem item = new SearchTabItem(getContext(), sei);
			item.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			item.setOnClickListener(mOnClickListener);
			addView(item);		
		}
	}
	
	/**
	 * selectedTab is not reset here, so the next selectTab calls deselect on the removed item
	 * first.
	 */
	public final void clearTabs() {
		tabs.clear();
		removeAllViews();
	}
	
	/**
	 * An index with no child gives null. The old tab is still deselected, selectedTab keeps that
	 * old item, and message 831 is still sent with the index.
	 */
	private void selectTab(int index) {
		SearchTabItem tabItem = (SearchTabItem)getChildAt(index);
		if (selectedTab != null) {
			selectedTab.deselect();
		}
		if ((null != tabItem)) {
			selectedTab = tabItem;
			selectedTab.select();
		}
		
		Message2 message = Message2.obtain();
		message.put(374, Integer.valueOf(index));
		handler.handleMessage(831, message, null);
		message.recycle();
	}

	
	public final void selectFirstTab() {
		selectTab(0);
	}
	
	public void setInterval(int interval) {
		this.interval = interval;
		// Stopping one short of the child count leaves the last tab without a margin; with zero or
		// one child the loop does not run.
		int count = getChildCount() - 1;
		for (int i = 0; i < count; i++) {
			SearchTabItem item = (SearchTabItem)getChildAt(i);
			LayoutParams lp = (LayoutParams)item.getLayoutParams();
			lp.setMargins(0, 0, this.interval, 0);
		}
	}
	
	/**
	 * An inner class so it can read the outer context and textSize. It lays out a bottom-centred
	 * column with the icon added above the title.
	 */
	public class SearchTabItem extends LinearLayout {
		private TextView titleView;
		private ImageView iconView;
		private SearchEngineGroup tabInfo;
		private boolean selected = false;
		/**
		 * The space between the indicator icon and the title.
		 */
		private final int topMargin = ScreenUtil.scaleToPixels(7.5f);
		private final int iconWidth = ScreenUtil.scaleToPixels(12.0f);
		private final int iconHeight = ScreenUtil.scaleToPixels(6.0f);

		public SearchTabItem(Context context, SearchEngineGroup searchengineinfo) {
			super(context);
			this.tabInfo = searchengineinfo;
			
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			
			titleView = new TextView(SearchTabList.this.context);
			LayoutParams layoutparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutparams.topMargin = topMargin;
			titleView.setLayoutParams(layoutparams);
			titleView.setSingleLine(true);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SearchTabList.this.textSize);
			titleView.setTextColor(ThemeHolder.getTheme().getColor(-399884084));
			titleView.setText(tabInfo.id);
			
			iconView = new ImageView(SearchTabList.this.context);
			addView(iconView, new LayoutParams(iconWidth, iconHeight));
			
			addView(titleView);
			// Sets the starting unselected state: the normal title color and a hidden icon.
			refreshAppearance();
		}

		public final void select() {
			selected = true;
			refreshAppearance();
		}

		public final void deselect() {
			selected = false;
			refreshAppearance();
		}
		
		public final void refreshAppearance() {
			
			// The indicator drawable is fetched from the current theme on every call, which lets
			// command 406 pick up a new theme.
			iconView.setImageDrawable(ThemeHolder.getTheme().getDrawable(
					638824003, -1, -1));
			
			if (selected) {
				titleView.setTextColor(ThemeHolder.getTheme().getColor(-950363738));
				iconView.setVisibility(View.VISIBLE);
			} else {
				titleView.setTextColor(ThemeHolder.getTheme().getColor(-399884084));
				// INVISIBLE, unlike GONE, keeps the icon's space, so selecting a tab does not
				// shift its title.
				iconView.setVisibility(View.INVISIBLE);
			}	
		}
	}

	@Override
	public boolean processCommand(int cmd, Message2 arg1, Message2 arg2) {
		// Only commands 406 and 1448 return true; any other command returns false.
		boolean result = false;
		
		switch (cmd) {
		case 406:
			
			int count = getChildCount();
			for(int i=0; i<count; i++) {
				SearchTabItem child = (SearchTabItem)getChildAt(i);
				child.refreshAppearance();
			}
			result = true;
			break;
			
		case 1448:
			// arg1 must hold an Integer under key 374; a missing entry unboxes null and throws
			// NullPointerException.
			selectTab((Integer)arg1.get(374));
			result = true;
			break;
		}
		
		return result;
	}
}
