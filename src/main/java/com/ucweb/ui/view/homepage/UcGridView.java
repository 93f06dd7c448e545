/*
 * GridView base that records its column count so subclasses can read it back, and turns off fading
 * edges. In expanded mode it replaces the height constraint it is given when it measures.
 */
package com.ucweb.ui.view.homepage;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

public class UcGridView extends GridView {
    private int columnCount;
    private boolean expanded = false;

    public UcGridView(final Context context) {
        super(context);
        setHorizontalFadingEdgeEnabled(false);
        setVerticalFadingEdgeEnabled(false);
        setFadingEdgeLength(0);
        setOverScrollMode(2);
    }

    /**
     * Change columns through this method: calling setNumColumns alone would leave getColumnCount,
     * which SubNavigation uses for sizing, out of date.
     */
    public void setColumnCount(int count) {
        columnCount = count;
        setNumColumns(columnCount);
    }

    public final int getColumnCount() {
        return columnCount;
    }

    /**
     * Takes effect at the next measure; nothing here requests a new layout.
     */
    public void setExpanded(boolean b) {
        expanded = b;
    }

    protected void onMeasure(int widthSpec, int heightSpec) {
        if (expanded) {
            // Measure with the largest possible height so every row is shown
            super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

}
