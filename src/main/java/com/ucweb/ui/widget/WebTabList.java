/*
 * Keeps a horizontally scrolling row of WebTabItem views in step with TabManager. syncTabs
 * reconciles the row: it drops items whose id fails getBool(22, id), creates or adopts items for
 * listed ids, refreshes each one and moves the selection. Tabs overlap through a negative left
 * margin, and relayoutTabs recomputes their widths and passes the total to WebTabListAnimator.
 * Each animated insert or removal first sends message 819 with the new total width, then runs the
 * animator, then sends 820. startNewTab, closeTab and addTempTab create placeholder items or start
 * removals ahead of TabManager, and the next syncTabs takes these over.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.collect.IntList;
import com.ucweb.core.Message2;
import com.ucweb.model.TabManager;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.TransitionListener;
import com.ucweb.util.ScreenUtil;

public class WebTabList extends HorizontalScrollView implements MessageHandler {
    /**
     * Negative, so each tab's left margin pulls it over its neighbour by 28 scaled pixels.
     * getTotalWidth and relayoutTabs both subtract this overlap.
     */
    private static final int tabSpacing = -ScreenUtil.scaleToPixels(28.0f);
    private static final int wideTabWidth = ScreenUtil.scaleToPixels(230.0f);
    private static final int narrowTabWidth = ScreenUtil.scaleToPixels(195.0f);

    public final boolean isPrimary;
    final MessageHandler messageHandler;

    /**
     * Set to 1 by setNormalMode and 2 by setPinnedMode. It stays 0 until one of them is called,
     * and in that mode canScroll is always false.
     */
    private int displayMode = 0;
    /**
     * Set by startNewTab and closeTab. The next removeTab then skips its own animation and detach
     * because closeTab already started the removal. The next new-id insert only clears it.
     */
    boolean suppressNext = false;
    /**
     * Keyed by tab id. A placeholder lives only in pendingItem until syncTabs adopts it under a
     * real id.
     */
    final SparseArray<WebTabItem> tabsById = new SparseArray<WebTabItem>();
    private static final int fadingEdge = ScreenUtil.scaleToPixels(12.0f);
    WebTabListLayout tabContainer;
    /**
     * selectedId is the selected tab's id or -1. selectedIndex is that item's child position in
     * tabContainer and is shifted whenever a child is inserted or detached before it.
     */
    int selectedId = -1;
    int selectedIndex = -1;
    private static final int firstMargin = ScreenUtil.scaleToPixels(2.0f);
    WebTabListAnimator tabAnimator = null;
    boolean animating = false;
    private View.OnClickListener itemClickListener = new WebTabListItemClickListener(this);
    /**
     * Placeholder made by addTempTab (id -1) or startNewTab (id -2). syncTabs gives it the first
     * unknown id it meets.
     */
    WebTabItem pendingItem;
    private GestureDetector gestureDetector;
    private TransitionListener dataListener = new WebTabListShowListener(this);
    private TransitionListener scrollListener = new WebTabListHideListener(this);

    /**
     * Detaches the view the animator was holding back. If that view stood before the selection,
     * selectedIndex drops by one. Example: with the selection at child 3 and the view at child 1,
     * selectedIndex becomes 2.
     */
    final void finishRemoval() {
        View view = tabAnimator.takePendingView();
        if (view != null) {
            int index = tabContainer.indexOfChild(view);
            FluxViewAnimator.removeFromParent(view);
            if (index >= 0 && index < this.selectedIndex) {
                --this.selectedIndex;
            }

            if (index < 0) {
                WebTabList.class.getName();
            }

            this.relayoutTabs();
        }
    }

    /**
     * Forgets the placeholder tab once a transition has taken it away.
     */
    static void resetPendingItem(WebTabList list) {
        list.pendingItem = null;
    }

    /**
     * Destroys the placeholder tab, already detached from the tab row, and forgets it.
     */
    static void removePendingItem(WebTabList list) {
        list.pendingItem.destroy();
        list.pendingItem = null;
    }

    /**
     * Brings the selected tab into view after the row changed.
     */
    static void updateScrollState(WebTabList list) {
        list.post(new WebTabListScrollRunnable(list));
    }

    public WebTabList(Context context, MessageHandler messageHandler, boolean isPrimary) {
        super(context);

        gestureDetector = new GestureDetector(getContext(), new WebTabListGestureListener(this));
        this.messageHandler = messageHandler;
        this.isPrimary = isPrimary;

        this.setHorizontalFadingEdgeEnabled(true);
        this.setHorizontalScrollBarEnabled(false);
        this.setFadingEdgeLength(fadingEdge);

        this.tabContainer = new WebTabListLayout(this, this.getContext());
        // WRAP_CONTENT width lets the row grow wider than this view, which is what makes it
        // scroll.
        this.tabContainer.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.tabContainer.setOrientation(LinearLayout.HORIZONTAL);

        this.tabAnimator = new WebTabListAnimator(this, this.tabContainer);
        tabAnimator.setHideListener(this.dataListener);
        tabAnimator.setShowListener(this.scrollListener);

        this.addView(this.tabContainer);
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public final void syncTabs() {
        TabManager tab = TabManager.getInstance();
        SparseArray<WebTabItem> tabs = this.tabsById;

        IntList remove_list = new IntList();

        int i, id;
        // Stale ids are collected first, walking backwards, so the map is not changed while it is
        // being iterated.
        for (i = tabs.size() - 1; i >= 0; --i) {
            id = tabs.keyAt(i);
            if (!tab.getBool(22, id)) {
                remove_list.add(tabs.keyAt(i));
            }
        }

        if (remove_list.size() > 0) {
            int len = remove_list.size();
            int pos, removeId;

            // Only the last stale tab is removed with animation, and the others are detached at
            // once. Three stale tabs therefore show a single animation.
            for (pos = 0; pos < len; ++pos) {
                removeId = remove_list.get(pos);
                if (pos == len - 1) {
                    removeTab(removeId, true);
                } else {
                    removeTab(removeId, false);
                }
            }
        }

        // The primary list reads its count from key 18 and ids from key 20. The other list uses 17
        // and 19.
        int t1 = (this.isPrimary ? 18 : 17);
        int t2 = (this.isPrimary ? 20 : 19);
        int count = tab.getInt(t1);
        WebTabItem tabitem;
        for (i = 0; i < count; ++i) {
            id = tab.getInt(t2, i);
            int index = tabs.indexOfKey(id);
            if (index < 0) {
                if (this.suppressNext) {
                    this.suppressNext = false;
                }

                // A placeholder already in the row is adopted for the new id and deselected, with
                // no second insertion or animation.
                if (this.pendingItem != null) {
                    this.pendingItem.setTabId(id);
                    this.pendingItem.setSelected(false);
                    tabs.put(id, this.pendingItem);
                    this.pendingItem = null;
                } else {
                    this.tabAnimator.stopAnimation();

                    // New tabs go right after the selected tab, or at the end when nothing is
                    // selected. Example: with the selected tab at child 2, the new tab goes in at
                    // index 3.
                    index = this.selectedId < 0 ?
                                    tabs.size() :
                                    tabContainer.indexOfChild(tabs.get(this.selectedId)) + 1;

                    tabitem = this.createTab(id, index);

                    tabs.put(id, tabitem);
                    // Keeps selectedIndex pointing at the same child after the insert.
                    if (index < this.selectedIndex) {
                        ++this.selectedIndex;
                    }

                    this.insertTab(tabitem);
                }
            }

            // Every listed tab, new or old, is refreshed on each sync.
            tabitem = tabs.get(id);
            tabitem.refreshTab();
        }

        int index = tab.getInt(11);

        // Selection moves only when TabManager's selected id (key 11) differs from selectedId. If
        // no item exists for that id, selectedId becomes -1.
        if (this.selectedId != index) {
            WebTabItem sel = tabs.get(this.selectedId);
            if (sel != null) {
                sel.setSelected(false);
            }

            if (index >= 0) {
                sel = tabs.get(index);
                if (sel != null) {
                    sel.setSelected(true);
                    this.selectedIndex = this.tabContainer.indexOfChild(sel);
                    this.tabAnimator.scrollIntoView(sel);
                } else {
                    index = -1;
                }
            }

            this.selectedId = index;
            tabContainer.invalidate();
        }

    }

    public final int getTotalWidth(boolean shrink) {
        int count = tabContainer.getChildCount();
        int width = getTabWidth();
        if (count > 1 && shrink) {
            --count;
        }

        // Example with tab width w and overlap 28: three tabs give 3w - 56. shrink gives the width
        // after one tab leaves, here 2w - 28.
        return count * width + (WebTabList.tabSpacing * (count - 1));
    }

    private WebTabItem createTab(int id, int index) {
        WebTabItem item = new WebTabItem(this.getContext(), this, id, this.isPrimary);

        item.setOnClickListener(itemClickListener);
        // Width 0 here is temporary; relayoutTabs below sets the real width and margins of every
        // child.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT);

        params.leftMargin = WebTabList.tabSpacing;
        tabContainer.addView(item, index, params);
        // The -2 placeholder from startNewTab starts hidden. setScrollOffset reveals it in mode 1.
        if (id == -2) {
            FluxViewAnimator.setVisibility(item, View.GONE);
        }

        relayoutTabs();

        return item;
    }

    /**
     * Precondition: id must be in tabsById. The item leaves the map before relayoutTabs runs, but
     * it stays a child of tabContainer until it is detached.
     */
    private void removeTab(int id, boolean animate) {
        WebTabItem item = this.tabsById.get(id);
        item.setOnClickListener(null);

        int index = tabContainer.indexOfChild(item);
        this.tabsById.remove(id);
        this.relayoutTabs();

        tabAnimator.stopAnimation();
        // When closeTab has already started this tab's removal, this call skips both the animation
        // and the detach.
        if (this.suppressNext) {
            this.suppressNext = false;
        } else if (animate) {
            removeTabAnimated(item);
        } else {
            FluxViewAnimator.removeFromParent((View) item);

            if (index < this.selectedIndex) {
                --this.selectedIndex;
            }
        }

        // The item is destroyed in every branch, even while its removal animation is still
        // running.
        item.destroy();
    }

    private void insertTab(WebTabItem item) {
        // The message is recycled straight after the call, so the handler must not keep it.
        Message2 msg = Message2.obtain();
        msg.set(74, Integer.valueOf(getTotalWidth(false)));
        messageHandler.handleMessage(819, msg, null);
        msg.recycle();
        // After the 819 width notice, the item is animated in the order animateOut, then
        // cancelAnimation, and 820 is sent last.
        tabAnimator.animateOut(item);
        tabAnimator.cancelAnimation();
        messageHandler.handleMessage(820, null, null);
    }

    private void removeTabAnimated(WebTabItem tabItem) {
        Message2 msg = Message2.obtain();
        msg.set(74, Integer.valueOf(getTotalWidth(true)));
        messageHandler.handleMessage(819, msg, null);
        msg.recycle();
        tabAnimator.animateIn(tabItem);
        tabAnimator.cancelAnimation();
        messageHandler.handleMessage(820, null, null);
    }

    /**
     * Platform setting 35 picks the width: 2 gives the wide width, 1 the narrow one, and anything
     * else 0.
     */
    private static int getTabWidth() {
        int mode =
                PlatformInfoManager.getInstance().readInt(35, 0);

        if (mode == 2) {
            mode = wideTabWidth;
        } else if (mode == 1) {
            mode = narrowTabWidth;
        } else {
            mode = 0;
        }

        return mode;
    }

    /**
     * Every child gets the overlap margin and the current width, except the first, which gets
     * firstMargin so the row starts slightly inset. The total uses the same formula as
     * getTotalWidth(false) and goes to the animator.
     */
    final void relayoutTabs() {
        int count = tabContainer.getChildCount();
        int width = getTabWidth();
        int spacing = WebTabList.tabSpacing;
        int i;

        for (i = 0; i < count; ++i) {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) tabContainer.getChildAt(i).getLayoutParams();

            params.leftMargin = spacing;
            params.width = width;
        }

        if (count > 0) {
            ((LinearLayout.LayoutParams) tabContainer.getChildAt(0).getLayoutParams()).leftMargin = firstMargin;
        }

        i = width * count + (count - 1) * spacing;
        this.tabAnimator.setMetrics(i, width, spacing);
        this.requestLayout();
    }

    /**
     * The detector sees every event first. If the scroll view's own handling throws, the event is
     * reported as not handled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        boolean result = false;

        try {
            result = super.onTouchEvent(event);
        } catch (Exception err) {
        }

        return result;
    }

    /**
     * The placeholder goes in at index 0, selected and without animation. Message 819 carries key
     * 323 set to true along with the width.
     */
    public final void addTempTab() {
        this.pendingItem = this.createTab(-1, 0);
        this.pendingItem.setSelected(true);

        Message2 msg = Message2.obtain().
                set(323, true).
                set(74, Integer.valueOf(getTotalWidth(false)));

        messageHandler.handleMessage(819, msg, null);
        msg.recycle();
    }

    public final void setNormalMode() {
        this.displayMode = 1;
    }

    public final void setPinnedMode() {
        this.displayMode = 2;
    }

    /**
     * The -2 placeholder goes right after the selected tab, with its close button forced visible,
     * and is inserted through the animated path. suppressNext is set so the next syncTabs treats
     * the insert as already done.
     */
    public final void startNewTab() {
        this.animating = false;
        this.suppressNext = true;

        int index =
                this.selectedId < 0 ?
                        this.tabsById.size() :
                        this.tabContainer.indexOfChild(this.tabsById.get(this.selectedId)) + 1;

        this.pendingItem = this.createTab(-2, index);
        this.pendingItem.setSelected(true);
        this.pendingItem.updateCloseButton(true);
        this.insertTab(this.pendingItem);
    }

    /**
     * Starts the animated removal at once. The later removeTab from syncTabs then only unmaps and
     * destroys the item. Unknown ids are ignored.
     */
    public final void closeTab(int id) {
        this.animating = false;
        this.suppressNext = true;
        WebTabItem tabitem = this.tabsById.get(id);
        if (tabitem != null) {
            this.removeTabAnimated(tabitem);
        }
    }

    /**
     * In mode 1 the hidden placeholder is revealed before the fraction goes to the animator.
     */
    public final void setScrollOffset(float f) {
        if (displayMode == 1 && pendingItem != null) {
            FluxViewAnimator.setVisibility(pendingItem, View.VISIBLE);
        }

        tabAnimator.setProgress(f);
    }

    public final void setAnimating(boolean animate) {
        if (animate) {
            this.animating = true;
            tabAnimator.playReverse();
        } else {
            this.animating = false;
            tabAnimator.playForward();
        }

        return;
    }

    /**
     * Mode 1 can scroll when the tab count (key 18 or 17) is below getInt(21). Mode 2 can scroll
     * when the row holds more than one child.
     */
    public final boolean canScroll() {
        if (displayMode == 1) {
            TabManager tab = TabManager.getInstance();
            int t1 = this.isPrimary ? 18 : 17;
            boolean less =
                    tab.getInt(t1) < tab.getInt(21) ?
                            true : false;

            if (less) {
                return true;
            }
        }

        return displayMode == 2 && tabContainer.getChildCount() > 1;
    }

    public final void refreshAllTitles() {
        int tabc = tabContainer.getChildCount();
        for (int i = 0; i < tabc; ++i) {
            ((WebTabItem) this.tabContainer.getChildAt(i)).refreshTitle();
        }

    }

    public final void applyThemeToAll() {
        int count = tabContainer.getChildCount();
        for (int i = 0; i < count; ++i) {
            ((WebTabItem) this.tabContainer.getChildAt(i)).applyTheme();
        }

        return;
    }

    /**
     * Forwarding lets items created with this list as host reach the outer handler.
     */
    public boolean handleMessage(int what, Message2 arg1, Message2 arg2) {
        return this.messageHandler.handleMessage(what, arg1, arg2);
    }

    protected void onConfigurationChanged(Configuration newConfig) {
        // Posted, so the scroll runs on a later pass of the message loop, after this handler
        // finishes. relayoutTabs after super re-reads the tab width setting.
        post(new WebTabListScrollRunnable(this));

        Message2 msg = Message2.obtain().
                set(323, true).
                set(74, Integer.valueOf(getTotalWidth(false)));

        messageHandler.handleMessage(819, msg, null);
        msg.recycle();
        super.onConfigurationChanged(newConfig);
        this.relayoutTabs();
    }
}
