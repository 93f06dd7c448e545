/*
 * Shows the system settings items in a padded list backed by SystemSettingsAdapter and turns row
 * interactions into messages for the handler given at construction. The static helpers take the
 * list and the tapped item, build a Message2 bundle, send it through messageHandler and recycle it
 * as soon as handleMessage returns. commandIds maps some item keys to their own command numbers.
 * processCommand lets outside commands clear, reload or rebind the adapter's rows.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.AdapterView;

import com.ucweb.core.Message2;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.model.SettingsItem;
import com.ucweb.ui.RefreshableWidget;
import com.ucweb.ui.view.UcListView;
import com.ucweb.util.DensityUtil;

import java.util.HashMap;
import java.util.List;

@SuppressLint("ViewConstructor")
public class SystemSettingsList extends UcListView implements CommandHandler, RefreshableWidget {

    private static final int sidePadding = DensityUtil.dpToPx(15.0f);
    SystemSettingsAdapter adapter;
    static final int rowHeight = DensityUtil.dpToPx(50.0f);
    MessageHandler messageHandler;
    HashMap<String, Integer> commandIds = new HashMap<String, Integer>();

    public SystemSettingsList(Context context, MessageHandler handler) {
        super(context);
        messageHandler = handler;
        adapter = new SystemSettingsAdapter(getContext(), messageHandler);
        this.setPadding(sidePadding, 0, sidePadding, 0);
        this.setAdapter(adapter);
        this.setHeaderDividersEnabled(false);
        // itemClickListener is a field initialiser, which Java runs before this constructor body,
        // so the listener is already non-null here.
        this.setOnItemClickListener(itemClickListener);
        this.setVerticalScrollBarEnabled(false);

        clearData();
        loadData();

        // Items whose key is listed here send their own command when clicked.
        commandIds.put("join_google_plus", 497);
        commandIds.put("help_and_feedback", 496);
        commandIds.put("cleardata", 509);
        commandIds.put("reset_default", 507);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds the visible rows each time the list is reattached to a window.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setData(List<SettingsItem> data) {
        adapter.setData(data);
    }

    @Override
    public final void clearData() {
        adapter.clearData();
    }

    @Override
    public final void loadData() {
        super.loadData();
        adapter.loadData();
    }

    @Override
    public boolean processCommand(int command, Message2 args,
            Message2 env) {
        boolean result = true;

        // Only the six command numbers below are reported as handled; any other returns false.
        switch (command) {
        case 505:
            adapter.clearData();
            break;
        case 511:
            loadData();
            break;
        case 953:
        case 1247:
        case 1624:

            // These three commands only rebind rows from the adapter's current data, without
            // reloading it.
            adapter.notifyDataSetChanged();
            break;
        default:
            result = false;
            break;

        }
        return result;
    }

    static void sendItemCommand(SystemSettingsList list, SettingsItem item) {
        Message2 bundle = Message2.obtain().put(253, item);
        // item.key must be one of the four keys put in commandIds. For any other key, get returns
        // null and intValue throws a NullPointerException. The item travels under key 253.
        list.messageHandler.handleMessage(list.commandIds.get(item.key).intValue(), bundle, null);
        bundle.recycle();
    }

    static void toggleItem(SystemSettingsList list, SettingsItem item) {
        // The flip comes first so that the redrawn row and the message both carry the new state.
        // For example, an unchecked item becomes checked and is sent on command 505 as true under
        // 255, 1 under 251 and its id under 254.
        item.checked = !item.checked;
        list.adapter.notifyDataSetInvalidated();
        Message2 bundle = Message2.obtain();
        bundle.put(255, Boolean.valueOf(item.checked));
        bundle.put(251, Integer.valueOf(!item.checked ? 0 : 1));
        bundle.put(254, item.id);
        list.messageHandler.handleMessage(505, bundle, null);
        bundle.recycle();
    }

    static void notifyItemSelected(SystemSettingsList list, SettingsItem item) {
        Message2 bundle = Message2.obtain();
        bundle.put(253, item);
        list.messageHandler.handleMessage(499, bundle, null);
        bundle.recycle();
    }

    static void notifyItemAction(SystemSettingsList list, SettingsItem item) {
        Message2 bundle = Message2.obtain().put(253, item);
        list.messageHandler.handleMessage(1106, bundle, null);
        bundle.recycle();
    }


    private AdapterView.OnItemClickListener itemClickListener = new SystemSettingsItemClickListener(this);

}
