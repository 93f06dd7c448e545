/*
 * Shows search suggestions in a list inside a frame, with an optional header row of hot-word tabs
 * that scrolls sideways and an optional footer row for clearing history. The constructor builds
 * every view, gives the list its adapter and applies theme and texts. processCommand attaches and
 * removes the header and footer later. Command 1102 loads a suggestion result into the adapter and
 * picks the header and footer from its query and history count. Command 1319 reloads the tabs for
 * the current search group. Each touch down sends message 930 to the handler before normal
 * dispatch.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.CategoryRegistry;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.SearchEngineManager;
import com.ucweb.model.adapter.SuggestionListAdapter;
import com.ucweb.search.SuggestionResult;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.searchbox.HotWordTabList;
import com.ucweb.ui.view.UcListView;
import com.ucweb.util.ScreenUtil;

import java.util.ArrayList;

@SuppressLint({"ViewConstructor"})
public class SearchSuggestionList extends FrameLayout implements DialogCommandTarget {
    private static final int footerTextSize = ScreenUtil.scaleToPixels(20.0f);
    private static final int footerIconWidth = ScreenUtil.scaleToPixels(30.0f);
    private static final int footerIconHeight = ScreenUtil.scaleToPixels(30.0f);
    private static final int footerHeight = ScreenUtil.scaleToPixels(50.0f);
    private static final int tabHeight = ScreenUtil.scaleToPixels(50.0f);
    // Clamped to at least one pixel, so the divider stays visible when scaling rounds a one-unit
    // height down to 0.
    private static final int dividerHeight = Math.max(1, ScreenUtil.scaleToPixels(1.0f));
    private static final int tabPaddingLeft = ScreenUtil.scaleToPixels(8.0f);
    private static final int tabPaddingRight = ScreenUtil.scaleToPixels(8.0f);
    private SuggestionListAdapter adapter = null;
    private UcListView listView = null;
    // The same handler is passed to the tab list and the adapter, and it receives message 930 on
    // each touch down.
    MessageHandler listener = null;
    private LinearLayout contentLayout;
    private HotWordTabList hotWordTabList = null;
    private HorizontalScrollView tabScrollView;
    private LinearLayout footerLayout = null;
    private ImageView footerIcon = null;
    private TextView footerText = null;

    public SearchSuggestionList(Context context, MessageHandler messageHandler) {
        super(context);
        this.listener = messageHandler;
        Context ctx = getContext();
        this.contentLayout = new LinearLayout(ctx);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.contentLayout.setPadding(0, 0, 0, 0);
        this.hotWordTabList = new HotWordTabList(ctx, this.listener);
        FrameLayout.LayoutParams tabParams = new LayoutParams(LayoutParams.MATCH_PARENT, tabHeight);
        this.hotWordTabList.setPadding(tabPaddingLeft, 0, tabPaddingRight, 0);
        this.hotWordTabList.setLayoutParams(tabParams);
        this.tabScrollView = new HorizontalScrollView(ctx);
        // The scroll view gets AbsListView layout params because it goes into the list as a header
        // view, not into a plain layout.
        this.tabScrollView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        this.tabScrollView.setHorizontalScrollBarEnabled(false);
        // 2 is View.OVER_SCROLL_NEVER, so the tab row shows no overscroll effect at its ends.
        this.tabScrollView.setOverScrollMode(2);
        this.listView = new UcListView(ctx);
        this.listView.setCacheColorHint(Color.TRANSPARENT);
        this.listView.setPadding(0, 0, 0, 0);
        this.listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.footerLayout = new LinearLayout(ctx);
        this.footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.footerLayout.setGravity(Gravity.CENTER);
        // AbsListView params again, since this row is attached to the list through addFooterView.
        AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, footerHeight);
        this.footerLayout.setLayoutParams(footerParams);
        this.footerIcon = new ImageView(ctx);
        this.footerIcon.setLayoutParams(new LayoutParams(footerIconWidth, footerIconHeight));
        this.footerText = new TextView(ctx);
        this.footerText.setTextSize(0, footerTextSize);
        this.footerLayout.addView(this.footerIcon);
        this.footerLayout.addView(this.footerText);
        this.adapter = new SuggestionListAdapter(ctx, this.listener);
        // The adapter is set before any header or footer exists; those are attached only later, by
        // showHotWordHeader and processCommand.
        this.listView.setAdapter(this.adapter);
        this.tabScrollView.addView(this.hotWordTabList);
        this.contentLayout.addView(this.listView);
        addView(this.contentLayout);
        onThemeChanged();
        refresh();
        // The whole footer row, icon and text together, forms one click target.
        this.footerLayout.setOnClickListener(new SearchSuggestionClickListener(this));
    }

    private void showHotWordHeader() {
        // The parent check keeps the header from being added twice, since the scroll view has a
        // parent once it is attached to the list.
        if (this.tabScrollView.getParent() == null) {
            this.listView.addHeaderView(this.tabScrollView);
        }
    }

    private void hideHotWordHeader() {
        // May be called when the header is not attached; ListView then finds nothing to remove and
        // returns false.
        this.listView.removeHeaderView(this.tabScrollView);
    }

    @Override
    public boolean processCommand(int iMsg, Message2 input, Message2 output) {
        // Returns false for every command, handled or not.
        switch (iMsg) {
            case 1102:
                SuggestionResult searchHintData = (SuggestionResult) input.get(171);
                // A missing result leaves the list items, header and footer unchanged.
                if (searchHintData != null) {
                    this.adapter.setItems(searchHintData.items);
                    // query must be non-null. An empty query shows the hot-word header, and
                    // any other text hides it.
                    if (searchHintData.query.equals("")) {
                        showHotWordHeader();
                    } else {
                        hideHotWordHeader();
                    }
                    // A history count of 0 removes the footer. A positive count adds it only if it is not
                    // already attached. A negative count leaves the footer as it is.
                    if (searchHintData.historyCount == 0) {
                        this.listView.removeFooterView(this.footerLayout);
                        break;
                    } else if (searchHintData.historyCount > 0 && this.footerLayout.getParent() == null) {
                        this.listView.addFooterView(this.footerLayout);
                        break;
                    }
                }
                break;
            case 1319:
                // Tabs are cleared first, so when the current group has no category list the old
                // tabs are gone and the header is hidden.
                this.hotWordTabList.clearItems();
                String sCurrentSearchType = SearchEngineManager.getInstance().getCurrentGroupType();
                ArrayList<String> items = CategoryRegistry.getInstance().getCategoryItems(sCurrentSearchType);
                if (items != null) {
                    showHotWordHeader();
                    this.hotWordTabList.setItems(items);
                    // Resets the tab row to its start, so a new set of tabs does not open at the
                    // previous scroll position.
                    this.tabScrollView.scrollTo(0, 0);
                    break;
                }
                hideHotWordHeader();
                break;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Setting the adapter again on each attach makes the list rebuild its rows from the
        // adapter's current data.
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public final void refresh() {
        // Reloads localized strings only; colors and drawables are handled by onThemeChanged.
        this.adapter.refreshTexts();
        this.footerText.setText(ResourceManager.getInstance().getString("clear_search_history", "Clear History"));
    }

    @Override
    public final void onThemeChanged() {
        setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(443157292));
        // Divider and selector are new ColorDrawables built from the theme's current colors, while
        // the adapter and tab list recolor their own rows.
        this.listView.setDivider(new ColorDrawable(ThemeHolder.getTheme().getColor(-1579487238)));
        this.listView.setDividerHeight(dividerHeight);
        this.listView.setSelector(new ColorDrawable(ThemeHolder.getTheme().getColor(-1487148750)));
        this.adapter.refreshTheme();
        this.footerIcon.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(753419016, footerIconWidth, footerIconHeight));
        this.footerText.setTextColor(ThemeHolder.getTheme().getColor(-1842833417));
        this.hotWordTabList.refreshItemColors();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN notifies the handler, so it is told once per gesture; the event then
        // goes through the usual frame dispatch whatever the handler does.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.listener.handleMessage(930, null, null);
        }
        return super.dispatchTouchEvent(event);
    }
}
