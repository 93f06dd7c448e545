/*
 * Grid of local video items with an empty-state block and a bottom usage bar, all layered in one
 * FrameLayout. refreshState reloads the adapter and shows either the grid or the empty block. It
 * runs at construction, on refresh calls (this view registers as a PageStore observer), and
 * whenever the window regains focus. Command 1606 switches between mode 1 and mode 2. Leaving mode
 * 2 first deletes the selected files. Every attach to a window resets the view to mode 1.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.PageStore;
import com.ucweb.model.Refreshable;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.adapter.LocalVideoListAdapter;
import com.ucweb.model.adapter.ItemView;
import com.ucweb.service.StoragePathManager;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.FileUtils;
import com.ucweb.util.ScreenUtil;

import java.util.List;

@SuppressLint("ViewConstructor")
public class LocalVideoList extends FrameLayout implements CommandHandler, Refreshable {
    private static final int textSize = ScreenUtil.scaleToPixels(19.0f);
    private Context context = null;
    private final ThemeManager theme;
    private MessageHandler listener = null;
    private GridView gridView = null;
    private LocalVideoListAdapter adapter = null;
    /**
     * Used as padding on all sides, as column and row spacing, and in the column-count formula.
     */
    private final int gridPadding = ScreenUtil.scaleToPixels(12.0f);
    private LinearLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyText;
    private final int bottomBarHeight = ScreenUtil.scaleToPixels(28.0f);
    private final int emptyIconWidth = ScreenUtil.scaleToPixels(255.0f);
    private final int emptyIconHeight = ScreenUtil.scaleToPixels(187.0f);
    private VideoUsageWidget usageWidget;

    public LocalVideoList(Context context, MessageHandler listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.theme = ThemeHolder.getTheme();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.emptyLayout = new LinearLayout(this.context);
        this.emptyLayout.setGravity(Gravity.CENTER);
        this.emptyLayout.setOrientation(LinearLayout.VERTICAL);
        this.emptyIcon = new ImageView(this.context);
        this.emptyText = new TextView(this.context);
        this.emptyText.setTextSize(0, (float) textSize);
        this.emptyLayout.addView(this.emptyIcon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.emptyLayout.addView(this.emptyText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The block is centred, and the bottom margin equal to the bar height centres it
        // in the area above the bar.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        layoutParams.bottomMargin = this.bottomBarHeight;
        addView(this.emptyLayout, layoutParams);
        this.adapter = new LocalVideoListAdapter(this.context, this.listener);
        this.gridView = new GridView(this.context);
        this.gridView.setPadding(this.gridPadding, this.gridPadding, this.gridPadding, this.gridPadding);
        // A transparent cache colour hint lets the background show through while the grid
        // scrolls.
        this.gridView.setCacheColorHint(Color.TRANSPARENT);
        this.gridView.setHorizontalSpacing(this.gridPadding);
        this.gridView.setVerticalSpacing(this.gridPadding);
        this.gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.gridView.setVerticalScrollBarEnabled(true);
        // addView order sets stacking: the empty block is at the bottom, the grid is over it, and
        // the usage bar is drawn last along the bottom edge.
        addView(this.gridView);
        this.gridView.setAdapter(this.adapter);
        updateColumns();
        this.usageWidget = new VideoUsageWidget(this.context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.bottomBarHeight);
        params.gravity = Gravity.BOTTOM;
        addView(this.usageWidget, params);
        // refreshState touches the adapter, grid, empty block and usage widget, so it runs only
        // after all four exist.
        refreshState();
        applyTheme();
        updateEmptyText();
        // Registration comes last, once everything refresh touches has been built.
        PageStore.getInstance().addObserver(this);
    }

    @Override
    public final void refresh() {
        // Reloads and then sends 1081 to the listener. Nothing happens if no adapter exists.
        if (this.adapter != null) {
            refreshState();
            this.listener.handleMessage(1081, null, null);
        }
    }

    public final boolean isEmpty() {
        // A null adapter and zero items both count as empty.
        return this.adapter == null || this.adapter.getCount() <= 0;
    }

    private void refreshState() {
        this.adapter.notifyDataSetChanged();
        // The grid and the empty block are always opposite.
        this.gridView.setVisibility(isEmpty() ? View.GONE : View.VISIBLE);
        this.emptyLayout.setVisibility(isEmpty() ? View.VISIBLE : View.GONE);
        this.usageWidget.refreshUsage();
    }

    private void applyTheme() {
        this.gridView.setSelector(new ColorDrawable(this.theme.getColor(-1487148750)));
        // Setting the same adapter again makes the grid rebuild its item views.
        this.gridView.setAdapter(this.adapter);
        this.emptyIcon.setImageDrawable(this.theme.getDrawable(554427524, this.emptyIconWidth, this.emptyIconHeight));
        this.emptyText.setTextColor(this.theme.getColor(-409204272));
        this.usageWidget.onThemeChanged();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        updateColumns();
    }

    private void updateColumns() {
        int count;
        if (DisplayHelper.isMediumScreen()) {
            // On medium screens the count fits as many thumbnails as the value read for item 5
            // allows. Example: with 1280, padding 12 and thumbnailWidth 200, (1280 - 12) / 212 = 5
            // columns. Other screens use 3.
            count = (PlatformInfoManager.getInstance().readInt(5, 0) - this.gridPadding) / (this.gridPadding + PageStore.thumbnailWidth);
        } else {
            count = 3;
        }
        // A result of 0 or less, such as with the default of 0, falls back to 3 columns.
        this.gridView.setNumColumns(count <= 0 ? 3 : count);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reloads only when focus is gained, before passing the event to the base class.
        if (hasFocus) {
            refreshState();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void updateEmptyText() {
        this.emptyText.setText(ResourceManager.getInstance().getString("no_local_video", "no local video"));
        this.usageWidget.refresh();
    }

    private void setEditMode(int mode) {
        // Mode 1 hides the check marks. Mode 2 first sends 1083 to the listener, then shows them.
        // Other values are ignored.
        switch (mode) {
            case 1:
                this.adapter.setMode(1);
                setItemsCheckVisible(false);
                return;
            case 2:
                this.listener.handleMessage(1083, null, null);
                this.adapter.setMode(2);
                setItemsCheckVisible(true);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean processCommand(int what, Message2 msgReq, Message2 msgRep) {
        switch (what) {
            case 400:
                updateEmptyText();
                return true;
            case 406:
                applyTheme();
                return true;
            case 1106:
                this.listener.handleMessage(1012, msgReq, msgRep);
                return true;
            case 1606:
                if (!(this.adapter.getMode() != 2 || this.adapter == null)) {
                    List<String> selectedPaths = this.adapter.getSelectedPaths();
                    if (selectedPaths != null && selectedPaths.size() > 0) {
                        // Each selected path is deleted, and then storage state is refreshed once
                        // with updateStoragePath(false).
                        for (String str : selectedPaths) {
                            FileUtils.deleteFile(str);
                        }
                        StoragePathManager.getInstance();
                        StoragePathManager.updateStoragePath(false);
                    }
                }
                // Mode 2 goes to mode 1, and any other mode goes to mode 2.
                setEditMode(this.adapter.getMode() == 2 ? 1 : 2);
                return true;
            default:
                return false;
        }
    }

    /**
     * Changes only the item views that the grid currently holds as children.
     */
    private void setItemsCheckVisible(boolean visible) {
        if (this.gridView != null) {
            int count = this.gridView.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = this.gridView.getChildAt(i);
                if (v instanceof ItemView) {
                    ((ItemView) v).setCheckVisibility(visible);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach leaves mode 2 and hides the check marks.
        setEditMode(1);
    }
}
