/*
 * Bookmark panel that shows a tree list of bookmarks through BookmarkAdapter, above a small list
 * of two cloud rows. setData binds the BookmarkModel for a type and moves the data observer onto
 * it. updateVisibility shows the cloud list only for type 5, and updateCloudItems shows its rows
 * only when cloud sync is available. Messages are passed on to the parent handler, and command
 * 1583 switches the panel back to type 5.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.theme.Theme;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucweb.bridge.DBBridge;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.model.BookmarkModel;
import com.ucweb.model.ConfigStore;
import com.ucweb.service.CloudSyncService;
import com.ucweb.ui.view.ListLinearLayout;
import com.ucweb.ui.view.TreeListView;
import com.ucweb.util.DensityUtil;

import java.util.HashMap;

@SuppressLint(value={"ViewConstructor"})
public class NaviBookmarkPanel
extends FrameLayout
implements CommandHandler,
MessageHandler {
    // Set in the static block to at least one pixel.
    private static final int dividerThickness;
    Context context = null;
    private MessageHandler messageHandler = null;
    BookmarkModel bookmarkModel = null;
    // Starts at 5, the only type for which updateVisibility can show the cloud list.
    int type = 5;
    TreeListView treeListView = null;
    LinearLayout headerContainer = null;
    LinearLayout footerContainer = null;
    BookmarkAdapter adapter = null;
    BookmarkCmdListener commandListener = null;
    HashMap<Object, String> itemCache = null;
    private DataSetObserver dataObserver = new BookmarkDataObserver(this);
    AdapterView.OnItemClickListener itemClickListener = new BookmarkItemClickListener(this);
    private ListLinearLayout listLayout;
    private HistoryRowView ipadItem;
    private HistoryRowView pcItem;

    // Counts bookmarks in the database for the panel's current type.
    static int queryBookmarkCount(NaviBookmarkPanel panel) {
        return DBBridge.getBookmarkCount(panel.type);
    }

    // Passes false, so the cloud list hides whenever the tree is inside a folder.
    static void updateVisibilityForFolder(NaviBookmarkPanel panel) {
        panel.updateVisibility(false);
    }

    public NaviBookmarkPanel(Context context, MessageHandler messageHandler) {
        super(context);
        this.context = context;
        this.messageHandler = messageHandler;
        Context viewContext = this.getContext();
        // Inflates straight into this panel, then adds the two cloud rows to the list and sets
        // their visibility from sync availability.
        LayoutInflater.from(viewContext).inflate(2130903100, this);
        this.treeListView = (TreeListView)this.findViewById(2131558476);
        this.headerContainer = (LinearLayout)this.findViewById(2131558477);
        this.footerContainer = (LinearLayout)this.findViewById(2131558478);
        this.listLayout = (ListLinearLayout)this.findViewById(2131558475);
        this.listLayout.setDividerThickness(dividerThickness);
        this.listLayout.setFooterDividerEnabled(true);
        this.ipadItem = new HistoryRowView(viewContext);
        this.listLayout.addView(this.ipadItem);
        this.pcItem = new HistoryRowView(viewContext);
        this.listLayout.addView(this.pcItem);
        this.ipadItem.setOnClickListener(new IpadItemClickListener(this));
        this.pcItem.setOnClickListener(new PcItemClickListener(this));
        this.adapter = new BookmarkAdapter(this);
        this.treeListView.setAdapter(this.adapter);
        this.treeListView.setOnItemClickListener(this.itemClickListener);
        this.updateCloudItems();
    }

    public void setBookmarkCmdListener(BookmarkCmdListener listener) {
        this.commandListener = listener;
    }

    // The type is stored even when no model exists for it; then the old model stays bound, but
    // visibility is still recomputed for the new type.
    public void setData(int type) {
        this.type = type;
        BookmarkModel model = BookmarkModel.forType(type);
        if (model != null) {
            if (this.bookmarkModel != null) {
                // The observer is unregistered from the old model before registering on the new
                // one, so only the bound model triggers refreshes.
                this.bookmarkModel.unregisterObserver(this.dataObserver);
            }
            this.bookmarkModel = model;
            this.bookmarkModel.registerObserver(this.dataObserver);
            this.treeListView.setAdapter(this.adapter);
            this.adapter.refresh();
        }
        this.updateVisibility(true);
    }

    // For type 5, force shows the list even inside a folder; without force it shows only at the
    // root. For example, type 5 inside a folder with force false gives GONE.
    final void updateVisibility(boolean force) {
        ListLinearLayout listLinearLayout = this.listLayout;
        int visibility = this.type == 5 && (force || this.treeListView.getCurrentFolder() == null) ? View.VISIBLE : View.GONE;
        listLinearLayout.setVisibility(visibility);
    }

    // The footer divider and both cloud rows follow sync availability, so no divider is left when
    // the rows are hidden.
    final void updateCloudItems() {
        boolean footerEnabled = false;
        CloudSyncService.getInstance();
        boolean available = CloudSyncService.isSyncAvailable();
        int visibility = available ? View.VISIBLE : View.GONE;
        ListLinearLayout listLinearLayout = this.listLayout;
        if (available) {
            footerEnabled = true;
        }
        listLinearLayout.setFooterDividerEnabled(footerEnabled);
        this.ipadItem.setVisibility(visibility);
        this.pcItem.setVisibility(visibility);
    }

    @Override
    public boolean handleMessage(int message, Message2 params, Message2 result) {
        return this.messageHandler.handleMessage(message, params, result);
    }

    public final void refreshLabels() {
        ConfigStore configStore = ConfigStore.getInstance();
        this.ipadItem.setTitle(configStore.getString("cloud_bookmark_ipad", "ipad"));
        this.pcItem.setTitle(configStore.getString("cloud_bookmark_pc", "pc"));
    }

    public final void applyTheme() {
        Theme themeResources = ThemeHolder.getTheme();
        this.setBackgroundColor(themeResources.getColor(203953398));
        this.listLayout.setDivider(themeResources.getColorDrawable(-1579487238));
        this.ipadItem.applyTheme();
        this.pcItem.applyTheme();
        this.treeListView.setDivider(new ColorDrawable(themeResources.getColor(-1579487238)));
        this.treeListView.setDividerHeight(DensityUtil.getDimension(2131492988));
        this.treeListView.setSelector(themeResources.getColorDrawable(-1487148750));
        // The adapter is refreshed last so existing rows redraw with the new theme.
        this.adapter.refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The adapter is set again on every attach, and visibility is recomputed without force, so
        // it reflects the current folder.
        this.treeListView.setAdapter(this.adapter);
        this.updateVisibility(false);
    }

    @Override
    public boolean processCommand(int command, Message2 params, Message2 result) {
        // Only 1583 is handled. It returns true only when it actually switches the panel back to
        // type 5; if the panel is already type 5 it returns false.
        switch (command) {
            default: {
                return false;
            }
            case 1583: 
        }
        boolean handled = false;
        if (this.type != 5) {
            this.setData(5);
            handled = true;
        }
        if (!handled) return false;
        return true;
    }

    static {
        // Math.max keeps the divider at least one pixel thick on low-density screens.
        dividerThickness = Math.max(1, DensityUtil.dpToPx(1.0f));
    }
}
