/*
 * One focusable, clickable entry in RecentVideoBar that shows a shortened title. It takes its text
 * size, padding and Context from the owning bar. It hands focus changes and clicks to
 * VideoItemFocusListener and VideoItemClickListener, and each of them receives this item.
 * bindVideo stores the Stream and shows its name as cut down by RecentVideoBar.shortenTitle.
 */
package com.ucweb.tv.recentwatched;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.tv.model.Stream;
import com.ucweb.tv.ui.theme.ThemeManager;

public class RecentVideoBar$VideoItem extends LinearLayout
{

    /**
     * Null until bindVideo is called, and replaced on each later bind.
     */
    Stream video;
    final RecentVideoBar bar;
    private TextView titleView;

    public RecentVideoBar$VideoItem(RecentVideoBar recentvideobar, Context context)
    {
        super(context);
        bar = recentvideobar;
        setGravity(Gravity.CENTER);
        setFocusableInTouchMode(true);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        titleView = new TextView(bar.context);
        titleView.setLayoutParams(layoutparams);
        // Unit 0 means pixels, so the bar's scaled size is used as is.
        titleView.setTextSize(0, RecentVideoBar.textSize);
        addView(titleView);
        titleView.setTextColor(ThemeManager.getTheme().getColor(-61566538));
        setBackgroundDrawable(ThemeManager.getTheme().getDrawable(371735481));
        setPadding(RecentVideoBar.itemPadding, 0, RecentVideoBar.itemPadding, 0);
        setOnFocusChangeListener(new VideoItemFocusListener(this));
        setOnClickListener(new VideoItemClickListener(this));
    }

    public final void bindVideo(Stream stream)
    {
        video = stream;
        titleView.setText(RecentVideoBar.shortenTitle(video.getName()));
    }
}
