/*
 * One tappable hot-word chip in a HotWordTabList: a single-line TextView centred in a horizontally
 * padded LinearLayout. It takes its text size and context from the owning list and keeps its word
 * for getText. applyTheme resets the text colour and the background from the current theme; it
 * runs at construction and again whenever the list refreshes its colours.
 */
package com.ucweb.ui.searchbox;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewUtil;

public class HotWordTabList$HotWordItem extends LinearLayout {
    private String text;
    final HotWordTabList tabList;
    private TextView textView;
    private final int padding = ScreenUtil.scaleToPixels(16.0f);

    public HotWordTabList$HotWordItem(HotWordTabList list, Context context, String text2) {
        super(context);
        this.tabList = list;
        this.text = text2;
        // The TextView is built with the list's context, not with the context argument.
        this.textView = new TextView(list.context);
        this.textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.textView.setTextSize(0, (float) list.textSize);
        this.textView.setText(this.text);
        this.textView.setSingleLine(true);
        addView(this.textView);
        setGravity(Gravity.CENTER);
        setPadding(this.padding, 0, this.padding, 0);
        applyTheme();
    }

    public final void applyTheme() {
        this.textView.setTextColor(ThemeHolder.getTheme().getColor(-1962401248));
        ViewUtil.setBackgroundKeepPadding(this, ThemeHolder.getTheme().getDrawable(169178608));
    }

    public final String getText() {
        return this.text;
    }
}
