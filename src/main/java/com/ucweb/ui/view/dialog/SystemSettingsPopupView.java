/*
 * A frame holding the option list for one configuration item. Command 829 supplies the ConfigItem
 * under key 242, loads its options and current resolved value into the adapter, and reapplies the
 * theme. 406 reapplies the theme and 400 redraws the list. Taps go through
 * SettingItemClickListener, which reads settings, handler and listView from this view. The static
 * sizes are shared with SettingItemAdapter and SettingItemView.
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

public class SystemSettingsPopupView extends FrameLayout implements DialogCommandTarget {
    static final int itemHeight = ScreenUtil.getDimensionPixels(2131492903);
    static final int iconSize = ScreenUtil.scaleToPixels(40.0F);
    static final int itemPadding = ScreenUtil.scaleToPixels(25.0F);
    static final int textSize = ScreenUtil.scaleToPixels(18.0F);

    ConfigItem settings;
    MessageHandler handler;
    UcListView listView;
    private SettingItemAdapter adapter;

    public SystemSettingsPopupView(Context context, MessageHandler handler) {
        super(context);
        this.handler = handler;

        listView = new UcListView(context);
        adapter = new SettingItemAdapter(context);
        listView.setAdapter(adapter);
        // itemClickListener is a field initializer, which Java runs before this constructor body,
        // so it is already set here.
        listView.setOnItemClickListener(itemClickListener);

        addView(listView);
    }

    @Override
    public final void refresh() {
        adapter.invalidate();
    }

    @Override
    public final void onThemeChanged() {
        listView.applyTheme();
        adapter.refresh();
    }

    @Override
    public boolean processCommand(int id, Message2 params, Message2 results) {
        boolean processed = false;
        switch (id) {
            case 406:
                onThemeChanged();
                break;
            case 829:
                // params must carry a ConfigItem at key 242; without one, reading its options on
                // the next line throws NullPointerException.
                settings = (ConfigItem) params.get(242, true);
                adapter.setData(settings.options, settings.resolvedValue);
                adapter.invalidate();
                onThemeChanged();
                break;
            case 400:
                adapter.invalidate();
                break;
        }
        // processed is never set, so every command returns false, handled or not.
        return processed;
    }

    private AdapterView.OnItemClickListener itemClickListener = new SettingItemClickListener(this);
}
