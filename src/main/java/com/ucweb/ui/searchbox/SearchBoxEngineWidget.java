/*
 * List of the search engines in one engine group, filled through command 1107 and themed with its
 * divider and selector colours. A tapped row goes through SearchEngineClickListener to
 * selectEngine, which moves the adapter's selected position and sends message 550 carrying the new
 * index and the selectedIndex received with the data. refresh reloads the adapter, and
 * onThemeChanged re-themes both the list and the adapter.
 */
package com.ucweb.ui.searchbox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.core.Message2;
import com.ucweb.model.SearchEngineGroup;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.util.ScreenUtil;

public class SearchBoxEngineWidget extends ListView implements DialogCommandTarget {
    /**
     * Kept at one pixel or more, so the divider stays visible even where the scaled value would be
     * zero.
     */
    private static final int dividerHeight = Math.max(1, ScreenUtil.scaleToPixels(1.0f));
    SearchEngineAdapter adapter = null;
    private Context context = null;
    MessageHandler handler = null;
    int selectedIndex = 0;

    // Called by the item click listener when an engine row is tapped.
    static void selectEngine(SearchBoxEngineWidget widget, int index) {
        // The message is built before the adapter changes, so it carries selectedIndex as it was;
        // notifyDataSetChanged runs only when the position really moves. Because the message is
        // recycled right after handleMessage, a handler must not keep it.
        Message2 message = Message2.obtain().put(228, Integer.valueOf(index)).put(374, Integer.valueOf(widget.selectedIndex));
        if (index != widget.adapter.getSelectedPosition()) {
            widget.adapter.setSelectedPosition(index);
            widget.adapter.notifyDataSetChanged();
        }
        widget.handler.handleMessage(550, message, null);
        message.recycle();
    }

    public SearchBoxEngineWidget(Context context2, MessageHandler handler2) {
        super(context2);
        this.context = context2;
        this.handler = handler2;
        this.adapter = new SearchEngineAdapter(this.context);
        setAdapter(this.adapter);
        setCacheColorHint(Color.TRANSPARENT);
        setOnItemClickListener(new SearchEngineClickListener(this));
        // With false, the list gets its divider and selector, but the adapter is not told about
        // the theme.
        applyTheme(false);
        // With false this call does nothing; the data arrives later through setModelData.
        refreshAdapter(false);
    }

    public void setModelData(SearchEngineGroup group, int defaultIndex) {
        this.adapter.setData(group, defaultIndex);
    }

    @Override
    public boolean processCommand(int command, Message2 event, Message2 result) {
        boolean returnValue = false;
        switch (command) {
            case 1107:
                SearchEngineGroup group = (SearchEngineGroup) event.get(372);
                // Keys 372, 373 and 374 are the ones SearchBoxWidget fills for message 824; these
                // casts and the unboxing assume each key is present with the right type.
                int defaultIndex = ((Integer) event.get(373)).intValue();
                this.selectedIndex = ((Integer) event.get(374)).intValue();
                setModelData(group, defaultIndex);
                returnValue = true;
                break;
        }
        return returnValue;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The adapter is set again on each attach to a window.
        setAdapter(this.adapter);
    }

    @Override
    public final void refresh() {
        refreshAdapter(true);
    }

    private void refreshAdapter(boolean refreshData) {
        if (refreshData) {
            this.adapter.refresh();
        }
    }

    @Override
    public final void onThemeChanged() {
        applyTheme(true);
    }

    private void applyTheme(boolean refreshSource) {
        setDivider(new ColorDrawable(ThemeHolder.getTheme().getColor(-1579487238)));
        setDividerHeight(dividerHeight);
        setSelector(new ColorDrawable(ThemeHolder.getTheme().getColor(-1487148750)));
        if (refreshSource) {
            this.adapter.onThemeChanged();
        }
    }
}
