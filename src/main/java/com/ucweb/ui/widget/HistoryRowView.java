/*
 * Fixed-height list row with a title between two icons: a leading icon near the left edge, the
 * title indented past it and a trailing icon at the right, all centred vertically in a
 * FrameLayout. Sizes come from the static block through ScreenUtil.scaleToPixels. applyTheme sets
 * the text colour and both drawables from the current theme, and setTitle is the only content
 * setter.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.model.TabStore;
import com.ucweb.util.ScreenUtil;
import com.ucweb.theme.skin.ThemeHolder;

final class HistoryRowView extends FrameLayout
{

    private static final int ICON_SIZE;
    private static final int LEADING_LEFT_MARGIN;
    private static final int ROW_HEIGHT;
    private static final int TEXT_SIZE;
    private static final int TITLE_LEFT_MARGIN;
    private static final int TRAILING_RIGHT_MARGIN;
    private final ImageView leadingView;
    private final TextView titleView;
    private final ImageView trailingView;

    public HistoryRowView(Context context)
    {
        super(context);
        // AbsListView layout params let the row be handed straight to a list, at full width and
        // ROW_HEIGHT tall.
        setLayoutParams(new android.widget.AbsListView.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
        titleView = new TextView(context);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so TEXT_SIZE, already scaled, is used as raw
        // pixels.
        titleView.setTextSize(0, TEXT_SIZE);
        leadingView = new ImageView(context);
        Object obj = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        ((android.widget.FrameLayout.LayoutParams) (obj)).leftMargin = LEADING_LEFT_MARGIN;
        android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // The title begins at 81 scaled units, to the right of the leading icon's 25-unit margin.
        layoutparams.leftMargin = TITLE_LEFT_MARGIN;
        trailingView = new ImageView(context);
        android.widget.FrameLayout.LayoutParams layoutparams1 = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        layoutparams1.rightMargin = TRAILING_RIGHT_MARGIN;
        // Children are added title, trailing, leading, so wherever they overlap the leading icon
        // draws on top.
        addView(titleView, layoutparams);
        addView(trailingView, layoutparams1);
        addView(leadingView, ((android.view.ViewGroup.LayoutParams) (obj)));
        // Called here so a new row is themed before its first layout; a later call re-reads
        // whatever theme ThemeHolder holds then.
        applyTheme();
    }

    public final void applyTheme()
    {
        titleView.setTextColor(ThemeHolder.getTheme().getColor(0x587fcad3));
        // The trailing icon is ICON_SIZE square, while the leading one uses TabStore.iconSize
        // truncated to int.
        trailingView.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(0x24d84d1b, ICON_SIZE, ICON_SIZE));
        leadingView.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(0x2a867113, (int)TabStore.iconSize, (int)TabStore.iconSize));
    }

    public final void setTitle(String s)
    {
        titleView.setText(s);
    }

    /**
     * Runs once when the class loads, before any row is built, so these final sizes stay fixed for
     * the life of the process.
     */
    static 
    {
        ROW_HEIGHT = ScreenUtil.scaleToPixels(53F);
        TITLE_LEFT_MARGIN = ScreenUtil.scaleToPixels(81F);
        TRAILING_RIGHT_MARGIN = ScreenUtil.scaleToPixels(19F);
        LEADING_LEFT_MARGIN = ScreenUtil.scaleToPixels(25F);
        ICON_SIZE = ScreenUtil.scaleToPixels(36F);
        TEXT_SIZE = ScreenUtil.scaleToPixels(20F);
    }
}
