/*
 * Strip holding one centred indicator view sized for a given screen count. Its background follows
 * the theme colour, and setProgress lets a caller move the indicator position.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.view.UcIndicatorView;

public class HomePageBottomView extends FrameLayout implements CommandHandler {
    private UcIndicatorView indicatorView;

    public HomePageBottomView(Context context, int count) {
        super(context);
        this.indicatorView = new UcIndicatorView(context);
        this.indicatorView.setIndicatorCount(count);
        // Wraps its width and fills the strip's height, centred.
        addView(this.indicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        applyBackgroundColor();
    }

    public final void setProgress(float progress) {
        // The fractional offset is passed to the indicator unchanged.
        this.indicatorView.setOffset(progress);
    }

    private void applyBackgroundColor() {
        setBackgroundColor(ThemeHolder.getTheme().getColor(171663543));
    }

    @Override
    public boolean processCommand(int what, Message2 command, Message2 result) {
        switch (what) {
            case 406:
                applyBackgroundColor();
                this.indicatorView.processCommand(what, command, result);
                return true;
            default:
                return false;
        }
    }
}
