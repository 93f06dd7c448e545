/*
 * Draws a page indicator as a row of equal bars. Each page has one inactive view, placed by its
 * left margin, and a single active view slides over the row by translation. setIndicatorCount
 * grows or trims the inactive row, onMeasure sizes the layout to exactly that row, and setOffset
 * moves the active bar to a fractional page position. Inactive bars are inserted below the active
 * one, and command 406 recolours every bar from the theme.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.util.ScreenUtil;

import java.util.ArrayList;

/**
 * Pagination indicator: a row of inactive dots with an active dot that moves
 * over them.
 */
public class UcIndicatorView extends FrameLayout implements CommandHandler {

    private static final int indicatorHeight  = ScreenUtil.scaleToPixels(2.5f);
    private static final int indicatorWidth   = ScreenUtil.scaleToPixels(16f);
    private static final int indicatorSpacing = ScreenUtil.scaleToPixels(8f);
    /**
     * Distance between the left edges of neighbouring bars; bar i sits at i * indicatorStride.
     */
    private static final int indicatorStride  = indicatorWidth + indicatorSpacing;

    /**
     * Holds only the inactive bars, in page order; the active bar is kept apart in activeDot.
     */
    private final ArrayList<View> dots   = new ArrayList<View>();
    private final View            activeDot;
    private int                   count  = 0;

    public UcIndicatorView(Context context) {
        super(context);

        activeDot = createDot(true, 0);

        applyTheme();
    }

    public void setIndicatorCount(int size) {
        if (this.count == size) {
            return;
        }
        this.count = size;

        final ArrayList<View> dots  = this.dots;
        final int             count = this.count;
        final int             found = dots.size();
        if (count > found) {
            // New bars continue from the current end; for example, growing from 2 to 4 adds bars
            // at 2 and 3 strides.
            for (int i = found, pos = i * indicatorStride; i < count; ++i, pos += indicatorStride) {
                dots.add(createDot(false, pos));
            }
        } else {
            // Shrinking removes bars from the end, so the remaining ones keep their positions.
            for (int i = found - 1; i >= this.count; --i) {
                removeView(dots.get(i));
                dots.remove(i);
            }
        }
    }

    /**
     * An offset of 1.5 shifts the active bar 1.5 strides from its margin of 0, which puts it
     * halfway between bars 1 and 2.
     */
    public final void setOffset(float offset) {
        // This moves the active dot sideways.
        FluxViewAnimator.getOrCreate(activeDot).setTranslationX((indicatorWidth + indicatorSpacing) * offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is forced to the row's span without a trailing gap: three bars give 3 * stride -
        // spacing. Zero bars would give a negative width, so it clamps to 0.
        super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(0, count * indicatorStride - indicatorSpacing), MeasureSpec.EXACTLY),
            heightMeasureSpec);
    }

    private View createDot(boolean active, int indicatorPosition) {
        final View dot = new View(getContext());

        dot.setBackgroundColor(dotColor(active));

        final LayoutParams layoutParams = new LayoutParams(indicatorWidth, indicatorHeight,
            Gravity.LEFT | Gravity.CENTER_VERTICAL);
        layoutParams.leftMargin = indicatorPosition;
        dot.setLayoutParams(layoutParams);

        if (active) {
            addView(dot);
        } else {
            // Inserting just before the last child keeps the active bar, which the constructor
            // adds first, last in drawing order, so it paints over the inactive ones.
            addView(dot, getChildCount() - 1);
        }

        return dot;
    }

    private static int dotColor(boolean active) {
        return ThemeHolder.getTheme().getColor(active ? -1058740809 : 82182664);
    }

    /**
     * Recolours both kinds of bar; bars added later get their colour in createDot.
     */
    private void applyTheme() {
        activeDot.setBackgroundColor(dotColor(true));
        final int dotColor = dotColor(false);
        for (View dot : dots) {
            dot.setBackgroundColor(dotColor);
        }
    }

    @Override
    public boolean processCommand(int id, Message2 msg1, Message2 msg2) {
        boolean ret = true;
        switch (id) {
        // Command 406 reapplies the theme; any other id is reported as not handled.
        case 406:
            applyTheme();
            break;
        default:
            ret = false;
            break;
        }
        return ret;
    }
}
