/*
 * A settings page with a vertical column of three image tabs beside a list; selecting a tab swaps
 * which of three ListViews sits in the horizontal content row. Each list has its own
 * SettingsAdapter with one category, and a shared SettingsModel is reloaded at construction and on
 * commands 155 and 156. The update tab is kept out of the column when the "remove_upgrade_flag"
 * setting is true, yet it still gets listeners and theme. Static helpers read a stored setting by
 * type and resolve it through a model request and the string table. Command 156 also opens a
 * single-select list over the model, or sends message 91 when the model is empty.
 */
package com.ucweb.tv.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ucweb.core.Message2;
import com.ucweb.callback.MessageHandler;
import com.ucweb.model.ModelRequest;
import com.ucweb.model.StringTable;
import com.ucweb.settings.SettingsStore;
import com.ucweb.tv.ui.FocusListener;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.BackButtonPage;
import com.ucweb.tv.ui.view.LinearLayoutWithFocusMgr;
import com.ucweb.tv.util.DimensionUtil;
import com.ucweb.ui.UiRefreshable;
import com.ucweb.ui.theme.Theme;

import java.util.ArrayList;

public class SystemSettingsWidget extends BackButtonPage implements UiRefreshable {
    final Context context;
    final MessageHandler messageHandler;

    private final int itemLeftMargin = DimensionUtil.scale(100, 1);
    private final int itemRightMargin = DimensionUtil.scale(50, 1);

    LinearLayout contentLayout;
    final int panelWidth = DimensionUtil.scale(30, 1);

    ImageView personalTab;
    ImageView downloadTab;
    ImageView updateTab;
    View selectedView = null;

    /**
     * Holds all three tabs, including the update tab when it is not in the layout, so selectTab
     * deselects it as well.
     */
    ArrayList<View> tabViews = new ArrayList<View>();

    private final FocusListener tabFocusListener = new TabFocusHandler(this);
    private final View.OnClickListener tabClickListener = new TabClickHandler(this);

    ListView personalList;
    ListView downloadList;
    ListView updateList;
    ListView currentList;
    private FocusListener listFocusListener = new ListFocusHandler(this);
    private AdapterView.OnItemClickListener listItemClickListener = new ListItemClickHandler(this);

    SettingsModel settingsModel;

    public SystemSettingsWidget(final Context context, final MessageHandler messageHandler) {
        super(context, messageHandler);
        this.context = context;
        this.messageHandler = messageHandler;

        // Main pane
        this.contentLayout = new LinearLayout(this.context);
        this.contentLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Tabs
        LinearLayoutWithFocusMgr ll = new LinearLayoutWithFocusMgr(this.context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.personalTab = new ImageView(this.context);
        this.downloadTab = new ImageView(this.context);
        this.updateTab = new ImageView(this.context);
        this.personalTab.setFocusableInTouchMode(true);
        this.downloadTab.setFocusableInTouchMode(true);
        this.updateTab.setFocusableInTouchMode(true);
        this.tabViews.add(personalTab);
        this.tabViews.add(downloadTab);
        this.tabViews.add(updateTab);
        ll.addView(this.personalTab);
        ll.addView(this.downloadTab);
        // Only the layout placement depends on the flag; the update tab and its list are still
        // built and wired below.
        if (!SettingsStore.getInstance().getBoolean("remove_upgrade_flag")) {
            ll.addView(this.updateTab);
        }
        // Lists
        this.personalList = this.createList("Personal");
        this.downloadList = this.createList("Download");
        this.updateList = this.createList("Checkupdate");
        // currentList must always be the list that is actually in contentLayout, because selectTab
        // removes it by reference before adding the next one.
        this.currentList = this.personalList;

        this.contentLayout.addView(ll);
        // Added after the tab column, so the list sits to the right of the tabs.
        this.contentLayout.addView(this.currentList);

        this.setContentView(this.contentLayout);

        this.personalTab.setOnClickListener(this.tabClickListener);
        this.downloadTab.setOnClickListener(this.tabClickListener);
        this.updateTab.setOnClickListener(this.tabClickListener);
        this.personalTab.setOnFocusChangeListener(this.tabFocusListener);
        this.downloadTab.setOnFocusChangeListener(this.tabFocusListener);
        this.updateTab.setOnFocusChangeListener(this.tabFocusListener);

        this.bindListListeners(this.personalList);
        this.bindListListeners(this.downloadList);
        this.bindListListeners(this.updateList);

        // applyTheme styles all three lists, so it must run after createList has built them.
        this.applyTheme();
        this.refreshLabels();

        this.settingsModel = new SettingsModel(this);
        this.settingsModel.reload();
    }

    private ListView createList(final String category) {
        ListView list = new ListView(this.context);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT);
        p.leftMargin = this.itemLeftMargin;
        p.rightMargin = this.itemRightMargin;
        list.setLayoutParams(p);
        list.setFocusableInTouchMode(true);
        // Each list gets its own adapter; the category string is handed to that adapter.
        SettingsAdapter apt = new SettingsAdapter(this, (byte) 0);
        apt.setCategory(category);
        list.setAdapter(apt);

        return list;
    }

    @Override
    protected final void requestDefaultFocus() {
        this.personalTab.requestFocus();
    }

    private void bindListListeners(ListView elst) {
        elst.setOnItemClickListener(this.listItemClickListener);
        elst.setOnFocusChangeListener(this.listFocusListener);
        // Click and focus listeners are shared instances, but each list gets a new PlayerHub.
        elst.setOnItemSelectedListener(new PlayerHub(this));
    }

    // Marks the given tab as selected and shows the list that belongs to it
    static void selectTab(SystemSettingsWidget widget, View view) {
        // Only the tab passed in ends up selected; every other tab is deselected.
        for (View tab : widget.tabViews) {
            tab.setSelected(tab == view);
        }
        widget.contentLayout.removeView(widget.currentList);
        ListView list = null;
        // view is expected to be one of the three tabs, since the matching list is what gets
        // re-added to the row.
        if (view == widget.personalTab) {
            list = widget.personalList;
        } else if (view == widget.downloadTab) {
            list = widget.downloadList;
        } else if (view == widget.updateTab) {
            list = widget.updateList;
        }
        widget.currentList = list;
        widget.contentLayout.addView(widget.currentList);
    }

    @Override
    public final void applyTheme() {
        Theme f = ThemeManager.getTheme();

        this.personalTab.setBackgroundDrawable(f.getScaledDrawable(257099692, -1, -1));
        this.downloadTab.setBackgroundDrawable(f.getScaledDrawable(116547964, -1, -1));
        this.updateTab.setBackgroundDrawable(f.getScaledDrawable(1091245, -1, -1));

        applyListTheme(this.personalList);
        applyListTheme(this.downloadList);
        applyListTheme(this.updateList);
    }

    private static void applyListTheme(ListView elst) {
        Theme f = ThemeManager.getTheme();

        // The same theme color is used for the cache hint and the selector.
        elst.setCacheColorHint(f.getColor(-1487148750));
        elst.setSelector(new ColorDrawable(f.getColor(-1487148750)));
    }

    @Override
    public final void refreshLabels() {
    }

    /**
     * Returns "" when getSettingByType gives null. Otherwise, the request result is returned as-is
     * if it parses as an integer, for example "3" stays "3". A non-numeric result is instead used
     * as a StringTable key, and "" is returned when that key is absent.
     */
    static String getSettingValue(int section, String key, int type) {
        String result = "";
        String value = SystemSettingsWidget.getSettingByType(key, type);

        if (value != null) {
            result = ModelRequest.create(18).select(111).withInt(4, 3, section).withString(112, 9, value).execute().getString();
            try {
                Integer.parseInt(result);
            } catch (NumberFormatException ignored) {
                result = StringTable.getInstance().get(result, "");
            }
        }

        return result;
    }

    static String getSettingByType(String key, int type) {
        String value = null;

        // Types other than 0, 1, 2 and 5 return null, which getSettingValue turns into "".
        switch (type) {
            case 0:  // String
                value = SettingsStore.getInstance().getString(key);
                break;
            case 1:  // Boolean
                value = Boolean.toString(SettingsStore.getInstance().getBoolean(key));
                break;
            case 2:  // Integer
                value = Integer.toString(SettingsStore.getInstance().getInt(key));
                break;
            case 5:  // Double
                value = Double.toString(SettingsStore.getInstance().getDouble(key));
            default:
                break;
        }
        return value;
    }

    final void showSelectList() {
        // An empty model sends message 91 instead of opening the select list.
        if (this.settingsModel.isEmpty()) {
            this.messageHandler.handleMessage(91, null, null);
        } else {
            Message2 params = Message2.obtain().put(76
                    , new SingleSelectListWidget(this.context, this.settingsModel))
                    .put(81, Boolean.valueOf(true));
            this.messageHandler.handleMessage(108, params, null);
            // Message2 are recycled as soon as handleMessage returns.
            params.recycle();
        }
    }

    @Override
    public boolean processCommand(final int cmdId, final Message2 params, final Message2 callbacks) {
        // Returns true only for the two commands handled here, so other commands can be passed on
        // by the caller.
        boolean i = true;

        switch(cmdId) {
        case 156:
        {
            // Message 500 is sent before the reload, and the select list is built only after the
            // model is reloaded.
            this.messageHandler.handleMessage(500, null, null);
            this.refreshList();
            this.showSelectList();
            break;
        }
        case 155:
        {
            this.refreshList();
            break;
        }
        default:
        {
            i = false;
        }
        }

        return i;
    }

    private void refreshList() {
        // The model is reloaded before the adapter is notified, so the list redraws from fresh
        // data.
        this.settingsModel.reload();
        ((SettingsAdapter)this.downloadList.getAdapter()).notifyDataSetChanged();
    }
}
