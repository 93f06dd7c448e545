/*
 * Draws the timeline marker for one history row: a square dot on top and, 9 scaled pixels below
 * it, a thin line filling the rest of the column's height. onThemeChanged reloads both drawables
 * from the current theme. The constructor calls it so both views have images before the first
 * draw.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucweb.theme.skin.ThemeChangeListener;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.util.ScreenUtil;

public class WatchHistoryListAdapter$TimeLine extends LinearLayout implements ThemeChangeListener {
    final WatchHistoryListAdapter adapter;
    private ImageView dotView;
    private ImageView lineView;

    public WatchHistoryListAdapter$TimeLine(WatchHistoryListAdapter r2, Context context) {
        super(context);
        adapter = r2;
        // The dot and the line share one centre axis.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        dotView = new ImageView(context);
        lineView = new ImageView(context);
        addView(dotView, WatchHistoryListAdapter.TIMELINE_DOT_SIZE, WatchHistoryListAdapter.TIMELINE_DOT_SIZE);
        // A MATCH_PARENT height lets the line grow with the row, however tall the row's text makes
        // it.
        LayoutParams layoutparams = new LayoutParams(WatchHistoryListAdapter.TIMELINE_WIDTH, LayoutParams.MATCH_PARENT);
        layoutparams.topMargin = ScreenUtil.scaleToPixels(9.0F);
        addView(lineView, layoutparams);
        onThemeChanged();
    }

    @Override
    public final void onThemeChanged() {
        dotView.setImageDrawable(ThemeHolder.getTheme().getDrawable(578289152, WatchHistoryListAdapter.TIMELINE_DOT_SIZE, WatchHistoryListAdapter.TIMELINE_DOT_SIZE));
        lineView.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(524324002));
    }
}
