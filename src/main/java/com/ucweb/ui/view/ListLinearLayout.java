/*
 * Extends LinearLayout so that plain Views carrying one shared LayoutParams object act as dividers
 * around children added through addView(View). Dividers are told apart from content only by
 * identity with that params object. The header flag puts a divider before the first child, and the
 * footer flag puts one after every added child, so items end up separated. Resizing the shared
 * params resizes every divider at once.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 将LinearLayout和ListView的Divider特性结合起来。
 */
public class ListLinearLayout extends LinearLayout {

    /**
     * Shared by every divider view, so both the divider size and the identity test in setDivider
     * and removeView depend on it. Until setOrientation or setDividerThickness runs, it is 0 by 0.
     */
    private final LayoutParams dividerParams = new LayoutParams(0, 0);

    private Drawable divider;
    private int dividerThickness;

    private boolean headerDividerEnabled = false;
    private boolean footerDividerEnabled = false;

    public ListLinearLayout(Context context) {
        super(context);
    }

    public ListLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ListLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i).getLayoutParams() == dividerParams) {
                getChildAt(i).setBackgroundDrawable(divider);
            }
        }
    }

    public void setDividerThickness(int dividerThickness) {
        this.dividerThickness = dividerThickness;
        // Only the thickness axis changes here, because setOrientation already made the cross axis
        // MATCH_PARENT. The params are changed in place, so requestLayout is needed for the
        // dividers to resize.
        if (getOrientation() == VERTICAL) {
            dividerParams.height = dividerThickness;
        } else {
            dividerParams.width = dividerThickness;
        }
        requestLayout();
    }
    
    @Override
    public void setOrientation(int orientation) {
        if (orientation == HORIZONTAL) {
            dividerParams.width = dividerThickness;
            dividerParams.height = LayoutParams.MATCH_PARENT;
        } else {
            dividerParams.width = LayoutParams.MATCH_PARENT;
            dividerParams.height = dividerThickness;
        }
        super.setOrientation(orientation);
    }

    public void setHeaderDividerEnabled(boolean headerDividerEnabled) {
        if (this.headerDividerEnabled != headerDividerEnabled) {
            if (getChildCount() > 0) {
                if (this.headerDividerEnabled) {
                    // 1-n => n
                    removeViewAt(0);
                } else {
                    // n => 1-n
                    addView(createDividerView(), 0);
                }
            }
            this.headerDividerEnabled = headerDividerEnabled;
        }
    }

    public void setFooterDividerEnabled(boolean footerDividerEnabled) {
        if (this.footerDividerEnabled != footerDividerEnabled) {
            // Turning the flag off removes only the last child. Turning it on goes through the
            // overridden addView, which adds no second divider because the flag is assigned only
            // after that call returns.
            if (getChildCount() > 0) {
                if (this.footerDividerEnabled) {
                    // n-1 => n
                    removeViewAt(getChildCount() - 1);
                } else {
                    // n => n-1
                    addView(createDividerView());
                }
            }
            this.footerDividerEnabled = footerDividerEnabled;
        }
    }

    @Override
    public void addView(View view) {
        // 如果需要Header分隔线
        if (getChildCount() == 0 && headerDividerEnabled) {
            super.addView(createDividerView());
        }

        super.addView(view);

        // 如果需要Footer分隔线
        if (footerDividerEnabled) {
            super.addView(createDividerView());
        }
    }

    @Override
    public void removeView(View view) {
        // The view and the divider after it, if any, are removed. With both flags on, removing A
        // from [D, A, D] leaves [D]. That lone header divider is then dropped, so the layout ends
        // empty.
        int index = indexOfChild(view);
        if (index >= 0) {
            // With only the footer flag, removing A from [A, D, B, D] first drops the divider at
            // index 1 and then A, leaving [B, D]. Removing the later index first keeps index
            // pointing at the view.
            if (index < getChildCount() - 1
                    && getChildAt(index + 1).getLayoutParams() == dividerParams) {
                // remove the divider under view...
                super.removeViewAt(index + 1);
            }
            super.removeViewAt(index);
            
            // remove the header divider once it is the only child left...
            if (headerDividerEnabled && getChildCount() == 1) {
                super.removeViewAt(0);
            }
        }
    }

    private View createDividerView() {
        View divider = new View(getContext());
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundDrawable(this.divider);
        return divider;
    }
    
}
