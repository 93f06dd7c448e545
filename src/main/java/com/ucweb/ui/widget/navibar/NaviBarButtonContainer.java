/*
 * Horizontal, centred row that rebuilds its children from the inherited adapter. refreshChildren
 * asks the adapter for each position's view, swaps in any new one, gives the first and last views
 * an extra outer padding, and trims leftover children. The outer padding is 20 scaled pixels on
 * screens that DisplayHelper reports as medium and 25 otherwise.
 */
package com.ucweb.ui.widget.navibar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ucweb.ui.widget.ActionButtonContainer;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;

public class NaviBarButtonContainer extends ActionButtonContainer {

    private final int paddingNormal   = ScreenUtil.scaleToPixels(25.0F);
    private final int paddingCompact  = ScreenUtil.scaleToPixels(20.0F);

    public NaviBarButtonContainer(Context context) {
        super(context);
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
    }

    private int getEdgePadding() {
        return DisplayHelper.isMediumScreen() ? this.paddingCompact : this.paddingNormal;
    }

    @Override
    public final void refreshChildren() {
        // The adapter gets the current child at each index, or null past the end; returning that
        // same view keeps it in place.
        final int newCount = this.adapter.getItemCount();

        for (int index = 0; index < newCount; ++index) {
            final View oldView = this.getChildAt(index);
            final View newView = this.adapter.getView(index, oldView);

            // Replace old view if adapter creates a new one;
            if (oldView != newView) {
                // The new view goes in before the old one is removed, so the old view shifts to
                // index+1 and the removal leaves later children at their indexes.
                this.addView(newView, index);
                if (oldView != null) {
                    this.removeView(oldView);
                }
            }

            // Children must be IconButton here or the cast throws. With a single item both edges
            // get padding, since the second call reads the left padding just written.
            if (0 == index) {
                ((IconButton) newView).setPadding(this.getEdgePadding(), newView.getPaddingTop(),
                        newView.getPaddingRight(), newView.getPaddingBottom());
            }

            if (newCount - 1 == index) {
                ((IconButton) newView).setPadding(newView.getPaddingLeft(), newView.getPaddingTop(),
                        this.getEdgePadding(), newView.getPaddingBottom());
            }
        }

        // The loop leaves at least newCount children, so the count removed is never negative.
        // Example: 5 old children and 3 items remove the 2 at indexes 3 and 4, and 0 items remove
        // all children.
        final int oldCount = this.getChildCount();
        this.removeViews(newCount, oldCount - newCount); // Remove dirty views;
    }
}
