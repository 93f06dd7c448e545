/*
 * Builds a personal-center panel: a header with the signed-in account ID and the last sync time
 * beside a clickable icon, above a list of three bookmark action items. Account and sync listeners
 * registered in the constructor, along with commands passed to processCommand, drive every update.
 * Item 0 of the list reflects bookmark sync state and is replaced in place rather than edited,
 * while the other two items only have their highlight flags switched. Each change goes through the
 * shared items list and ends with a notify on UserCenterAdapter.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.service.AccountManager;
import com.ucweb.service.ServiceInfo;
import com.ucweb.service.SyncManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.thread.MainThreadScheduler;
import com.ucweb.ui.view.UcListView;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

@SuppressLint({"ViewConstructor"})
public class UserPersonalCenterWidget extends LinearLayout implements DialogCommandTarget {
    // Pixel sizes are scaled once in the static block below. Several are clamped to at least 1, so
    // a very small scale can never give a zero-width divider or icon.
    static final int contentPaddingLeft;
    static final int contentPaddingRight;
    private static final int dividerVerticalMargin;
    private static final int dividerWidth;
    private static final int iconMarginLeft;
    private static final int iconSize;
    static final int itemHeight;
    private static final int paddingBottom;
    private static final int paddingLeft;
    private static final int paddingRight;
    private static final int paddingTop;
    private static final int subtitleTextSize;
    static final int titleTextSize;
    private static final int verticalSpacing;
    // Text shown after the "ID:" label. It is null when no account is logged in or there is no
    // session info, and a null value hides the whole header.
    private String accountId;
    private UserCenterAdapter adapter;
    private OnClickListener iconClickListener = new UserCenterClickListener(this);
    // Chooses the item shown at index 0: 2 gives the in-progress item, 3 the done item, 4 the
    // failed item, and any other value (the starting 1 included) the clickable "sync now" item.
    int bookmarkSyncState;
    private View dividerView;
    private ImageView actionIcon;
    private LinearLayout headerLayout;
    private TextView idText;
    // Index 0 always holds the sync item, because the constructor adds it first and
    // replaceSyncItem puts each replacement back at index 0.
    private List<ItemInfo> items;
    private LinearLayout textContainer;
    private AdapterView.OnItemClickListener itemClickListener = new UserCenterItemClickListener(this);
    private String lastSyncTime = "";
    private UcListView list;
    MessageHandler handler;
    // Last value read from key 81 of command 1105. A value of 5 turns on highlighting for the
    // manage and add-folder items, and any other value turns it off.
    Integer syncStatus;
    private TextView updateText;
    // Maps each item key to its command number. It is filled once in the constructor and not
    // changed anywhere else in this class.
    final Hashtable<String, Integer> commandIds = new Hashtable();

    static {
        paddingLeft = ScreenUtil.scaleToPixels(5.5f);
        paddingRight = ScreenUtil.scaleToPixels(5.5f);
        paddingTop = ScreenUtil.scaleToPixels(4.0f);
        paddingBottom = ScreenUtil.scaleToPixels(7.0f);
        titleTextSize = ScreenUtil.scaleToPixels(21.0f);
        subtitleTextSize = ScreenUtil.scaleToPixels(18.0f);
        dividerWidth = Math.max(1, ScreenUtil.scaleToPixels(1.0f));
        dividerVerticalMargin = ScreenUtil.scaleToPixels(10.0f);
        iconSize = Math.max(1, ScreenUtil.scaleToPixels(36.0f));
        itemHeight = ScreenUtil.scaleToPixels(67.0f);
        contentPaddingLeft = Math.max(1, ScreenUtil.scaleToPixels(33.5f));
        contentPaddingRight = Math.max(1, ScreenUtil.scaleToPixels(25.0f));
        iconMarginLeft = Math.max(1, ScreenUtil.scaleToPixels(25.0f));
        verticalSpacing = ScreenUtil.scaleToPixels(5.0f);
    }

    // Items and their command ids are set up before the adapter is created. refresh and
    // onThemeChanged run last because they write to the views built here.
    public UserPersonalCenterWidget(Context context, MessageHandler messageHandler) {
        super(context);
        this.accountId = "";
        this.handler = messageHandler;
        this.bookmarkSyncState = 1;
        this.items = new ArrayList();
        this.items.add(new ItemInfo(this, "sync_bookmark_now", true));
        this.items.add(new ItemInfo(this, "manage_bookmark", true));
        this.items.add(new ItemInfo(this, "add_new_dir", true));
        this.commandIds.put("sync_bookmark_now", Integer.valueOf(948));
        this.commandIds.put("manage_bookmark", Integer.valueOf(949));
        this.commandIds.put("add_new_dir", Integer.valueOf(950));
        // Registered with the singleton managers so that account and sync events can reach this
        // widget.
        AccountManager.getInstance().addListener(new UserCenterCallback(this));
        SyncManager.getInstance().addListener(new UserCenterSyncCallback(this));
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Vertical, so the header sits above the list.
        setOrientation(LinearLayout.VERTICAL);
        this.idText = new TextView(context);
        this.idText.setTextSize(0, (float) titleTextSize);
        this.updateText = new TextView(context);
        this.updateText.setTextSize(0, (float) subtitleTextSize);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Top margin separates the subtitle from the title line above it.
        layoutParams.topMargin = verticalSpacing;
        this.updateText.setLayoutParams(layoutParams);
        this.textContainer = new LinearLayout(context);
        this.textContainer.setOrientation(LinearLayout.VERTICAL);
        this.textContainer.setPadding(0, verticalSpacing, 0, verticalSpacing);
        this.textContainer.addView(this.idText);
        this.textContainer.addView(this.updateText);
        this.dividerView = new View(context);
        // A vertical line dividerWidth pixels wide that spans the header height, minus
        // dividerVerticalMargin at the top and at the bottom.
        layoutParams = new LayoutParams(dividerWidth, LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = dividerVerticalMargin;
        layoutParams.bottomMargin = dividerVerticalMargin;
        this.dividerView.setLayoutParams(layoutParams);
        this.actionIcon = new ImageView(context);
        layoutParams = new LayoutParams(iconSize, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = iconMarginLeft;
        this.actionIcon.setLayoutParams(layoutParams);
        this.actionIcon.setOnClickListener(this.iconClickListener);
        this.headerLayout = new LinearLayout(context);
        this.headerLayout.setPadding(contentPaddingLeft, 0, contentPaddingRight, 0);
        this.headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Weight 1 gives the text column all of the header width left after the divider and the
        // icon.
        this.headerLayout.addView(this.textContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
        this.headerLayout.addView(this.dividerView);
        this.headerLayout.addView(this.actionIcon);
        this.list = new UcListView(context);
        this.adapter = new UserCenterAdapter(this, (byte) 0);
        this.adapter.setEntries(this.items);
        this.list.setAdapter(this.adapter);
        this.list.setOnItemClickListener(this.itemClickListener);
        addView(this.headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(this.list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refresh();
        onThemeChanged();
    }

    // Reads the sync state from SyncManager. State 0 shows the in-progress item. State 1 shows the
    // done item when the result code is 0 and the failed item when it is nonzero. Any other state
    // changes nothing.
    void onSyncStateChanged() {
        SyncManager.getInstance();
        int syncState = SyncManager.getSyncInterval();
        int errorCode = SyncManager.getInstance().getResultCode();
        switch (syncState) {
            case 0:
                this.bookmarkSyncState = 2;
                replaceSyncItem("sync_bookmark_doing", false);
                break;
            case 1:
                if (errorCode != 0) {
                    this.bookmarkSyncState = 4;
                    replaceSyncItem("sync_bookmark_failed", false);
                } else {
                    this.bookmarkSyncState = 3;
                    replaceSyncItem("sync_bookmark_done", false);
                }
                // Only a finished sync schedules UserCenterSyncTask, 3000 ms later.
                MainThreadScheduler.postDelayed(new UserCenterSyncTask(this), 3000L);
                break;
            default:
                break;
        }
    }

    // Precondition: items must not be empty, since remove(0) runs first. The old sync item is
    // swapped for a new one with the given key and highlight flag, and the adapter is then
    // notified so the list redraws.
    final void replaceSyncItem(String str, boolean z) {
        this.items.remove(0);
        this.items.add(0, new ItemInfo(this, str, z));
        this.adapter.notifyDataSetChanged();
    }

    // Command 400 reloads the header texts, 406 reapplies the theme, and 1105 aligns the sync item
    // and the highlight flags with the current sync state. Every path returns false, whether the
    // command was handled or not.
    @Override
    public boolean processCommand(int commandId, Message2 parameters, Message2 responses) {
        switch (commandId) {
            case 400:
                refresh();
                break;
            case 406:
                onThemeChanged();
                break;
            case 1105:
                // Assumes parameter 81 holds an Integer.
                this.syncStatus = (Integer) parameters.get(81);
                // Any sync state other than 1 forces the in-progress item, overriding a stored
                // done or failed state.
                if (SyncManager.getInstance().getSyncInterval() != 1) {
                    this.bookmarkSyncState = 2;
                }
                // Example: with sync state 1 and bookmarkSyncState 4 the failed item is kept; with
                // sync state 1 and bookmarkSyncState 1 the clickable sync-now item comes back.
                if (this.bookmarkSyncState != 2) {
                    if (this.bookmarkSyncState != 3) {
                        if (this.bookmarkSyncState == 4) {
                            replaceSyncItem("sync_bookmark_failed", false);
                        } else {
                            replaceSyncItem("sync_bookmark_now", true);
                        }
                    } else {
                        replaceSyncItem("sync_bookmark_done", false);
                    }
                } else {
                    replaceSyncItem("sync_bookmark_doing", false);
                }
                // These loops touch only the manage and add-folder items. Status 5 sets their
                // highlight flags and any other status clears them, while the sync item at index 0
                // is left alone.
                if (this.syncStatus.intValue() == 5) {
                    for (int i = 0; i < this.items.size(); i++) {
                        ItemInfo itemInfo = this.items.get(i);
                        if (itemInfo.text == "manage_bookmark" && !itemInfo.highlighted) {
                            itemInfo.highlighted = true;
                        }
                        if (itemInfo.text == "add_new_dir" && !itemInfo.highlighted) {
                            itemInfo.highlighted = true;
                        }
                    }
                } else {
                    for (int i = 0; i < this.items.size(); i++) {
                        ItemInfo itemInfo = this.items.get(i);
                        if (itemInfo.text == "manage_bookmark" && itemInfo.highlighted) {
                            itemInfo.highlighted = false;
                        }
                        if (itemInfo.text == "add_new_dir" && itemInfo.highlighted) {
                            itemInfo.highlighted = false;
                        }
                    }
                }
                // One notify covers the flag changes, which were made in place on the existing
                // item objects.
                this.adapter.notifyDataSetChanged();
                break;
            default:
                return false;
        }
        return false;
    }

    @Override
    public final void refresh() {
        ResourceManager instance = ResourceManager.getInstance();
        String string = instance.getString("user_id", "ID:");
        String string2 = instance.getString("last_update", "Last Update:");
        // Both values are reset to null first, so a logged-out state hides the header and falls
        // back to the "no last update" text.
        this.lastSyncTime = this.accountId = null;
        AccountManager.getInstance();
        if (AccountManager.isLoggedIn()) {
            AccountManager.getInstance();
            ServiceInfo sessionInfo = AccountManager.getSessionInfo();
            if (sessionInfo != null) {
                this.accountId = sessionInfo.getDescription();
                // Uses the session description, falling back to the session text when the
                // description is null or empty.
                if (TextUtils.isEmpty(this.accountId)) {
                    this.accountId = sessionInfo.getText();
                } else {
                    this.accountId = sessionInfo.getDescription();
                }
            }
            this.lastSyncTime = SystemInfo.getInstance().getString("last_sync_success_time");
        }
        // The header shows only when an account ID was found.
        this.headerLayout.setVisibility(this.accountId == null ? View.GONE : View.VISIBLE);
        this.idText.setText(string + this.accountId);
        // A null or empty lastSyncTime shows the no_last_update string after the label instead of
        // a time.
        this.updateText.setText((string2 + (TextUtils.isEmpty(this.lastSyncTime) ? ResourceManager.getInstance().getString("no_last_update", "...") : this.lastSyncTime)));
    }

    @Override
    public final void onThemeChanged() {
        ThemeManager theme = ThemeHolder.getTheme();
        ViewUtil.setBackgroundKeepPadding(this, theme.getDrawable(433995146));
        this.idText.setTextColor(theme.getColor(1484770003));
        this.updateText.setTextColor(theme.getColor(-547666838));
        this.actionIcon.setImageDrawable(theme.getDrawable(792926903, iconSize, -1));
        this.headerLayout.setBackgroundColor(theme.getColor(1963108269));
        this.dividerView.setBackgroundColor(theme.getColor(-1579487238));
        this.list.applyTheme();
    }
}
