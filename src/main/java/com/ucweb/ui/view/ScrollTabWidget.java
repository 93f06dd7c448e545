/*
 * Combines a title strip (TabBar) with a swipeable page container (TabPager) into one tabbed view.
 * addTab puts a title into the bar and a page into the pager under the same index, and tabItems
 * keeps both so lookups work by index or by page view. The pager reports progress through
 * TabCursorListener. onTabScrolled turns its scroll position into a fraction for TabBar.setOffset,
 * and onTabSelected records currentIndex, moves the bar's selection and notifies the listener.
 * Title clicks and selectTab both ask the pager to change page rather than changing the bar
 * directly, and positionStyle decides whether the bar sits above or below the pages.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.tv.ui.view.TabCursorListener;
import com.ucweb.tv.ui.view.TabPager;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ScrollTabWidget extends LinearLayout implements View.OnClickListener,
    CommandHandler, DialogEventListener, TabCursorListener {
    /**
     * Height in pixels that rebuildLayout gives the tab bar inside its container.
     */
    private static final int          tabBarHeight =
                                                       ScreenUtil
                                                           .scaleToPixels(50.0F);
    private SelectionListener         onTabChangedListener;

    private List<TabViewPair>         tabItems;
    private LinearLayout              tabBarContainer;
    private TabBar                    tabBar;
    private LinearLayout              contentContainer;
    private TabPager                  tabPager;
    private float                     tabTextSize  =
                                                       ScreenUtil
                                                           .scaleValue(17.0F);

    /**
     * Index last reported by onTabSelected; onTabScrolled measures scroll relative to this page,
     * and processCommand forwards commands to its view.
     */
    private int                       currentIndex = 0;
    /* 0: tab bar above the content, 1: tab bar below the content */
    private int                       positionStyle = 0;

    public ScrollTabWidget(Context context) {
        super(context);
        init(context);
    }

    /**
     * Reads the ScrollTabWidget styleable. The attribute at index 0 sets positionStyle before init
     * runs, so the first rebuildLayout already uses it.
     */
    public ScrollTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs,
                    com.app.res.R.styleable.ScrollTabWidget);
            int N = typedArray.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = typedArray.getIndex(i);
                switch (attr) {
                  case 0:
                      positionStyle = typedArray.getInt(attr, 0);
                      break;
                }
            }
            typedArray.recycle();
        }
        init(context);
    }

    /**
     * The bar, pager and containers must exist before rebuildLayout attaches them. init also
     * clears the bar container background and fills text color slot 1, the selected title color,
     * from the theme.
     */
    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);

        tabItems = new ArrayList<TabViewPair>();
        tabBarContainer = new LinearLayout(context);
        tabBarContainer.setOrientation(LinearLayout.VERTICAL);

        tabBar = new TabBar(context);

        contentContainer = new LinearLayout(context);
        tabPager = new TabPager(context);
        tabPager.setListener(this);
        contentContainer.addView(tabPager, new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rebuildLayout();

        setTabbarContainerBg(null);

        setTabItemTextColor(1, ThemeHolder.getTheme().getColor(305218958));
    }

    /**
     * Rebuilds only when the style actually changes, since rebuildLayout removes and re-adds every
     * child.
     */
    public void setPositionSytle(int style) {
        if (positionStyle != style) {
            positionStyle = style;
            rebuildLayout();
        }
    }

    /**
     * Both this view and tabBarContainer are emptied first, so the bar and content can be re-added
     * in the new order without still having a parent. Style 0 puts the bar on top with the content
     * filling the rest. Style 1 gives the content weight 1 so it takes the space above the bar.
     * Any other style leaves the widget empty.
     */
    private void rebuildLayout() {
        if (getChildCount() > 0) {
            removeAllViews();
        }

        if (tabBarContainer.getChildCount() > 0) {
            tabBarContainer.removeAllViews();
        }

        tabBarContainer.addView(tabBar, new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, tabBarHeight));

        if (positionStyle == 0) {
            LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            addView(tabBarContainer, params);

            params =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            addView(contentContainer, params);
        }
        else if (positionStyle == 1) {
            LinearLayout.LayoutParams params;
            params =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            params.weight = 1.0F;
            addView(contentContainer, params);

            params =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            addView(tabBarContainer, params);
        }
    }

    @Override
    public void onClick(View view) {
        // 150929408 equals 0x8FF0000, the base addTab adds to each title's id, so subtracting it
        // yields the tab index; clicks always force the scroll.
        selectTab(view.getId() - 150929408, true);
    }

    @Override
    public final void onTabScrolled(int offset) {
        // One page step is the pager width plus the tab margin. Example: width 500, margin 20,
        // currentIndex 2 and offset 1300 give startX 1300 - 1040 = 260, a bar offset of 0.5,
        // halfway toward the next tab. A negative result moves toward the previous tab.
        int width = tabPager.getWidth() + tabPager.getTabMargin();
        int startX = offset - currentIndex * width;
        tabBar.setOffset((float)startX / width);
    }

    @Override
    public final void onTabSelected(int index) {
        // The listener runs before currentIndex changes; afterwards the bar snaps to rest
        // positions for the new index.
        if (onTabChangedListener != null) {
            onTabChangedListener.onPositionChanged(index);
        }
        currentIndex = index;
        tabBar.setSelectedIndex(index);
    }

    public void setOnTabChangedListener(SelectionListener listener) {
        onTabChangedListener = listener;
    }

    public final void addTab(View view, String titile) {
        // The title id encodes its index as tabItems.size() plus 0x8FF0000, which onClick
        // reverses. Title and page are added to the bar and the pager in the same call so their
        // indices stay aligned with tabItems.
        TextViewEx titleView = new TextViewEx(getContext());
        titleView.setSingleLine();

        titleView.setTextId(titile);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(0, tabTextSize);
        titleView.setId(tabItems.size() + 0x8FF0000);

        titleView.setOnClickListener(this);
        tabBar.addTabItem(titleView);
        tabPager.addView(view);

        tabItems.add(new TabViewPair(this, view, titleView));
    }

    public final void selectTab(int index, boolean forceScroll) {
        // Out-of-range indices are ignored, including a click id that does not decode to an
        // existing tab.
        if (index >= 0 && tabItems != null && index < tabItems.size()) {
            tabPager.selectPage(index, forceScroll);
        }
    }

    public final View getTabView(int index) {
        // Returns the page view, or null for an out-of-range index.
        if (index >= 0 && tabItems != null && index < tabItems.size()) {
            return tabItems.get(index).first;
        }

        return null;
    }

    public final int getTabCount() {
        return tabItems.size();
    }

    /**
     * Has the same effect as setAllowTabChangging.
     */
    public void setAllowMove(boolean isAllowMove) {
        tabPager.setAllowMove(isAllowMove);
    }

    public final void showTabBar() {
        tabBarContainer.setVisibility(View.VISIBLE);
    }

    public final void hideTabBar() {
        tabBarContainer.setVisibility(View.GONE);
    }

    public void setTabbarBg(Drawable bg) {
        if (tabBar != null) {
            tabBar.setBackgroundDrawable(bg);
        }
    }

    public void setTabbarContainerBg(Drawable bg) {
        if (tabBarContainer != null) {
            tabBarContainer.setBackgroundDrawable(bg);
        }
    }

    public void setTabbarContainerPadding(int left, int top, int right,
        int bottom) {
        tabBarContainer.setPadding(left, top, right, bottom);
    }

    public void setTabbarHeight(int height) {
        // Changes the bar's existing layout params in place; the new height takes effect when the
        // bar is next laid out.
        LayoutParams lp = (LayoutParams)tabBar.getLayoutParams();
        lp.height = height;
    }

    public void setTabItemTitle(int index, String title) {
        tabBar.setTabItemTitle(index, title);
    }

    public void setTabItemTitle(View view, String title) {
        if (view != null) {
            // Matches pages by identity. Each matching entry that has a title view gets the new
            // title at the same index in the bar.
            for (int i = 0; i < tabItems.size(); i++) {
                TabViewPair localItem = tabItems.get(i);
                if ((localItem.first == view) && (localItem.second != null)) {
                    tabBar.setTabItemTitle(i, title);
                }
            }
        }
    }

    public void setTabItemTextSize(float textSize) {
        tabBar.setTabItemTextSize(textSize);
    }

    public void setTabItemTextColor(int index, int color) {
        // Index 0 is the unselected title color and index 1 the selected one; the bar ignores any
        // other index.
        tabBar.setTabItemTextColor(index, color);
    }

    public void setCursorWidth(int width) {
        tabBar.setCursorWidth(width);
    }

    public void setCursorHeight(int height) {
        tabBar.setCursorHeight(height);
    }

    public void setCursorColor(int cursorColor) {
        tabBar.setCursorColor(cursorColor);
    }

    public void setCursorBackgroundDrawable(int backgroundId) {
        tabBar.setCursorBackgroundDrawable(backgroundId);
    }

    public final int getCurrentTab() {
        return tabPager.getCurrentPage();
    }

    public void setOverScrolledSytle(int style) {
        tabPager.setOverScrolledStyle(style);
    }

    public void setEdgeEffect(OverscrollEffect effect, boolean icon) {
        tabPager.setEdgeEffect(effect, icon);
    }

    public void setEdgeEffect(Drawable edge, Drawable glow) {
        tabPager.setEdgeEffect(edge, glow);
    }

    public void setEdgeBouceDragger(int dragger) {
        tabPager.setEdgeBouceDragger(dragger);
    }

    public void setTabMargin(int margin) {
        tabPager.setTabMargin(margin);
    }

    public void setTabBackgroundDrawable(Drawable drawable) {
        tabPager.setBackgroundDrawable(drawable);
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        tabPager.setPadding(left, top, right, bottom);
    }

    public void setContentContainerPadding(int left, int top, int right,
        int bottom) {
        contentContainer.setPadding(left, top, right, bottom);
    }

    public void setAllowTabChangging(boolean allow) {
        tabPager.setAllowMove(allow);
    }

    @Override
    public final void onThemeChanged() {
        // Both the bar and the pager are re-themed here, while refresh below only reloads the
        // bar's titles.
        tabBar.onThemeChanged();
        tabPager.onThemeChanged();
    }

    @Override
    public final void refresh() {
        tabBar.refresh();
    }

    @Override
    public boolean processCommand(int code, Message2 creator, Message2 reply) {
        // Handles three codes. 0x190 reloads titles, 0x196 re-applies the theme, and 0x5A4 is
        // passed to the current page when that page is a CommandHandler, returning the page's
        // result. Any other code, or a page that is not a CommandHandler, returns false.
        boolean result = false;
        switch (code) {
          case 0x190:
              tabBar.refresh();
              result = true;
              break;
          case 0x196:
              onThemeChanged();
              result = true;
              break;
          case 0x5A4:
              // currentIndex is the last index that onTabSelected reported.
              View currentView = tabItems.get(currentIndex).first;
              if (currentView instanceof CommandHandler) {
                  result = ((CommandHandler)currentView).processCommand(code,
                      creator, reply);
              }
              break;
        }
        return result;
    }
}
