/*
 * Home tab that shows recommendation pages. populate counts the rows of table 67: with one or more
 * rows it builds a pager whose first page is primary-style and the rest secondary-style; with none
 * it shows RecommendEntryView. processCommand handles theme, paging, load-failure and data-change
 * commands and calls reset to rebuild everything. handleMessage relays child messages to the outer
 * handler, and for focus messages it also selects the reporting page.
 */
package com.ucweb.tv.recommend;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.TabQuery;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.HomeTabView;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.theme.Theme;

import java.util.ArrayList;

public final class RecommendPageView extends HomeTabView implements MessageHandler
{
	private MessageHandler listener;
	private LinearLayout container;

	private RecommendEntryView entryView;
	RecommendPagePrimaryStyleView primaryView;
	ArrayList<RecommendPageSecondaryStyleView> secondaryViews;
	RecommendTabWidget tabPager;

	// 按序号取页面：0为首帧，其余为次帧；序号无效时返回null
	static Activatable getPage(RecommendPageView owner, int index)
	{
		View page;
		// Index 0 maps to primaryView, which may be null when no tabs were built. Index i ≥ 1 maps
		// to secondaryViews[i-1], matching setIndex(i) in buildTabs.
		if (index == 0) {
			page = owner.primaryView;
		} else {
			int secondaryIndex = index - 1;
			if (secondaryIndex >= 0 && secondaryIndex < owner.secondaryViews.size()) {
				page = owner.secondaryViews.get(secondaryIndex);
			} else {
				page = null;
			}
		}
		return page == null ? null : (Activatable) page;
	}

	public RecommendPageView(final Context context, final MessageHandler handler)
	{
		super(context, handler);
		listener = handler;
		if (container == null) {
			container = new LinearLayout(context);
		}
		containerView = container;
		tabView.setOnFocusChangeListener(new RecommendPageClickListener(RecommendPageView.this));
		secondaryViews = new ArrayList<RecommendPageSecondaryStyleView>();
		initLayout();
		applyIconTheme();
		populate();
	}

	@Override
	public void initLayout() {
	}

	@Override
	public void applyIconTheme()
	{
		Theme theme = ThemeManager.getTheme();
		iconView.setImageDrawable(theme.getDrawable(651616265, -1, -1));
	}
	
	private void reset()
	{
		// Focus moves to the tab view before the children are removed, so focus does not stay on a
		// removed view.
		if (container.hasFocus() && tabView != null) {
			tabView.requestFocus();
		}
		container.removeAllViews();
		entryView = null;
		secondaryViews.clear();
		populate();
	}

	/**
	 * 查询推荐页个数，如果有，根据个数生成Tab页，首帧使用首帧样式，其余为次帧样式。
	 * 
	 * @return 是否Tab创建成功
	 */
	private boolean buildTabs()
	{
		boolean success = false;
		// The page count is the row count of table 67, so each row becomes one page. With 3 rows,
		// the pager holds the primary view plus secondary views with index 1 and 2.
		int count = TabQuery.create(67).execute().getCount();
		if (count > 0)
		{
			tabPager = new RecommendTabWidget(RecommendPageView.this, context);
			tabPager.setPositionSytle(1);
			tabPager.setTabbarHeight(0);
			tabPager.setCursorHeight(0);
			tabPager.init();
			tabPager.setPageWidth(ScreenScale.scaleForScreen(1835, 1));
			tabPager.setScrollOffset(-ScreenScale.scaleForScreen(50, 1));
			tabPager.setTabStyle(1);
			tabPager.setClipChildren(false);
			for (int i = 0; i < count; i++)
			{
				View indicator = new View(context);
				indicator.setFocusable(false);
				if (0 == i) {
					// 按照Index位置，加载相应的首帧内容和类型
					primaryView = new RecommendPagePrimaryStyleView(context, RecommendPageView.this);
					tabPager.addTab(primaryView, indicator);
				} else {
					// 次帧普通布局
					RecommendPageSecondaryStyleView v = new RecommendPageSecondaryStyleView(context, RecommendPageView.this);
					// Each secondary view gets its absolute page index, which its adapter and
					// listeners later turn into 1-based page numbers.
					v.setIndex(i);
					tabPager.addTab(v, indicator);
					secondaryViews.add(v);
				}
			}
			container.addView(tabPager);
			tabPager.selectTab(0);
			success = true;
		}
		return success;
	}

	/**
	 * 通过查询数据库，尝试加载Tab类型的View。如不能找到适当的数据，则进行普通的View显示。
	 */
	private void populate()
	{
		// Either the pager or the entry view is added, never both, and entryView stays null
		// whenever tabs exist.
		if (!buildTabs())
		{
			// 没有推荐页数据时显示入口视图
			entryView = new RecommendEntryView(context, RecommendPageView.this);
			container.setClipChildren(false);
			container.addView(entryView);
		}
	}
	
	@Override
	public boolean processCommand(final int defMsg, Message2 param, Message2 result) {
		switch (defMsg) {
		case 4: // Tab获得焦点
			{
				Theme theme = ThemeManager.getTheme();
				// The icon shown depends on whether tabView currently holds focus.
				iconView.setImageDrawable(theme.getDrawable(tabView.isFocused() ? 788574297
						: 724909657, -1, -1));
				break;
			}
		case 5: // Tab失去焦点
			{
				Theme theme = ThemeManager.getTheme();
				iconView.setImageDrawable(theme.getDrawable(651616265, -1, -1));
				break;
			}
		case 125: 
			{
				//刷新主题资源（排除上面已经set过的View）
				if (primaryView != null) {
					primaryView.processCommand(defMsg, param, result);
				}
				if (secondaryViews != null){
					for (int c= 0;c < secondaryViews.size();c++){
						 secondaryViews.get(c).processCommand(defMsg, param, result);
					}
				}
				if (entryView != null) {
					entryView.processCommand(defMsg, param, result);
				}
				break;
			}
		case 10: {
			tabView.setOnFocusChangeListener(null);
			break;
		}
		case 31: // 选择上一个Tab
		{
			if (tabPager != null)
			{
				int index = tabPager.getSelectedIndex();
				// getTabAt is checked so that selecting past either end returns false and leaves
				// the selection unchanged.
				if (index > 0 && tabPager.getTabAt(index - 1) != null)
				{
					tabPager.selectTab(index - 1);
					return true;
				}
			}
			return false;
		}
		case 32: // 选择下一个Tab
		{
			if (tabPager != null)
			{
				int index = tabPager.getSelectedIndex();
				if (tabPager.getTabAt(index + 1) != null)
				{
					tabPager.selectTab(index + 1);
					return true;
				}
			}
			return false;
		}
		case 57: { // 推荐页加载失败
			if (entryView != null) {
				// Acts only while the entry view is shown. If rows have appeared since, the whole
				// tab is rebuilt; otherwise the entry view shows its error page.
				if (TabQuery.create(67).execute().getCount() > 0) {
					reset();
				} else {
					entryView.processCommand(defMsg, param, result);
				}
			}
			break;
		}
		case 58: {
			// 页数变化时重建，否则刷新各页内容
			int matchCount = TabQuery.create(67).execute().getCount();
			// A rebuild happens when no primary page exists or when the page count changed. For
			// example, 4 rows against 2 secondary views gives 4 ≠ 3, so reset runs. With 3 rows
			// the counts match and the existing pages are only refreshed.
			if (primaryView == null) {
				reset();
			} else if (matchCount != secondaryViews.size() + 1) {
				reset();
			} else {
				primaryView.refreshTiles();
				for (int i = 0; i <= (secondaryViews.size() - 1); i++) {
					secondaryViews.get(i).refresh();
				}
			}
			break;
		}
		default:
			break;
		}
		// Returns true for every command except the paging cases 31 and 32, which return early.
		return true;
	}
	
	@Override
	public boolean handleMessage(final int directive, Message2 msg, Message2 result)
	{
		boolean success = true;
		switch (directive)
		{
			case 7: // 子页面获得焦点
			{
				dispatchInitMessages();
				listener.handleMessage(directive, msg, result);
				if (null != msg)
				{
					//切换到对应的页面。
					Integer param = (Integer) msg.get(104);
					// Key 104 is read before the focus listener recycles msg. Tab selection is
					// posted so that it runs after the current focus change has finished.
					containerView.post(new TabSelectTask(this, param));
				}
				break;
			}
			case 254:
			{
				// The message is cleared and re-sent to the outer handler as directive 35.
				msg.clear();
				listener.handleMessage(35, msg, result);
				break;
			}
			case 13:
			case 35:
				success = listener.handleMessage(directive, msg, result);
				break;
			default:
				success = listener.handleMessage(directive, msg, result);
				break;
		}
		return success;
	}
}
