/*
 * Shows the speed-dial entries as a grid of DialItemView cells, with one cell for each entry that
 * SpeedDialData reports when the view is built. Titles and icons are copied from the shared
 * SpeedDialData instance at construction, and again on each refreshCells or onExit, with empty
 * entries cleared. onMeasure picks the grid shape from the screen orientation and stores cell
 * sizes in fields that onLayout then reads, so layout depends on a prior measure pass. onEnter and
 * onExit forward the lifecycle to every cell.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ucweb.data.SpeedDialData;
import com.ucweb.ui.ViewLifecycle;
import com.ucweb.util.Assertions;
import com.ucweb.util.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class MyNaviChangeSpeedDialView extends ViewGroup implements ViewLifecycle {

    private SpeedDialData speedDialData = null;
    private Context context = null;
    /**
     * Cells in data-index order, filled once by initCells and never resized here, so position i in
     * this list shows entry i.
     */
    private ArrayList itemViews = new ArrayList();
    /**
     * Grid shape and cell height are rewritten by onMeasure on each pass; these starting values
     * only matter before the first measure.
     */
    private int columnCount = 4;
    private int rowCount = 3;
    /**
     * Gap in pixels between cells and at the left and right edges, converted from dp once when the
     * view is created.
     */
    private int spacing = DensityUtil.dpToPx(15.0f);
    /**
     * Both stay -1 until onMeasure computes them, and onLayout uses them as they are.
     */
    private int itemWidth = -1;
    private int itemHeight = -1;

    public MyNaviChangeSpeedDialView(Context context) {
        super(context);
        this.context = context;
        initCells();
    }

    public MyNaviChangeSpeedDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initCells();
    }

    public MyNaviChangeSpeedDialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initCells();
    }

    /**
     * Re-reads every cell from the data before optionally notifying the cells of exit, so the
     * cells are current even when the flag is false.
     */
    private void exitCells(boolean z) {
        refreshCells();
        if (z) {
            Iterator it = itemViews.iterator();
            while (it.hasNext()) {
                ((DialItemView) it.next()).onExit();
            }
        }
    }

    /**
     * Notifies every cell only when the flag is true; with false it does nothing.
     */
    private void enterCells(boolean z) {
        if (z) {
            Iterator it = itemViews.iterator();
            while (it.hasNext()) {
                ((DialItemView) it.next()).onEnter();
            }
        }
    }

    /**
     * Creates and attaches one cell per data entry and fills the non-empty ones; the closing
     * exitCells(false) runs refreshCells without lifecycle calls, which also clears the empty
     * cells.
     */
    private void initCells() {
        speedDialData = SpeedDialData.getInstance();
        for (int index = 0; index < speedDialData.getCount(); index++) {
            DialItemView dialItemView = new DialItemView(context);
            itemViews.add(dialItemView);
            addView(dialItemView);
            dialItemView.setIndex(index);
            if (!speedDialData.isEmpty(index)) {
                dialItemView.setTitle(speedDialData.getTitle(index));
                dialItemView.setIcon(speedDialData.getIcon(index));
            }
        }
        enterCells(false);
        exitCells(false);
    }

    /**
     * The same listener is set on every cell created at construction.
     */
    public final void setOnItemClickListener(OnClickListener listener) {
        Iterator it = itemViews.iterator();
        while (it.hasNext()) {
            ((DialItemView) it.next()).setOnClickListener(listener);
        }
    }

    @Override
    public final void onEnter() {
        enterCells(true);
    }

    /**
     * Copies title and icon for each non-empty entry and clears the rest; itemViews is indexed by
     * data position, so the data count must not exceed the number of cells built in initCells.
     */
    public final void refreshCells() {
        speedDialData = SpeedDialData.getInstance();
        for (int index = 0; index < speedDialData.getCount(); index++) {
            DialItemView dialItemView = (DialItemView) itemViews.get(index);
            dialItemView.setIndex(index);
            if (!speedDialData.isEmpty(index)) {
                dialItemView.setTitle(speedDialData.getTitle(index));
                dialItemView.setIcon(speedDialData.getIcon(index));
            } else {
                dialItemView.clear();
            }
        }
    }

    @Override
    public final void onExit() {
        exitCells(true);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Orientation 2 is landscape; both branches place cells with the same formula, reading the
        // column count and sizes set by onMeasure.
        if (context.getResources().getConfiguration().orientation == 2) {
            for (int index = 0; index < itemViews.size(); index++) {
                DialItemView dialItemView = (DialItemView) itemViews.get(index);
                int col = index % columnCount;
                // Each column adds one spacing on its left; with spacing 15, itemWidth 140 and
                // three columns the lefts are 15, 170 and 325, and the last cell ends at 465.
                int left = ((index % columnCount) + 1) * spacing + itemWidth * col;
                // Rows stack with no gap above the first; index 4 with three columns is row 1, so
                // its top is itemHeight + spacing.
                int top = (index / columnCount) * (itemHeight + spacing);
                dialItemView.layout(left, top, left + itemWidth, top + itemHeight);
            }
            return;
        }
        for (int index = 0; index < itemViews.size(); index++) {
            DialItemView dialItemView = (DialItemView) itemViews.get(index);
            int col = index % columnCount;
            int left = ((index % columnCount) + 1) * spacing + itemWidth * col;
            int top = (index / columnCount) * (itemHeight + spacing);
            dialItemView.layout(left, top, left + itemWidth, top + itemHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int unused) {
        // Landscape uses a 4x3 grid, portrait a 3x4 grid with taller cells.
        columnCount = 4;
        rowCount = 3;
        itemHeight = DensityUtil.dpToPx(61.0f);
        // Orientation 1 is portrait.
        if (context.getResources().getConfiguration().orientation == 1) {
            columnCount = 3;
            rowCount = 4;
            itemHeight = DensityUtil.dpToPx(71.0f);
        }
        // Own height is forced exactly (1073741824 is the exact measure mode) to hold rowCount
        // rows, each followed by one gap, e.g. 4 × (71 + 15) = 344 px at a 1:1 density, whatever
        // height the parent offered.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((itemHeight + spacing) * rowCount, 1073741824));
        // Width left after one leading gap is split per column, minus each cell's trailing gap;
        // width 480, spacing 15 and three columns give (465 / 3) - 15 = 140.
        itemWidth = (MeasureSpec.getSize(widthMeasureSpec) - spacing) / columnCount - spacing;
        // Needs a width of at least spacing + columnCount × (spacing + 1); narrower widths give a
        // zero or negative cell width.
        Assertions.check(itemWidth > 0, null);
        // Every cell is measured at exactly the computed size, which onLayout then reuses.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(itemWidth, 1073741824);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight, 1073741824);
        Iterator it = itemViews.iterator();
        while (it.hasNext()) {
            ((DialItemView) it.next()).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
