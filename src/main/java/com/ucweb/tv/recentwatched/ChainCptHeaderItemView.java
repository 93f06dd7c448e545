/*
 * Header row for a group: a RingNode followed by a title TextView, laid out horizontally and
 * centred vertically. All sizes come from ScreenScale and are fixed when the class loads, and the
 * title colour is taken from the theme in the constructor.
 */
package com.ucweb.tv.recentwatched;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;

public class ChainCptHeaderItemView extends LinearLayout
{

    private static final int titleSize = ScreenScale.scaleForScreen(50, 0);
    private ChainCptHeaderItemView$RingNode ring;
    private TextView titleView;
    private static final int ringDiameter;
    private static final int ringMargin;

    public ChainCptHeaderItemView(Context context)
    {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ring = new ChainCptHeaderItemView$RingNode(getContext());
        // The ring is a square with ringDiameter on each side, with ringMargin of space between it
        // and the title.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(ringDiameter, ringDiameter);
        layoutparams.rightMargin = ringMargin;
        ring.setLayoutParams(layoutparams);
        titleView = new TextView(getContext());
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled size is used as raw pixels.
        titleView.setTextSize(0, titleSize);
        addView(ring);
        addView(titleView);
        titleView.setTextColor(ThemeManager.getTheme().getColor(-757688698));
    }

    public final void setTitle(String s)
    {
        titleView.setText(s);
    }

    static 
    {
        ringDiameter = ScreenScale.scaleForScreen(50, 2);
        ringMargin = ScreenScale.scaleForScreen(20, 2);
    }
}
