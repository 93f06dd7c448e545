/*
 * Lets the user pick an app to share text with. A header holding an icon and a centered title sits
 * above a three-column grid of share targets. The grid's adapter and item listener and the icon's
 * click listener are all given this widget. processCommand refreshes the title on command 400 and
 * reapplies the theme on 406. On 1389 it stores the title and text to share and fills the grid
 * with the activities that accept a plain-text send, ordered by two configured label lists. These
 * three commands return true and all others false.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ShareUtils;

import java.util.List;

public class ShareChooserWidget extends LinearLayout implements CommandHandler {
    private static final int iconWidth = ScreenUtil.scaleToPixels(75.0f);
    private static final int iconHeight = ScreenUtil.scaleToPixels(75.0f);
    private static final int labelTextSize = ScreenUtil.scaleToPixels(28.0f);
    private static final int horizontalSpacing = ScreenUtil.scaleToPixels(20.0f);
    private static final int verticalSpacing = ScreenUtil.scaleToPixels(45.0f);
    private static final int columnWidth = ScreenUtil.scaleToPixels(50.0f);
    private static final int gridTopMargin = ScreenUtil.scaleToPixels(57.0f);
    private static final int gridLeftMargin = ScreenUtil.scaleToPixels(57.0f);
    private static final int gridRightMargin = ScreenUtil.scaleToPixels(57.0f);
    static final int labelMargin = ScreenUtil.scaleToPixels(15.0f);
    static final int chooserItemWidth = ScreenUtil.scaleToPixels(50.0f);
    static final int chooserItemHeight = ScreenUtil.scaleToPixels(50.0f);
    static final int chooserSpacing = ScreenUtil.scaleToPixels(20.0f);
    MessageHandler listener;
    private FrameLayout headerLayout;
    private ImageView icon;
    private TextView titleText;
    private FrameLayout gridContainer;
    private GridView gridView;
    private ShareAdapter adapter;
    /**
     * Hold the title and text of the latest 1389 command, and stay empty strings until one
     * arrives.
     */
    String shareTitle = "";
    String shareText = "";

    public ShareChooserWidget(Context context, MessageHandler messageHandler) {
        super(context);
        this.listener = messageHandler;
        Context ctx = getContext();
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.headerLayout = new FrameLayout(ctx);
        this.headerLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        this.icon = new ImageView(ctx);
        this.icon.setLayoutParams(new FrameLayout.LayoutParams(iconWidth, iconHeight, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        this.titleText = new TextView(ctx);
        this.titleText.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.titleText.setTextSize(0, labelTextSize);
        this.gridContainer = new FrameLayout(ctx);
        // Weight 1 lets the grid area take the height left below the header.
        this.gridContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        this.gridView = new GridView(ctx);
        FrameLayout.LayoutParams gridParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        gridParams.topMargin = gridTopMargin;
        gridParams.leftMargin = gridLeftMargin;
        gridParams.rightMargin = gridRightMargin;
        this.gridView.setLayoutParams(gridParams);
        this.gridView.setColumnWidth(columnWidth);
        this.gridView.setHorizontalSpacing(horizontalSpacing);
        this.gridView.setVerticalSpacing(verticalSpacing);
        // Three columns at a fixed column width, so items fill the grid three per row.
        this.gridView.setNumColumns(3);
        this.adapter = new ShareAdapter(this, (byte) 0);
        this.gridView.setAdapter(this.adapter);
        this.headerLayout.addView(this.icon);
        this.headerLayout.addView(this.titleText);
        this.gridContainer.addView(this.gridView);
        addView(this.headerLayout);
        addView(this.gridContainer);
        this.gridView.setOnItemClickListener(new ShareItemClickListener(this));
        this.icon.setOnClickListener(new ShareButtonClickListener(this));
        applyTheme();
        refreshTitle();
    }

    private void applyTheme() {
        ThemeManager theme = ThemeHolder.getTheme();
        this.headerLayout.setBackgroundDrawable(theme.getDrawable(443000922));
        this.headerLayout.setPadding(0, 0, 0, 0);
        setBackgroundDrawable(theme.getDrawable(472938388));
        setPadding(0, 0, 0, 0);
        this.titleText.setTextColor(theme.getColor(636612165));
        this.icon.setBackgroundDrawable(theme.getDrawable(21073706, iconWidth, iconHeight));
        // Notifying the adapter makes the grid rebind its cells, so item views pick up the new
        // theme.
        this.adapter.notifyDataSetChanged();
    }

    private void refreshTitle() {
        this.titleText.setText(ResourceManager.getInstance().getString("share", "Share"));
    }

    @Override
    public boolean processCommand(int commandId, Message2 input, Message2 output) {
        switch (commandId) {
            case 400:
                refreshTitle();
                break;
            case 406:
                applyTheme();
                break;
            case 1389:
                this.shareTitle = (String) input.get(60);
                this.shareText = (String) input.get(354);
                Context ctx = getContext();
                // Query matching a plain-text send: ACTION_SEND, DEFAULT category and text/plain
                // type, with no flags passed to queryIntentActivities.
                Intent intent = new Intent("android.intent.action.SEND", null);
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setType("text/plain");
                List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, 0);
                // Both label lists come from comma-separated settings; a value such as "a,b"
                // becomes the two labels a and b.
                List<ResolveInfo> frontList = ShareUtils.filterByLabels(list, ctx, SystemInfo.getInstance().getString("share_chooser_front_order").split(","));
                List<ResolveInfo> backList = ShareUtils.filterByLabels(list, ctx, SystemInfo.getInstance().getString("share_chooser_behind_order").split(","));
                // The final order is the front matches, then the full query result, then the back
                // matches. This relies on the list returned for the front labels accepting addAll.
                frontList.addAll(list);
                frontList.addAll(backList);
                this.adapter.setItems(frontList);
                break;
            default:
                return false;
        }
        return true;
    }
}
