/*
 * Shows a context menu for the URL input as a row or column of text items built by
 * MenuItemFactory. Command 1115 reads the clipboard and whether the input is empty, picks one of
 * three menu variants (or none) and rebuilds the children. A platform setting picks the layout: 2
 * gives a horizontal row with its own background, and anything else gives a vertical list. Clicks
 * go through onMenuItemClicked, which turns an item key into a command for the message handler.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.controller.MenuItemFactory;
import com.ucweb.core.Message2;
import com.ucweb.service.clipboard.ClipBoardClient;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.util.ScreenUtil;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class EditorContextMenu extends LinearLayout implements
        DialogCommandTarget {
    private static final int TEXT_SIZE = ScreenUtil
            .scaleToPixels(17.0F);

    private static final int paddingHorizontal = ScreenUtil.scaleToPixels(8.0F);
    private static final int paddingVertical = ScreenUtil.scaleToPixels(10.0F);

    /**
     * Maps menu types 1 to 3 to the key passed to MenuItemFactory; it is filled once, on the first
     * update with a non-zero type.
     */
    private final SparseArray<String> menuItems = new SparseArray<String>();

    private Context context = null;
    MessageHandler messageHandler = null;

    private int menuType = 0;
    private MenuItemFactory controller = null;

    /**
     * Layout mode last read by updateMenu; 2 means a horizontal row.
     */
    private int orientationMode = 2;

    /**
     * Clipboard text captured on command 1115 and sent with both paste commands.
     */
    String clipboardText = "";

    // Maps the key of a clicked menu item to its command and sends it.
    static void onMenuItemClicked(EditorContextMenu menu, String key) {
        // Keys are compared case-insensitively. Only the two paste keys put the clipboard text
        // under key 37, and an unknown key sends nothing. args is recycled after the handler
        // returns in every case, so the handler must not keep a reference to it.
        Message2 args = Message2.obtain();
        int commandId;
        if (key.equalsIgnoreCase("url_input_paste")) {
            commandId = 797;
            args.put(37, menu.clipboardText);
        } else if (key.equalsIgnoreCase("url_input_paste_and_go")) {
            commandId = 798;
            args.put(37, menu.clipboardText);
        } else if (key.equalsIgnoreCase("url_input_select_all")) {
            commandId = 799;
        } else if (key.equalsIgnoreCase("url_input_copy")) {
            commandId = 800;
        } else {
            commandId = -1;
        }
        if (commandId != -1) {
            menu.messageHandler.handleMessage(commandId, args, null);
        }
        args.recycle();
    }

    public EditorContextMenu(Context context, MessageHandler messageHandler) {
        super(context);
        this.context = context;
        this.messageHandler = messageHandler;

        this.controller = new MenuItemFactory();
        // refresh runs updateMenu with type 0, which only sets the orientation and background and
        // adds no items.
        refresh();
        onThemeChanged();
    }

    private void updateMenu(int menuType) {
       // The mode is read again on every update, so a changed setting takes effect on the next
       // refresh or configuration change.
       this.orientationMode = getMenuLayoutMode();
       switch (this.orientationMode) {
       case 2:
           setOrientation(LinearLayout.HORIZONTAL);
           break;
       default:
           setOrientation(LinearLayout.VERTICAL);
           break;
       }

       onThemeChanged();
       this.menuType = menuType;
       // Only a non-zero type rebuilds the items; type 0 leaves the current children as they are.
       if (this.menuType != 0) {
           LinearLayout.LayoutParams layoutParams;

           if (this.menuItems.size() == 0) {
               this.menuItems.append(1, "url_input_ctx_of_empty");
               this.menuItems.append(2, "url_input_ctx_of_not_empty");
               this.menuItems.append(3, "url_input_ctx_of_not_empty_without_clip");
           }

           // Old items are removed before the new ones are added, so repeated updates do not pile
           // up entries.
           removeAllViews();
           MenuItemFactory menuController = this.controller;
           String themeKey = this.menuItems.get(this.menuType);
           ContextMenuModel info =menuController.buildMenuItems(themeKey);
           // A null model leaves the menu with no items.
           if (info != null) {
               ArrayList<ContextMenuItem> items = info.getItems();
               int i = 0; for (int n = items.size(); i < n; i++) {
                   ContextMenuItem item = items.get(i);
                   TextView textView = new TextView(this.context);
                   // In a row each item wraps its text; in a column each spans the full width so
                   // the whole line can be tapped.
                   switch (getMenuLayoutMode()) {
                   case 2:
                       layoutParams = new LinearLayout.LayoutParams(
                               LinearLayout.LayoutParams.WRAP_CONTENT,
                               LinearLayout.LayoutParams.WRAP_CONTENT);
                       break;

                   default:
                       layoutParams = new LinearLayout.LayoutParams(
                               LinearLayout.LayoutParams.MATCH_PARENT,
                               LinearLayout.LayoutParams.WRAP_CONTENT);
                   }

                   textView.setLayoutParams(layoutParams);
                   textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
                   textView.setPadding(paddingHorizontal, paddingVertical,
                           paddingHorizontal, paddingVertical);
                   textView.setText(item.title);
                   textView.setSingleLine();
                   textView.setTextColor(ThemeHolder.getTheme().getColor(
                           -2116323571));
                   textView.setOnClickListener(new EditorContextMenuClickListener(this, item));

                   addView(textView);
               }
           }
       }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds with the current type so orientation and item widths follow the new
        // configuration.
        updateMenu(this.menuType);
    }

    @Override
    public boolean processCommand(int commandId, Message2 msg1, Message2 msg2) {
       switch (commandId) {
       case 400:
           refresh();
           break;
       case 406:
           onThemeChanged();
           updateMenu(this.menuType);

           break;
       case 1115:
           this.clipboardText = ClipBoardClient.getClipText();
           // Key 84 defaults to "", so a missing value counts as an empty input.
           boolean empty = TextUtils.isEmpty((String) Message2.getOrDefault(msg1, 84, ""));
           boolean hasClipText = !TextUtils.isEmpty(this.clipboardText);
           int menu;
           // Without a clip an empty input gets no menu.
           if (empty) {
               menu = hasClipText ? 1 : 0;
           } else {
               menu = hasClipText ? 2 : 3;
           }
           updateMenu(menu);
           break;
       default:
           return false;
       }

       return true;
    }

    @Override
    public final void refresh() {
        updateMenu(this.menuType);
    }


    @Override
    public final void onThemeChanged() {
        switch (getMenuLayoutMode()) {
        case 2:
            setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(
                    526636725));
            break;

        default:
            setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(
                    394043005));
        }
    }

    private static int getMenuLayoutMode() {
        // Key 35 with default 1, so a missing value selects the vertical layout.
        return PlatformInfoManager.getInstance().readInt(
                35, 1);
    }
}
