package com.ucweb.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;

final class WebTabListLayout extends LinearLayout
{
    final WebTabList owner;

    public WebTabListLayout(WebTabList owner, Context context)
    {
        super(context);
        this.owner = owner;
        // Without this, getChildDrawingOrder is never called.
        setChildrenDrawingOrderEnabled(true);
    }//end <init>

    /** Draws the selected child last so that it stays on top. */
    @Override
    protected final int getChildDrawingOrder(int childCount, int index)
    {
        int order = index;
        // With 4 children and selectedIndex 1, the draw order is 0, 2, 3, 1. A negative
        // selectedIndex keeps the natural order.
        if (owner.selectedIndex >= 0 && index >= owner.selectedIndex)
        {
            if (index == childCount - 1)
            {
                order = owner.selectedIndex;
            } else
            {
                order = index + 1;
            }
        }
        return order;
    }
    // end getChildDrawingOrder
}
// end WebTabListLayout
