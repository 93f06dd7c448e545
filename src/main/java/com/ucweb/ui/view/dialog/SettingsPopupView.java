/*
 * Base class of the settings popups: a FrameLayout holding a UcListView whose SettingsAdapter
 * builds rows through the subclass's createItem. Command 966 loads a ConfigItem, hands its options
 * and resolved value to the adapter, then refreshes and re-themes the rows. Command 505 refreshes
 * the rows, 511 re-themes the list and rows, and row clicks go to a RowClickListener built with
 * this popup.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ConfigItem;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.view.UcListView;
import com.ucweb.util.ScreenUtil;

public abstract class SettingsPopupView extends FrameLayout implements DialogCommandTarget {
    static final int rowHeight = ScreenUtil.getDimensionPixels(2131492906);
    static final int iconSize = ScreenUtil.scaleToPixels(40.0f);
    static final int margin = ScreenUtil.scaleToPixels(30.0f);
    static final int textSize = ScreenUtil.scaleToPixels(18.0f);
    ConfigItem model;
    MessageHandler callback;
    /**
     * Starts at -1, but the constructor always sets it to 70.
     */
    int height = -1;
    UcListView listView;
    private SettingsAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener = new RowClickListener(this);

    public SettingsPopupView(Context context, MessageHandler messageHandler) {
        super(context);
        this.callback = messageHandler;
        this.height = 70;
        this.listView = new UcListView(context);
        this.adapter = new SettingsAdapter(this, context);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(itemClickListener);
        addView(this.listView);
    }

    @Override
    public boolean processCommand(int messageId, Message2 inData, Message2 outData) {
        switch (messageId) {
            case 966:
                // The value is cast without a check, so the message must carry a ConfigItem under
                // key 253.
                this.model = (ConfigItem) inData.get(253, true);
                this.adapter.setData(this.model.options, this.model.resolvedValue);
                this.adapter.refresh();
                onThemeChanged();
                break;
            case 505:
                this.adapter.refresh();
                break;
            case 511:
                onThemeChanged();
                break;
            default:
                break;
        }
        // Returns false for every command, including those it acted on.
        return false;
    }

    @Override
    public final void refresh() {
        this.adapter.refresh();
    }

    @Override
    public final void onThemeChanged() {
        this.listView.applyTheme();
        this.adapter.refreshTheme();
    }

    abstract SettingsPopupView$RadioItem createItem(Context context);
}
