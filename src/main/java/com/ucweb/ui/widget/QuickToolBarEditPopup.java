/*
 * Shows a vertical popup that lists quick-menu entries in a ListView. loadMenuItems reads rows
 * from a TabQuery filtered by DBBridge's root id, turns each row into a QuickMenuItem and builds a
 * new QuickToolBarEditAdapter over them. Command 400 runs refresh(), which sets the title and
 * limit strings, rebuilds the items and the adapter, and rebinds the list. Command 406 and
 * onThemeChanged() restyle the views, and any other id returns false.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.bridge.DBBridge;
import com.ucweb.callback.MessageHandler;
import com.ucweb.controller.QuickMenuController;
import com.ucweb.controller.QuickMenuItem;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabRow;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewUtil;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class QuickToolBarEditPopup extends LinearLayout
        implements
        DialogCommandTarget,
        DialogEventListener {

    private static final int PADDING_LEFT = ScreenUtil.scaleToPixels(5.0f);

    private static final int PADDING_RIGHT = ScreenUtil.scaleToPixels(5.0f);

    private static final int PADDING_TOP = ScreenUtil.scaleToPixels(3.5f);

    private static final int PADDING_BOTTOM = ScreenUtil.scaleToPixels(7.0f);

    /**
     * At least one pixel, so the list divider survives rounding on low-density screens.
     */
    private static final int DIVIDER_HEIGHT = Math.max(1, ScreenUtil.scaleToPixels(1.0f));

    MessageHandler messageHandler = null;

    Context context = null;

    private ListView itemListView = null;

    private TextView titleView = null;

    private ImageView iconView = null;

    private ArrayList<QuickMenuItem> menuItems = null;

    private QuickToolBarEditAdapter menuAdapter = null;

    /**
     * Stays null until refresh() first runs, because the constructor never sets it; refresh()
     * fills it from the reached_max_add string.
     */
    String maxAddMessage = null;

    private ViewGroup contentContainer = null;

    public QuickToolBarEditPopup(final Context context, final MessageHandler messageHandler) {
        super(context);
        this.messageHandler = messageHandler;
        this.context = context;

        final LayoutInflater inflater = LayoutInflater.from(this.getContext());
        inflater.inflate(R.layout.layout_quicktool_edit_popup, this, true);
        this.setPadding(PADDING_LEFT, PADDING_TOP, PADDING_RIGHT, PADDING_BOTTOM);
        this.setOrientation(LinearLayout.VERTICAL);

        // Must run before setAdapter below, because it is what creates menuAdapter.
        this.loadMenuItems();

        this.contentContainer = (ViewGroup) this.findViewById(R.id.quicktoolbar_edit_content);
        this.titleView = (TextView) this.findViewById(R.id.quicktoolbar_edit_title);
        this.iconView = (ImageView) this.findViewById(R.id.quicktoolbar_edit_icon);
        this.itemListView = (ListView) this.findViewById(R.id.quicktoolbar_edit_items);
        // The size is given in pixels scaled from 21, so it follows ScreenUtil's scaling and
        // ignores the system font scale.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.scaleValue(21.0f));
        this.itemListView.setAdapter(this.menuAdapter);

        // Runs last because it touches the title, content container, icon, list and adapter, all
        // of which are set up above.
        this.applyTheme();
    }

    private void loadMenuItems() {
        // Makes sure the controller has loaded before the table is queried.
        QuickMenuController.ensureLoaded();
        final ArrayList<QuickMenuItem> itemList = new ArrayList<QuickMenuItem>();

        // One QuickMenuItem per returned row, in query order, with id, type, title and url copied
        // from the row's columns; an empty result gives an empty list.
        for (final TabRow itemRow : TabQuery.create(13).whereInt(4, 3, DBBridge.getRootId(13)).execute()) {
            final QuickMenuItem menuItem = new QuickMenuItem();

            menuItem.id = itemRow.getInt(121);
            menuItem.type = itemRow.getInt(122);
            menuItem.title = itemRow.getString(123);
            menuItem.url = itemRow.getString(124);
            itemList.add(menuItem);
        }

        // The list is replaced on every call, together with a new adapter, so the ListView must be
        // rebound afterwards, as refresh() does.
        this.menuItems = itemList;

        LayoutInflater.from(this.context);

        this.menuAdapter = new QuickToolBarEditAdapter(this, this.menuItems);
    }

    @Override
    public boolean processCommand(final int messageId, final Message2 msg, final Message2 param) {
        boolean handled = true;

        switch (messageId) {
            case 400:
                this.refresh();
                break;
            case 406:
                this.applyTheme();
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    private void applyTheme() {
        final ThemeManager theme = ThemeHolder.getTheme();
        
        ViewUtil.setBackgroundKeepPadding(this, theme.getDrawable(433995146));

        this.titleView.setTextColor(theme.getColor(1469480269));

        // keep the content padding across the background change
        final int contentColor = theme.getColor(808439754);
        final int paddingLeft = this.contentContainer.getPaddingLeft();
        final int paddingTop = this.contentContainer.getPaddingTop();
        final int paddingRight = this.contentContainer.getPaddingRight();
        final int paddingBottom = this.contentContainer.getPaddingBottom();
        this.contentContainer.setBackgroundColor(contentColor);
        this.contentContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        this.iconView.setBackgroundDrawable(theme.getColorDrawable(-1579487238));

        this.itemListView.setCacheColorHint(Color.TRANSPARENT);
        this.itemListView.setDivider(theme.getColorDrawable(-1579487238));
        this.itemListView.setDividerHeight(DIVIDER_HEIGHT);

        // The adapter's refresh() runs only after the list's divider and cache hint have been
        // changed.
        this.menuAdapter.refresh();
    }

    @Override
    public final void refresh() {
        // The strings are set before the items are rebuilt, so maxAddMessage already holds its
        // text when the new adapter is reloaded.
        this.titleView.setText(ResourceManager.getInstance().getString("quick_menu", "quick_menu"));
        this.maxAddMessage = ResourceManager.getInstance().getString("reached_max_add", "cannotadd");
        this.loadMenuItems();
        this.itemListView.setAdapter(this.menuAdapter);
        this.menuAdapter.reload();
    }

    @Override
    public final void onThemeChanged() {
        this.applyTheme();
    }

}
