/*
 * With exactly two children, measures them as a frame would and then chooses between one row and a
 * stack. If their widths together are less than its own, the frame's layout is kept; otherwise the
 * second child goes below the first, separated by the owner's button margin. onMeasure records the
 * choice in sideBySide and onLayout reads it, so layout depends on a measure having run first.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

// Places two children side by side, or stacks them when they don't fit in one row.
final class TwoChildLayout extends FrameLayout {
    final DialogUserLoginWidget owner;

    private boolean sideBySide = false;

    public TwoChildLayout(DialogUserLoginWidget dialogUserLoginWidget, Context context) {
        super(context);
        owner = dialogUserLoginWidget;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() == 2) {
            View v1 = getChildAt(0);
            View v2 = getChildAt(1);
            int w1 = v1.getMeasuredWidth();
            int w2 = v2.getMeasuredWidth();

            // Example: widths 120 and 90 in a 200-wide frame sum to 210, which is not under 200,
            // so the children stack.
            sideBySide = w1 + w2 < getMeasuredWidth();
            if (!sideBySide) {
                int h1 = v1.getMeasuredHeight();
                int h2 = v2.getMeasuredHeight();
                // Stacked height is both heights plus the margin; the width stays as measured.
                setMeasuredDimension(getMeasuredWidth(), h1 + h2 + DialogUserLoginWidget.buttonMargin);
            }
        }
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 2) {
            View v1 = getChildAt(0);
            View v2 = getChildAt(1);
            if (!sideBySide) {
                int h1 = v1.getMeasuredHeight();
                int w2 = v2.getMeasuredWidth();
                int h2 = v2.getMeasuredHeight();

                v1.layout(0, 0, v1.getMeasuredWidth(), h1);
                v2.layout(0, h1 + DialogUserLoginWidget.buttonMargin, w2, h1 + DialogUserLoginWidget.buttonMargin + h2);
                return;
            }
        }
        // Any other child count, and the side-by-side case, use FrameLayout's own layout.
        super.onLayout(changed, l, t, r, b);
    }
}
