/*
 * Search box header: a SearchTabList of engine groups above a SearchContentView that holds the
 * input field. It sits between its children and the outer MessageHandler. Child messages pass
 * through handleMessage, which adds engine data from SearchEngineManager before forwarding them,
 * while processCommand sends outer commands to the tab list, the content view or both. Engine
 * groups load at construction and again on command 1379, and the focus commands move the content
 * view in and out of edit mode with a matching background.
 */
package com.ucweb.ui.searchbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.core.Message2;
import com.ucweb.model.SearchEngineGroup;
import com.ucweb.model.SearchEngineManager;
import com.ucweb.model.source.SourceInfo;
import com.ucweb.util.ScreenUtil;

import java.util.List;

public class SearchBoxWidget extends LinearLayout implements CommandHandler, MessageHandler {
    private static final int CONTENT_BOTTOM_MARGIN = ScreenUtil.scaleToPixels(0.0f);
    private static final int CONTENT_HEIGHT = ScreenUtil.scaleToPixels(44.0f);
    private static final int CONTENT_TOP_MARGIN = ScreenUtil.scaleToPixels(10.0f);
    private static final int TAB_HEIGHT = ScreenUtil.scaleToPixels(40.0f);
    private static final int TAB_TOP_MARGIN = ScreenUtil.scaleToPixels(20.0f);
    /**
     * The tab row's height plus its top margin, each 40 and 20 before scaling; getPanelHeight
     * gives the matching total for the content row.
     */
    public static final int HEADER_HEIGHT = (TAB_HEIGHT + TAB_TOP_MARGIN);
    private final float widthRatio = 0.05f;
    private Context context;
    private List<SearchEngineGroup> engineList;
    private boolean focused = false;
    private SearchContentView contentView;
    private MessageHandler handler;
    private final int maxGap = ScreenUtil.scaleToPixels(40.0f);
    private final int paddingBottom = ScreenUtil.scaleToPixels(2.0f);
    private final int paddingLeft = ScreenUtil.scaleToPixels(4.0f);
    private final int paddingRight = ScreenUtil.scaleToPixels(2.0f);
    private final int paddingTop = ScreenUtil.scaleToPixels(2.0f);
    private SearchTabList tabList;

    public SearchBoxWidget(Context context2, MessageHandler messageHandler) {
        super(context2);
        this.handler = messageHandler;
        this.context = context2;
        setOrientation(LinearLayout.VERTICAL);
        this.tabList = new SearchTabList(this.context, this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, TAB_HEIGHT);
        layoutParams.setMargins(0, TAB_TOP_MARGIN, 0, 0);
        this.tabList.setLayoutParams(layoutParams);
        this.contentView = new SearchContentView(this.context, this);
        LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, CONTENT_HEIGHT);
        contentLayoutParams.setMargins(0, CONTENT_TOP_MARGIN, 0, CONTENT_BOTTOM_MARGIN);
        this.contentView.setLayoutParams(contentLayoutParams);
        this.contentView.setGravity(Gravity.CENTER_VERTICAL);
        // Runs after both children exist but before they are added; setFocused and applyBackground
        // must come after contentView is created, because both write to it.
        reloadEngines();
        addView(this.tabList);
        addView(this.contentView);
        setFocused(false);
        // Besides repeating the unfocused background, this also shows the current engine's
        // thumbnail.
        applyBackground();
        SearchEngineManager.getInstance().addObserver(new SearchBoxCallback(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tab spacing is 5% of the offered width, capped at maxGap, and it is set before
        // super.onMeasure measures the children; with maxGap at 40 pixels, a width of 600 gives 30
        // and a width of 1000 gives 40.
        this.tabList.setInterval((int) Math.min(((float) MeasureSpec.getSize(widthMeasureSpec)) * 0.05f, (float) this.maxGap));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHeaderVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden header frees its height.
        this.tabList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void reloadEngines() {
        this.tabList.clearTabs();
        this.engineList = SearchEngineManager.getInstance().getConfig().groups;
        this.tabList.addTabs(this.engineList);
        // A tab is selected again after every reload, so a stale selection cannot survive a new
        // list.
        this.tabList.selectFirstTab();
    }

    private void applyBackground() {
        // The drawable is picked by the focused flag. Padding is set again afterward, because a
        // background drawable with its own padding replaces the view's padding.
        this.contentView.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(this.focused ? 291761289 : 382688999));
        this.contentView.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
        updateSiteIcon();
    }

    /**
     * Looks up the current group and then that group's default engine, and shows the engine's
     * bitmap as the thumbnail. A null list or entry, or an index past the end, leaves the
     * thumbnail unchanged; for example, index 1 of two groups with default engine 0 shows the
     * bitmap of group 1's first engine.
     */
    final void updateSiteIcon() {
        List<SearchEngineGroup> groups = SearchEngineManager.getInstance().getConfig().groups;
        int index = SearchEngineManager.getInstance().getCurrentIndex();
        if (groups != null && index < groups.size()) {
            SearchEngineGroup group = groups.get(index);
            if (group != null) {
                List<SourceInfo> engines = group.engines;
                int defaultIndex = SearchEngineManager.getInstance().getDefaultEngineIndex(index);
                if (engines != null && defaultIndex < engines.size()) {
                    SourceInfo info = engines.get(defaultIndex);
                    if (info != null) {
                        Bitmap source = info.bitmap;
                        if (this.contentView != null) {
                            this.contentView.setThumbnail(source);
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same two background drawables as applyBackground, but it does not refresh the site
     * icon.
     */
    private void setFocused(boolean z) {
        this.focused = z;
        if (this.focused) {
            this.contentView.enterEditMode();
            this.contentView.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(291761289));
            this.contentView.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
            return;
        }
        this.contentView.exitEditMode();
        this.contentView.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(382688999));
        this.contentView.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
    }

    @Override
    public boolean handleMessage(int id, Message2 message, Message2 result) {
        switch (id) {
            case 824:
                int index = SearchEngineManager.getInstance().getCurrentIndex();
                // Message 824 requires a non-null message and a current index inside groups;
                // unlike updateSiteIcon, nothing here checks them.
                SearchEngineGroup group = SearchEngineManager.getInstance().getConfig().groups.get(index);
                message.put(374, Integer.valueOf(index));
                message.put(372, group);
                message.put(373, Integer.valueOf(SearchEngineManager.getInstance().getDefaultEngineIndex(index)));
                break;
            case 831:
                message.put(84, this.contentView.getSearchText());
                break;
            default:
                if (message != null && !Message2.has(message, 374)) {
                    message.put(374, Integer.valueOf(SearchEngineManager.getInstance().getCurrentIndex()));
                    break;
                }
        }
        return this.handler.handleMessage(id, message, result);
    }

    @Override
    public boolean processCommand(int commandId, Message2 event, Message2 result) {
        boolean returnValue = true;
        switch (commandId) {
            case 400:
                this.tabList.processCommand(commandId, event, result);
                this.contentView.processCommand(commandId, event, result);
                break;
            case 406:
                // On 406 the content view's background and thumbnail are rebuilt before both
                // children re-theme.
                applyBackground();
                this.tabList.processCommand(commandId, event, result);
                this.contentView.processCommand(commandId, event, result);
                break;
            case 1312:
                setFocused(true);
                break;
            case 1313:
                setFocused(false);
                break;
            case 1315:
                // The text arrives under key 84, the same key handleMessage fills for 831.
                this.contentView.setSearchContent((String) event.get(84));
                break;
            case 1317:
            case 1318:
            case 1382:
            case 1415:
            case 1419:
                this.contentView.processCommand(commandId, event, result);
                break;
            case 1379:
                reloadEngines();
                break;
            case 1448:
                this.tabList.processCommand(commandId, event, result);
                break;
            default:
                returnValue = false;
                break;
        }
        return returnValue;
    }

    public static int getPanelHeight() {
        // Height of the content row with its margins, without the tab header; before scaling the
        // parts are 44, 10 and 0.
        return CONTENT_HEIGHT + CONTENT_TOP_MARGIN + CONTENT_BOTTOM_MARGIN;
    }

    public final String getSearchText() {
        return this.contentView.getSearchText();
    }
}
