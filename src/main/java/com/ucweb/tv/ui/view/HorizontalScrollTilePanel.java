package com.ucweb.tv.ui.view;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller around a TilePanel (or, while a list is empty, its empty prompt). The pages
 * scroll one visible width at a time on the remote's swipes.
 */
public class HorizontalScrollTilePanel extends HorizontalScrollView {

    public HorizontalScrollTilePanel(Context context) {
        super(context);
    }

    /**
     * Makes the panel the only content.
     */
    public void setTilePanel(TilePanel panel) {
        removeAllViews();
        addView(panel);
    }

    /**
     * Scrolls one visible width: direction 1 towards the start, 0 towards the end. Returns false
     * when already at that edge, so the caller can act on the swipe itself.
     */
    public boolean scrollPage(int direction) {
        int pageWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int maxScroll = getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - pageWidth);
        int scrollX = getScrollX();
        if (direction == 1) {
            if (scrollX <= 0) {
                return false;
            }
            smoothScrollTo(Math.max(0, scrollX - pageWidth), 0);
            return true;
        }
        if (scrollX >= maxScroll) {
            return false;
        }
        smoothScrollTo(Math.min(maxScroll, scrollX + pageWidth), 0);
        return true;
    }
}
