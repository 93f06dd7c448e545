/*
 * Builds a vertical menu panel: a list whose header is a fixed-height head container and whose
 * rows come from an adapter fed with the items loaded under the "item_list" key. Messages raised
 * inside the menu pass through handleMessage, which marks six message codes by setting key 435 to
 * true on the first message, then forwards every message to the parent handler. processCommand
 * answers broadcast commands by reloading the adapter's text, reapplying the theme, or both, and
 * each step runs only when the language or theme manager reports that this view needs it.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.language.LanguageManager;
import com.ucweb.model.MenuItemLoader;
import com.ucweb.model.source.ListItem;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.view.ItemActionListener;
import com.ucweb.ui.view.ItemSelectListener;
import com.ucweb.ui.view.MainMenuHeadContainer;
import com.ucweb.ui.view.UcListView;
import com.ucweb.util.ScreenUtil;

import java.util.Hashtable;
import java.util.List;

public class MainMenu extends LinearLayout implements CommandHandler,
        MessageHandler {
    /**
     * Computed once, when the class loads, and used as the head container's fixed height.
     */
    private static final int headerHeight = ScreenUtil.scaleToPixels(73.0F);
    MessageHandler parentHandler = null;
    private MainMenuHeadContainer headContainer = null;
    private List<ListItem> menuItems = null;
    /**
     * Maps each menu item key to its command code; it is filled in the constructor and not changed
     * anywhere else in this class.
     */
    final Hashtable<String, Integer> commandCodes = new Hashtable<String, Integer>();
    ItemSelectListener itemListener = new MainMenuItemClickListener(this);
    ItemActionListener scrollListener = new MainMenuItemToggleListener(this);
    private UcListView listView;
    private MainMenuAdapter menuAdapter;

    public MainMenu(Context context, MessageHandler parent) {
        super(context);
        this.parentHandler = parent;
        menuItems = MenuItemLoader.getInstance().loadItems("item_list");

        commandCodes.put("mainmenu_bookmark_and_history", 400);
        commandCodes.put("mainmenu_file_and_download", 394);
        commandCodes.put("mainmenu_my_videos", 401);
        commandCodes.put("mainmenu_scan_barcode", 395);
        commandCodes.put("mainmenu_share", 396);
        commandCodes
                .put("mainmenu_request_desktop", 402);
        commandCodes.put("mainmenu_setting", 398);
        commandCodes.put("mainmenu_exit", 399);
        commandCodes.put("mainmenu_find", 397);

        setOrientation(VERTICAL);
        setPadding(ScreenUtil.scaleToPixels(2.0F), 0, 0, 0);
        headContainer = new MainMenuHeadContainer(context, this);
        headContainer.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        menuAdapter = new MainMenuAdapter(this, context, this);
        menuAdapter.setItems(menuItems);

        listView = new UcListView(context);
        listView.addHeaderView(headContainer);
        listView.setAdapter(menuAdapter);
        listView.setVerticalScrollBarEnabled(false);
        addView(listView, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Both refreshes run once at construction so the first display has current text and
        // colors; each is still gated by its manager's needsRefresh check.
        refreshAdapter();
        refreshViews();
    }

    @Override
    public boolean handleMessage(int messageCode, Message2 arg0, Message2 arg1) {
        switch (messageCode) {
        case 568:
        case 569:
        case 1007:
        case 1008:
        case 1009:
        case 1010:
            // For these codes arg0 must be non-null, or the put call throws before the message is
            // forwarded.
            arg0.put(435, true);
            break;
        }
        // Marked or not, the message goes to the parent, and the parent's result is returned
        // unchanged.
        return parentHandler.handleMessage(messageCode, arg0, arg1);
    }

    private void refreshAdapter() {
        if (LanguageManager.needsRefresh(this)) {
            menuAdapter.refresh();
        }
    }

    private void refreshViews() {
        final ThemeManager theme = ThemeHolder.getTheme();
        // Header, rows and list are recolored together, so none of them is left on the old theme.
        if (theme.needsRefresh(this)) {
            headContainer.refreshTheme();
            menuAdapter.invalidate();
            listView.applyTheme();
        }
    }

    @Override
    public boolean processCommand(int commandCode, Message2 arg0, Message2 arg1) {
        // Returns true for the listed codes and false for any other; 400 reloads text only, 406
        // reapplies the theme only, and the other four do both, text first.
        switch (commandCode) {
        case 400:
            refreshAdapter();
            break;
        case 406:
            refreshViews();
            break;
        case 1342:
        case 1350:
        case 1354:
        case 1389:
            refreshAdapter();
            refreshViews();
            break;
        default:
            return false;
        }
        return true;
    }
}
