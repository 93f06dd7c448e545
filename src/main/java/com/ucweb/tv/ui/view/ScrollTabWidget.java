package com.ucweb.tv.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Tab host of the TV pages: a TabBar of tab views with a TabCursor under it, and a TabPager that
 * holds one content view per tab. addTab appends to the bar and the pager together, so one index
 * names the same tab in both. A tab view that gains focus selects its tab.
 */
public class ScrollTabWidget extends LinearLayout implements TabCursorListener {
    private final ArrayList<TabViewPair> tabItems = new ArrayList<TabViewPair>();
    private final LinearLayout tabBarContainer;
    private final TabBar tabBar;
    private final TabCursor cursor;
    private final TabPager tabPager;
    private TabSelectListener onTabChangedListener;
    /** 0: tab bar above the content, 1: tab bar below it. */
    private int positionStyle = 0;
    private int tabbarHeight = -2;
    private int cursorHeight = 0;
    /** The index last asked for; the pager reaches it when its scroll ends. */
    private int selectedIndex = 0;

    public ScrollTabWidget(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.tabBarContainer = new LinearLayout(context);
        this.tabBarContainer.setOrientation(LinearLayout.VERTICAL);
        this.tabBar = new TabBar(context);
        this.cursor = new TabCursor(context);
        this.tabPager = new TabPager(context);
        this.tabPager.setListener(this);
    }

    /**
     * Lays the tab bar and the content out in the order positionStyle names. Run again after the
     * position style changes.
     */
    public void init() {
        removeAllViews();
        this.tabBarContainer.removeAllViews();
        this.tabBarContainer.addView(this.tabBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.tabbarHeight));
        this.tabBarContainer.addView(this.cursor, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.cursorHeight));
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        // Weight 1 gives the content the height the bar leaves.
        contentParams.weight = 1.0f;
        if (this.positionStyle == 1) {
            addView(this.tabPager, contentParams);
            addView(this.tabBarContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            addView(this.tabBarContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            addView(this.tabPager, contentParams);
        }
    }

    /**
     * The same layout pass as init, under the name the collection tabs use.
     */
    public void setupTabBar() {
        init();
    }

    public void setPositionSytle(int style) {
        this.positionStyle = style;
    }

    public void setTabbarHeight(int height) {
        this.tabbarHeight = height;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.tabBar.getLayoutParams();
        if (params != null) {
            params.height = height;
            this.tabBar.setLayoutParams(params);
        }
    }

    public void setCursorHeight(int height) {
        this.cursorHeight = height;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.cursor.getLayoutParams();
        if (params != null) {
            params.height = height;
            this.cursor.setLayoutParams(params);
        }
    }

    /**
     * Passed to the pager as its over-scroll style.
     */
    public void setTabStyle(int style) {
        this.tabPager.setOverScrolledStyle(style);
    }

    /**
     * False stops touch drags from turning pages; keys and selectTab still turn them.
     */
    public void setAllowTabChangging(boolean allow) {
        this.tabPager.setAllowMove(allow);
    }

    public void setPageWidth(int pageWidth) {
        this.tabPager.setPageWidth(pageWidth);
    }

    public void setScrollOffset(int scrollOffset) {
        this.tabPager.setScrollOffset(scrollOffset);
    }

    public void setOnTabChangedListener(TabSelectListener listener) {
        this.onTabChangedListener = listener;
    }

    /**
     * A tab view without a focus listener of its own gets one that selects its tab on focus. A
     * tab view without layout params shares the bar's width with the others, at the bar's height.
     */
    public void addTab(View content, View tab) {
        int index = this.tabItems.size();
        if (tab.getOnFocusChangeListener() == null) {
            tab.setOnFocusChangeListener(new TabFocusListener(this, index, true));
        }
        if (tab.getLayoutParams() == null) {
            this.tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        } else {
            this.tabBar.addView(tab);
        }
        this.tabBar.setCurrentTabIfAbsent(tab);
        this.tabPager.addView(content);
        this.tabItems.add(new TabViewPair(this, content, tab));
    }

    public void selectTab(int index) {
        select(index, true);
    }

    public void setCurrentTab(int index, boolean transit) {
        select(index, transit);
    }

    public void setCurrentTab(int index) {
        select(index, true);
    }

    /**
     * Out-of-range indexes are ignored.
     */
    private void select(int index, boolean animate) {
        if (index < 0 || index >= this.tabItems.size()) {
            return;
        }
        this.selectedIndex = index;
        View tab = this.tabItems.get(index).secondView;
        this.tabBar.setCurrentTab(tab);
        this.cursor.moveTo(tab.getLeft(), tab.getWidth());
        this.tabPager.selectPage(index, animate);
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * The page the pager shows now; during a scroll it is still the page being left.
     */
    public final int getCurrentIndex() {
        return this.tabPager.getCurrentPage();
    }

    public final int getTabCount() {
        return this.tabItems.size();
    }

    /**
     * The tab view at index, or null outside the tabs.
     */
    public final View getTabView(int index) {
        return (index >= 0 && index < this.tabItems.size()) ? this.tabItems.get(index).secondView : null;
    }

    public final View getTabAt(int index) {
        return getTabView(index);
    }

    /**
     * The content view at index, or null outside the tabs.
     */
    public final View getContentView(int index) {
        return (index >= 0 && index < this.tabItems.size()) ? this.tabItems.get(index).firstView : null;
    }

    @Override
    public void onTabScrolled(int scrollX) {
    }

    /**
     * The pager has settled on a page: the listener hears of it.
     */
    @Override
    public void onTabSelected(int index) {
        if (this.onTabChangedListener != null) {
            this.onTabChangedListener.onTabSelected(index);
        }
    }
}
