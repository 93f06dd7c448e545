/*
 * Popup bubble with an arrow, holding two actions stacked vertically: the bookmark row, a thin
 * divider and the navigation row. The click and touch listeners are created as fields and handed
 * to both rows through package access. Each row reads pageUrl, taken from TabManager, to decide
 * between add and delete. Command 1105 re-reads the URL and refreshes the state, text and theme of
 * both rows, while refresh and onThemeChanged only reapply text or theme. getMaxWidth reports the
 * wider row once refresh has measured them.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.TabManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.view.PopupArrowView;
import com.ucweb.util.ScreenUtil;

/**
 * 添加书签、导航的气泡
 * 
 */
@SuppressLint("ViewConstructor")
public class AddBookmarkAndQuickDialWidget extends FrameLayout implements DialogCommandTarget {
	/**
	 * Icon size shared by both rows when they request drawables from the theme.
	 */
	static final int buttonSize = ScreenUtil.scaleToPixels(36);
	/**
	 * Clamped to at least 1 px so the divider stays visible when scaling rounds down to 0.
	 */
	private static final int dividerHeight = Math.max(1, ScreenUtil.scaleToPixels(1));
	
	private Context context = null;
	
	/** 气泡容器 */
	private PopupArrowView popupView = null;
	
	/** 当前标签页url */
	String pageUrl = null;
	
	private View divider = null;
	MessageHandler callback = null;
	
	/** 气泡中的书签操作 **/
	AddBookmarkAndQuickDialWidget$BookmarkOperateView bookmarkView = null;
	
	/** 气泡中的导航操作 **/
	AddBookmarkAndQuickDialWidget$NaviOperateView naviView = null;
	
	/** 点击、触摸判断 **/
	View.OnTouchListener touchListener = new AddBookmarkTouchListener(this);
	
	/** 书签项的点击监听 **/
	View.OnClickListener bookmarkClickListener = new AddBookmarkClickListener(this);
	
	/** 书签删除按钮的点击监听 **/
	View.OnClickListener toggleClickListener = new AddBookmarkCloseIconClickListener(this);
	
	/** 导航按钮的点击监听 **/
	View.OnClickListener naviClickListener = new AddBookmarkNaviClickListener(this);
	
	/**
	 * "添加书签"小气泡构造函数
	 * @param context
	 * @param callback
	 */
	public AddBookmarkAndQuickDialWidget(Context context, MessageHandler callback) {
		
		super(context);
		this.context = context;
		this.callback = callback;
		
		popupView = new PopupArrowView(this.context);
		popupView.setArrowDirection(1, -1);

		// 设置容器padding
		int normalPadding = context.getResources().getDimensionPixelOffset(2131492890);
		// Top and bottom padding each add their own extra on top of the normal padding; left and
		// right use the normal padding alone.
		int topPadding = context.getResources().getDimensionPixelOffset(2131492893);
		int bottomPadding = context.getResources().getDimensionPixelOffset(2131492894);
		// Set padding.
		popupView.setContainerPadding(normalPadding, normalPadding + topPadding, normalPadding,
				normalPadding + bottomPadding);
		
		// 气泡内容容器
		LinearLayout popupContentLayout = new LinearLayout(this.context);
		LayoutParams popupLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupContentLayout.setLayoutParams(popupLayoutParams);
		popupContentLayout.setOrientation(LinearLayout.VERTICAL);

		// "添加书签"按钮
		bookmarkView = new AddBookmarkAndQuickDialWidget$BookmarkOperateView(this, this.context);
		// 导航按钮
		naviView = new AddBookmarkAndQuickDialWidget$NaviOperateView(this, this.context);
		
		// Order in the vertical layout is bookmark row, divider, then navigation row.
		popupContentLayout.addView(bookmarkView);
		
		// 分隔线
		divider = new View(this.context);
		// The divider spans the full width at the clamped height; its color is only set by
		// onThemeChanged.
		LinearLayout.LayoutParams paramsDivider = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight);
		divider.setLayoutParams(paramsDivider);
		popupContentLayout.addView(divider);
		popupContentLayout.addView(naviView);

		// Set content view.
		popupView.setContentView(popupContentLayout);
		
		this.addView(popupView);

		// 读取当前页面初始状态
		pageUrl = TabManager.getInstance().getString(1);
		// pageUrl must be set before updateState, which reads it. updateState must run before
		// refresh, whose text and width depend on the added state. No theme is applied
		// here.
		bookmarkView.updateState();
		bookmarkView.refresh();
		
		naviView.updateState();
		naviView.refresh();
	}
	
	@Override
	public boolean processCommand(int cmdCode, Message2 args, Message2 result) {
		boolean handled = true;
		
		switch (cmdCode) {
		// Re-reads the URL because the current tab may have changed; unlike the constructor, this
		// path also applies the theme, so the icons match the new state.
		case 1105: {
			
			// 重新获取URL
			pageUrl = TabManager.getInstance().getString(1);
			bookmarkView.updateState();
			bookmarkView.refresh();
			bookmarkView.onThemeChanged();
			
			naviView.updateState();
			naviView.refresh();
			naviView.onThemeChanged();
			break;
		}
		
		default: {
			handled = false;
		}
			break;
		}
		
		return handled;
	}
	
	/** 返回菜单的最大宽度 **/
	public final int getMaxWidth() {
		// 书签宽度
		int bookmarkLength = bookmarkView.getContentWidth();
		// 导航宽度
		int naviLength = naviView.getContentWidth();
		
		// Returns the wider of the two rows. Both widths stay 0 until each view's
		// refresh has run.
		if (bookmarkLength <= naviLength) {
			return naviLength;
		}
		
		return bookmarkLength;
	}
	
	/** 设置字符串 **/
	@Override
	public final void refresh() {
		// 设置字符串
		bookmarkView.refresh();
		// Only text and widths are updated here; the added state is not re-read, so a URL change
		// needs command 1105.
		naviView.refresh();

	}
	
	/** 设置主题色 **/
	@Override
	public final void onThemeChanged() {
		final ThemeManager theme = ThemeHolder.getTheme();
		// Uses the same color key as the bookmark row's separator background.
		divider.setBackgroundDrawable(theme.getColorDrawable(-1579487238));
		bookmarkView.onThemeChanged();
		naviView.onThemeChanged();
	}
}
