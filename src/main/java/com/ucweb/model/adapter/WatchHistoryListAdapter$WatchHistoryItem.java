/*
 * Row view for one history entry: a TimeLine on the left and a column with the title and a
 * progress subtitle. setData binds an entry and refreshes its text, and refresh builds the
 * subtitle from the entry's position and duration. onThemeChanged restyles the column, both texts
 * and the timeline.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;

public class WatchHistoryListAdapter$WatchHistoryItem extends LinearLayout implements DialogEventListener {
    final WatchHistoryListAdapter adapter;
    
    private WatchHistoryEntry entry;
    private Context context;
    private LinearLayout contentLayout;
    private WatchHistoryListAdapter$TimeLine timeLine;
    private TextView titleView;
    private TextView subtitleView;
    
    public WatchHistoryListAdapter$WatchHistoryItem(WatchHistoryListAdapter regs, Context context1) {
        super(context1);
        this.adapter = regs;
        context = context1;
        setOrientation(HORIZONTAL);
        timeLine = new WatchHistoryListAdapter$TimeLine(this.adapter, this.context);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setMaxLines(2);
        // Long titles are cut in the middle after two lines, so both the start and the end stay
        // visible.
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        subtitleView = new TextView(context);
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = WatchHistoryListAdapter.ITEM_BOTTOM_MARGIN;
        contentLayout.addView(titleView, layoutParams);
        contentLayout.addView(subtitleView, -1, -2);
        titleView.setTextSize(0, WatchHistoryListAdapter.ITEM_TITLE_SIZE);
        subtitleView.setTextSize(0, WatchHistoryListAdapter.SUBTITLE_SIZE);
        layoutParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = WatchHistoryListAdapter.GROUP_TEXT_SIZE / 2;
        layoutParams.rightMargin = WatchHistoryListAdapter.TEXT_LEFT_MARGIN * 2;
        // Centres the timeline dot under the group icon: a 15-pixel icon and a 7-pixel dot give
        // (15 - 7) / 2 = 4.
        layoutParams.leftMargin = (WatchHistoryListAdapter.GROUP_ICON_SIZE - WatchHistoryListAdapter.TIMELINE_DOT_SIZE) / 2;
        addView(timeLine, layoutParams);
        layoutParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // This bottom margin counts toward the row's height, and the timeline fills that height,
        // so its line also spans the gap below the text.
        layoutParams.bottomMargin = WatchHistoryListAdapter.GROUP_SPACING;
        addView(contentLayout, layoutParams);
        refresh();
        onThemeChanged();
    }

    public void setData(WatchHistoryEntry e) {
        if (e != null) {
            entry = e;
            refresh();
        }
    }

    @Override
    public final void refresh() {
        if (entry != null) {
            // Falls back to the entry's name when it has no title.
            titleView.setText(TextUtils.isEmpty(entry.title) ? entry.name : entry.title);
        }
        if (entry != null) {
            // Integer division by 1000 drops the remainders, so 120500 and 120900 both become 120
            // and the entry counts as complete.
            int pos = entry.position / 1000;
            int dur = entry.duration / 1000;
            if (pos == dur && pos > 0) {
                subtitleView.setText(ResourceManager.getInstance().getString("watch_history_complete", "watch history complete"));
            } else {
                // Example: position 65400 and duration 3600000 give 65 and 3600, shown as the
                // position label with 00:01:05, then /01:00:00.
                subtitleView.setText(WatchHistoryListAdapter.formatWatchPosition(pos) + "/" + WatchHistoryListAdapter.formatDuration(dur));
            }
        }
    }

    @Override
    public final void onThemeChanged() {
        contentLayout.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(62271476));
        timeLine.onThemeChanged();
        titleView.setTextColor(ThemeHolder.getTheme().getColor(255717351));
        subtitleView.setTextColor(ThemeHolder.getTheme().getColor(-1708588082));
    }
}
