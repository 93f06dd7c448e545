/*
 * Header view for one history group: an icon and a padded title in a row, with a short vertical
 * line below the icon. setData binds a WatchHistoryGroup, and refresh re-reads its title so a
 * language change shows without rebinding. onThemeChanged restyles the title, icon and line.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.util.ScreenUtil;

public class WatchHistoryListAdapter$WatchHistoryGroupItem extends LinearLayout implements DialogEventListener {
    final WatchHistoryListAdapter adapter;
    
    private WatchHistoryGroup group;
    private Context context;
    private LinearLayout headerRow;
    private ImageView iconView;
    private ImageView lineView;
    private TextView titleView;
    
    public WatchHistoryListAdapter$WatchHistoryGroupItem(WatchHistoryListAdapter regs, Context context1) {
        super(context1);
        this.adapter = regs;
        context = context1;
        setOrientation(VERTICAL);
        headerRow = new LinearLayout(context);
        headerRow.setOrientation(HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        headerRow.addView(iconView);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is taken as pixels that are already
        // scaled.
        titleView.setTextSize(0, WatchHistoryListAdapter.GROUP_TEXT_SIZE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = WatchHistoryListAdapter.TEXT_LEFT_MARGIN;
        headerRow.addView(titleView, layoutParams);
        addView(headerRow);
        lineView = new ImageView(context);
        layoutParams = new LinearLayout.LayoutParams(WatchHistoryListAdapter.TIMELINE_WIDTH, ScreenUtil.scaleToPixels(20.0F));
        layoutParams.topMargin = ScreenUtil.scaleToPixels(7.0F);
        // Centres the line under the icon: a 15-pixel icon and a 3-pixel line give (15 - 3) / 2 =
        // 6.
        layoutParams.leftMargin = (WatchHistoryListAdapter.GROUP_ICON_SIZE - WatchHistoryListAdapter.TIMELINE_WIDTH) / 2;
        addView(lineView, layoutParams);
        // No group is bound yet, so this refresh leaves the title empty.
        refresh();
        onThemeChanged();
    }

    public void setData(WatchHistoryGroup regs) {
        // A null group is ignored, and the group bound before stays.
        if (regs != null) {
            group = regs;
            titleView.setText(group.getTitle());
        }
    }

    @Override
    public final void refresh() {
        if (group != null) {
            titleView.setText(group.getTitle());
        }
    }

    @Override
    public final void onThemeChanged() {
        titleView.setTextColor(ThemeHolder.getTheme().getColor(628765613));
        iconView.setImageDrawable(ThemeHolder.getTheme().getDrawable(760566897, WatchHistoryListAdapter.GROUP_ICON_SIZE, WatchHistoryListAdapter.GROUP_ICON_SIZE));
        lineView.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(524324002));
        titleView.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(495412784));
        // Padding is set after the background because setting a background drawable can replace
        // the view's padding with the drawable's own.
        titleView.setPadding(WatchHistoryListAdapter.PADDING_HORIZONTAL, WatchHistoryListAdapter.PADDING_VERTICAL, WatchHistoryListAdapter.PADDING_HORIZONTAL, WatchHistoryListAdapter.PADDING_VERTICAL);
    }
}
