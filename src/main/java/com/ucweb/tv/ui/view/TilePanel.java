/*
 * Lays out views from a TileAdapter as tiles on a grid of equal units inside a FrameLayout. With
 * cache mode on, it only creates views for tiles near the visible scroll area. setAdapter and
 * window attachment trigger updateItems, which computes a TileGeometry per adapter position:
 * either packed into free unit cells or taken as the adapter gives it. updateItems then calls
 * refreshViews to create, rebind or recycle child views. The childViews map from adapter position
 * to live child is the state that measuring, layout, recycling and focus handling all read.
 * onMeasure resolves the unit size and sizes each child exactly, onLayout places children at their
 * unit offsets, and handleFocus picks an entry tile on left/right focus or defers to a FocusGroup.
 */
package com.ucweb.tv.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.ui.focus.Direction;
import com.ucweb.tv.ui.focus.FocusGroup;
import com.ucweb.tv.ui.focus.FocusHandler;
import com.ucweb.tv.ui.focus.FocusMode;
import com.ucweb.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A panel which behaves similar with GridView. The panel supports myself layout
 * but also supports use and adapter & observer patterns.
 *
 *
 * @see TileGeometry
 * @see TileAdapter
 */
public class TilePanel extends FrameLayout implements CommandHandler, FocusHandler {
    /**
     * Source of the item count, per-position geometry and views; most methods below dereference it
     * without a null check, so setAdapter must have been called before they run.
     */
    private TileAdapter adapter;
    private DataSetObserver adapterObserver;
    private TabPanelMarker focusSwitchObserver;

    public void setFocusSwitchObserver(TabPanelMarker focusSwitchObserver) {
        this.focusSwitchObserver = focusSwitchObserver;
    }

    /**
     * The grid defaults to 4 by 4 units; a unitWidth or unitHeight of -1 means the unit size is
     * derived from the measured size in onMeasure.
     */
    private int numUnitRows = 4;
    private int numUnitColumns = 4;
    private int unitWidth = -1;
    private int unitHeight = -1;
    /**
     * Set in onMeasure and zero until the first measure pass; getItemWidth and getItemHeight use
     * only these resolved values.
     */
    private int resolvedUnitWidth;
    private int resolvedUnitHeight;
    private int horizontalSpacing = 10;
    private int verticalSpacing = 10;
    /**
     * 0 packs tiles into free unit cells; 1 uses the adapter's geometry unchanged; any other value
     * leaves items empty after updateItems.
     */
    private int layoutMode = 0;
    /**
     * -1 means no preferred entry tile: getViewAt(-1) returns null, so handleFocus falls back to
     * the FocusGroup.
     */
    private int firstFocusIndex = -1;
    /**
     * Captured once at class load, these screen dimensions plus focusMargin form the visibility
     * rectangle used by refreshViews.
     */
    private static int cellHeight = ScreenUtil.getMaxHeight();
    private static int cellWidth = ScreenUtil.getMaxWidth();
    private static int focusMargin = 10;

    /**
     * Returns the adapter position of the given child view, or -1 if it is
     * not one of the panel's children.
     */
    static int indexOfChildView(final TilePanel panel, final View view) {
        if (view != null) {
            // childViews is keyed by position, not by view, so a reverse lookup needs a linear
            // scan of every entry.
            for (final Map.Entry<Integer, View> entry : panel.childViews.entrySet()) {
                if (view == entry.getValue()) {
                    return entry.getKey();
                }
            }
        }
        return -1;
    }

    public TilePanel(final Context context) {
        // Reaches the three-argument constructor through the two-argument one with defStyle 0.
        this(context, null);
    }

    @SuppressLint("UseSparseArrays")
    public TilePanel(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        // Every collection is created here, so childViews, items and pendingLayoutViews are
        // non-null for any constructed panel; the recycler and both listeners receive this panel.
        childViewRecycler = new TileViewRecycler(this);
        items = new ArrayList<TileGeometry>();
        childViews = new HashMap<Integer, View>();
        pendingLayoutViews = new ArrayList<View>();
        clickHandler = new TileClickListener(this);
        focusHandler = new TileFocusListener(this);
    }

    public TilePanel(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Gives focus history and fallback navigation when handleFocus does not choose a tile itself.
     */
    private FocusGroup focusTraceRecorder = new FocusGroup();

    public void setUseFocusTraceRecorder(boolean use) {
        focusTraceRecorder.setHistoryEnabled(use);
    }

    /**
     * When true, only tiles intersecting the screen rectangle get a view; when false, every
     * position gets one.
     */
    private boolean cacheMode = true;

    public void setCacheMode(boolean isCacheMode) {
        cacheMode = isCacheMode;
    }

    /**
     * Recycles children whose position is at or past the current count, e.g. after the count drops
     * from 10 to 6, positions 6 to 9 are recycled. Keys are collected first because recycleViewAt
     * removes from childViews, and removing during the entry-set loop would throw
     * ConcurrentModificationException.
     */
    private void removeOutOfRangeViews() {
        int count = adapter.getCount();
        List<Integer> removing = new ArrayList<Integer>();
        final Set<Map.Entry<Integer, View>> entrySet = childViews.entrySet();
        for (final Map.Entry<Integer, View> entry : entrySet) {
            int index = entry.getKey();
            if (index >= count) {
                removing.add(index);
            }
        }
        for (final Integer i : removing) {
            recycleViewAt(i);
        }
    }

    /**
     * For each adapter position, decides whether a view is needed. It then creates one (reusing a
     * recycled view when one is available), rebinds an existing one when forceRebind is set, or
     * recycles one no longer needed. In cache mode with a parent, items must hold at least count
     * entries, because items.get(i) is called for every position.
     */
    public final void refreshViews(final boolean forceRebind) {
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final View view = childViews.get(i);
            boolean needCreate = false;

            if (!cacheMode) {
                needCreate = true;
            } else {

                // The parent's scroll offsets are subtracted, so tile positions are compared in
                // screen space rather than panel space.
                ViewGroup parent = (ViewGroup) getParent();
                // Only items that intersect the visible screen area get a view.
                if (items != null && parent != null) {
                    TileGeometry item = items.get(i);
                    // The rectangle extends focusMargin pixels past each screen edge: for screen
                    // width W, a tile starting at W+5 still intersects, because the rectangle ends
                    // at W+10.
                    Rect rect = new Rect(-focusMargin, -focusMargin,
                            cellWidth + focusMargin, cellHeight + focusMargin);
                    int tempLeft = getItemLeft(item) - parent.getScrollX();
                    int tempTop = getItemTop(item) - parent.getScrollY();
                    int tempRight = tempLeft + getItemWidth(item);
                    int tempBottom = tempTop + getItemHeight(item);
                    // Rect.intersect shrinks the rectangle in place when it returns true, which is
                    // why a new Rect is built for each position.
                    if (rect.intersect(tempLeft, tempTop, tempRight, tempBottom)) {
                        needCreate = true;
                    }
                }

            }

            if (needCreate) {
                if (null == view) {
                    // If the adapter returns a different view than the recycled one, the recycled
                    // view is handed back to the recycler instead of being dropped.
                    final View recycled = childViewRecycler.obtainView();
                    View convertView;
                    if (null != recycled) {
                        convertView = adapter.getView(i, recycled, this);
                        if (convertView != recycled) {
                            childViewRecycler.recycleView(recycled);
                        }
                    } else {
                        convertView = adapter.getView(i, null, this);
                    }
                    // The view is tracked in three places: childViews for lookup,
                    // pendingLayoutViews until onLayout places it, and the real child list through
                    // super.addView, since this class's own addView throws.
                    childViews.put(i, convertView);
                    pendingLayoutViews.add(convertView);
                    super.addView(convertView);
                    // Listeners are set on every created view, so views taken from the recycler
                    // also get this panel's handlers.
                    convertView.setOnClickListener(clickHandler);
                    convertView.setOnFocusChangeListener(focusHandler);
                } else if (forceRebind) {
                    // The return value is ignored here, so a rebind only takes effect if the
                    // adapter updates the passed view in place.
                    adapter.getView(i, view, this);
                }
            } else {
                if (null != view) {
                    recycleViewAt(i);
                }
            }
        }
        // The loop above only visits positions 0 to count-1, so leftover views at higher positions
        // are cleared here.
        removeOutOfRangeViews();
    }

    public final TileAdapter getAdapter() {
        return adapter;
    }

    /**
     * A null adapter is ignored. Passing the current adapter again unregisters its old observer
     * and registers a new one; onAttachedToWindow relies on this to rebuild items. Before
     * attachment, updateItems does nothing, so the layout work waits until the panel is attached.
     */
    public void setAdapter(final TileAdapter adapter) {
        if (null != adapter) {
            if (null != this.adapter && null != adapterObserver) {
                this.adapter.unregisterDataSetObserver(adapterObserver);
            }
            this.adapter = adapter;
            adapterObserver = new TileDataObserver(this);
            this.adapter.registerDataSetObserver(adapterObserver);
            updateItems();
        }
    }

    private boolean attached = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is set before setAdapter so that the updateItems call inside it passes the
        // attached check.
        attached = true;
        if (null != adapter) {
            setAdapter(adapter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    private List<TileGeometry> items;

    /**
     * Update not-views member of the panel.
     *
     * @see refreshViews
     */
    final void updateItems() {
        // Returns without any work when there is no adapter or the panel is not attached to a
        // window.
        if (null != adapter && attached) {
            if (null != adapter) {
                items.clear();
                switch (layoutMode) {
                case 0: {
                    // cells are placed on the unit grid
                    final Map<Integer, Boolean> occupied = new HashMap<Integer, Boolean>();
                    items.clear();
                    TileBounds bounds;
                    final int count = adapter.getCount();
                    for (int i = 0; i < count; i++) {
                        final TileGeometry item = adapter.getTileGeometry(i);

                        // With both unit sizes automatic, placement is bounded by numUnitRows by
                        // numUnitColumns. With only the width automatic, the row bound is the
                        // large constant. Otherwise the unbounded search runs with numUnitRows as
                        // its column limit.
                        if (-1 == unitWidth && -1 == unitHeight) {
                            bounds = findPlacementBounded(occupied, item,
                                    numUnitRows, numUnitColumns);
                        } else if (-1 == unitWidth) {
                            bounds = findPlacementBounded(occupied, item,
                                    68755, numUnitColumns);
                        } else {
                            bounds = findPlacementUnbounded(occupied, item,
                                    numUnitRows);
                        }

                        // Both placement searches throw IndexOutOfBoundsException when no spot
                        // fits, and that exception propagates out of updateItems.
                        items.add(bounds);
                    }
                    break;
                }
                case 1: {
                    // cells use the geometry given by the adapter
                    final int count = adapter.getCount();
                    for (int i = 0; i < count; i++) {
                        items.add(adapter.getTileGeometry(i));
                    }
                    break;
                }
                }
            }
            // Rebinding is forced so that views already on screen pick up data the adapter may
            // have changed.
            refreshViews(true);
        }
    }

    /**
     * Package-visible map from adapter position to live child; positions without an entry
     * currently have no view.
     */
    Map<Integer, View> childViews = null;
    /**
     * Views added by refreshViews that onLayout has not yet positioned.
     */
    private ArrayList<View> pendingLayoutViews = null;
    private TileViewRecycler childViewRecycler = null;

    /**
     * Only affects current children; views created later keep whatever focusability the adapter
     * gave them. On Android, setFocusableInTouchMode(true) also makes the view focusable.
     */
    public void setChildFocusable(boolean f) {
        if (null != childViews) {
            Set<Map.Entry<Integer, View>> entrySet = childViews.entrySet();

            for (Map.Entry<Integer, View> en : entrySet) {
                View view = en.getValue();
                if (f) {
                    view.setFocusableInTouchMode(true);
                } else {
                    view.setFocusable(false);
                }
            }
        }
    }

    /**
     * @param i
     *            The index of view. If it is less than zero or beyond the range
     *            of the panel, return null;
     * @return The view or null;
     */
    public final View getViewAt(final int i) {
        View view = null;
        // Returns null for positions without a live view, e.g. off-screen tiles in cache mode.
        if (null != childViews && i >= 0 && i < adapter.getCount()) {
            view = childViews.get(i);
        }
        return view;
    }

    View.OnFocusChangeListener onItemFocusListener;

    public void setOnItemFocusListener(View.OnFocusChangeListener l) {
        onItemFocusListener = l;
    }

    TileItemClickListener onItemClickListener;

    public void setOnItemClickListener(TileItemClickListener l) {
        onItemClickListener = l;
    }

    private TileClickListener clickHandler;
    private TileFocusListener focusHandler;

    /**
     * 回收view，并处理如果它的焦点在它上
     *
     * @param index
     */
    private void recycleViewAt(int index) {
        final View view = childViews.get(index);
        if (index >= 0 && null != view) {
            // If the removed view holds focus, focus moves to the view at the previous position
            // when one exists, so focus does not vanish with the removed view.
            if (view.isFocused()) {
                View superView = childViews.get(index - 1);
                if (superView != null && adapter.getCount() > 0) {
                    superView.requestFocus();
                } else {
                    if (focusSwitchObserver != null) {
                        final TabPanelMarker observer = focusSwitchObserver;
                    }
                }
            }
            // The view leaves the map before super.removeView; the class's own removeView throws.
            childViews.remove(index);
            childViewRecycler.recycleView(view);
            super.removeView(view);
        }
    }

    /**
     * Overrides ViewGroup.setLayoutMode but stores the value as this panel's placement mode (0 or
     * 1 as read by updateItems). The items are rebuilt immediately.
     */
    @Override
    public void setLayoutMode(int mode) {
        if (mode != layoutMode) {
            layoutMode = mode;
            updateItems();
            requestLayout();
        }
    }

    /**
     * Accepts -1 (automatic) or any non-negative size and ignores other values. Only a new layout
     * is requested; tile placement in updateItems sees the new value on its next run.
     */
    public void setUnitWidth(int width) {
        if (-1 == width || width >= 0) {
            if (width != unitWidth) {
                unitWidth = width;
                requestLayout();
            }
        }
    }

    public void setUnitHeight(int height) {
        if (-1 == height || height >= 0) {
            if (height != unitHeight) {
                unitHeight = height;
                requestLayout();
            }
        }
    }

    /**
     * Children can only be added or removed through the adapter path, which calls the superclass
     * methods directly; these public overrides reject outside changes.
     */
    @Override
    public void addView(final View view) {
        throw new UnsupportedOperationException(
                "addView(View) is not supported in FichePanel");
    }

    @Override
    public void addView(final View view, final ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException(
                "addView(View) is not supported in FichePanel");
    }

    @Override
    public void removeView(final View view) {
        throw new UnsupportedOperationException(
                "removeView(View) is not supported in FichePanel");
    }

    @Override
    public void removeViewAt(final int index) {
        throw new UnsupportedOperationException(
                "removeViewAt(int) is not supported in FichePanel");
    }

    @Override
    public void removeAllViews() {
        throw new UnsupportedOperationException(
                "removeAllViews() is not supported in FichePanel");
    }

    /**
     * Like the other grid setters, only requests layout; packed placements stay as computed until
     * updateItems runs again.
     */
    public void setNumUnitRows(final int numRows) {
        if (numRows != numUnitRows) {
            numUnitRows = numRows;
            requestLayout();
        }
    }

    public void setNumUnitColumns(final int numColumns) {
        if (numColumns != numUnitColumns) {
            numUnitColumns = numColumns;
            requestLayout();
        }
    }

    public void setHorizontalSpacing(final int pixels) {
        if (pixels != horizontalSpacing) {
            horizontalSpacing = pixels;
            requestLayout();
        }
    }

    public void setVerticalSpacing(final int pixels) {
        if (pixels != verticalSpacing) {
            verticalSpacing = pixels;
            requestLayout();
        }
    }

    /**
     * Vertical offset: the unit height (resolved if measured, else the configured size, else 0)
     * times the item's column index, plus one vertical spacing per preceding unit; unit 100,
     * spacing 10, index 2 gives 220.
     */
    private int getItemTop(final TileGeometry item) {
        int unitHeight = 0;
        if (resolvedUnitHeight > 0) {
            unitHeight = resolvedUnitHeight;
        } else if (this.unitHeight > 0) {
            unitHeight = this.unitHeight;
        }
        return unitHeight * item.getColumnIndex()
                + verticalSpacing * item.getColumnIndex();
    }

    /**
     * Horizontal offset is computed the same way from the item's row index: unit 100, spacing 10,
     * index 3 gives 330.
     */
    private int getItemLeft(final TileGeometry item) {
        int unitWidth = 0;
        if (resolvedUnitWidth > 0) {
            unitWidth = resolvedUnitWidth;
        } else if (this.unitWidth > 0) {
            unitWidth = this.unitWidth;
        }
        return unitWidth * item.getRowIndex() + horizontalSpacing
                * item.getRowIndex();
    }

    /**
     * A span of n units covers n unit widths plus the n-1 gaps between them: span 2, unit 100,
     * spacing 10 gives 210.
     */
    private int getItemWidth(final TileGeometry item) {
        return resolvedUnitWidth * item.getRowSpan()
                + horizontalSpacing * (item.getRowSpan() - 1);
    }

    private int getItemHeight(final TileGeometry item) {
        return resolvedUnitHeight * item.getColumnSpan()
                + verticalSpacing * (item.getColumnSpan() - 1);
    }

    /**
     * Divides the available size among units after padding and gaps. Height 460, no padding, 4
     * rows and spacing 10 give (460-30)/4 = 107, with integer division dropping the remainder.
     * numUnitRows and numUnitColumns are divisors, so they must be non-zero.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec,
            final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (null != adapter) {
            final int heightSize = View.MeasureSpec
                    .getSize(heightMeasureSpec);
            final int widthSize = View.MeasureSpec
                    .getSize(widthMeasureSpec);
            int unitHeight = (heightSize - getPaddingTop()
                    - getPaddingBottom() - (numUnitRows - 1) * verticalSpacing)
                    / numUnitRows;
            int unitWidth = (widthSize - getPaddingLeft() - getPaddingRight() - (numUnitColumns - 1)
                    * horizontalSpacing)
                    / numUnitColumns;
            // An explicit unit size set through the setters takes precedence over the derived one.
            resolvedUnitHeight = -1 != this.unitHeight ? this.unitHeight
                    : unitHeight;
            resolvedUnitWidth = -1 == this.unitWidth ? unitWidth
                    : this.unitWidth;
            TileGeometry item;
            View view;
            int width = 0;
            int height = 0;
            int right;
            int bottom;
            int top;
            int left;
            int measureWidth;
            int measureHeight;
            final int count = this.adapter.getCount();
            // Bounded by items.size() as well, since items can be shorter than the adapter count,
            // e.g. before the panel is attached.
            for (int i = 0; i < count && i < items.size(); i++) {
                view = childViews.get(i);
                item = items.get(i);
                measureWidth = getItemWidth(item);
                measureHeight = getItemHeight(item);
                // Positions without a view still count toward the panel's size, so the measured
                // extent covers every tile, including off-screen ones.
                if (null != view) {
                    view.measure(View.MeasureSpec.makeMeasureSpec(
                            measureWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(measureHeight,
                                    View.MeasureSpec.EXACTLY));
                }
                top = getItemTop(item);
                bottom = top + measureHeight;
                left = getItemLeft(item);
                right = left + measureWidth;
                height = Math.max(height, bottom);
                width = Math.max(width, right);
            }
            // Replaces FrameLayout's measurement with the farthest tile edge; padding is not added
            // to this size.
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left,
            final int top, final int right, final int bottom) {
        // The left and top arguments are not used: tiles are placed at their unit offsets from the
        // panel's own origin, using the sizes set in onMeasure.
        if (null != adapter) {
            TileGeometry item;
            View view;
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                view = getChildAt(i);
                // Every view is positioned on each pass, so tiles follow changes in unit size,
                // spacing, grid shape or layout mode.
                if (null != view) {
                    // Each child's position is found by a reverse scan of childViews, so this pass
                    // costs children times map entries.
                    int index = -1;
                    final Set<Map.Entry<Integer, View>> entrySet = childViews
                            .entrySet();
                    for (final Map.Entry<Integer, View> entry : entrySet) {
                        if (entry.getValue() == view) {
                            index = entry.getKey();
                            break;
                        }
                    }
                    if (index >= 0 && index < adapter.getCount()) {
                        pendingLayoutViews.remove(view);
                        item = items.get(index);
                        final int mLeft = view.getMeasuredWidth();
                        final int mTop = view.getMeasuredHeight();
                        final int itemTop = getItemTop(item);
                        final int itemLeft = getItemLeft(item);
                        view.layout(itemLeft, itemTop, mLeft + itemLeft, mTop
                                + itemTop);
                    }
                }
            }
        }
    }

    /**
     * Scans rows top to bottom and columns left to right, and the first free spot wins. The
     * horizontal slot is stored as rowIndex and the vertical one as columnIndex, matching how
     * getItemLeft and getItemTop read them. In a 4 by 4 grid holding a 2 by 2 tile at the origin,
     * a 1 by 1 tile lands at rowIndex 2, columnIndex 0.
     */
    private TileBounds findPlacementBounded(
            final Map<Integer, Boolean> occupied, final TileGeometry item,
            final int maxRows, final int maxColumns) {
        TileBounds bounds = null;
        search: for (int row = 0; row < maxRows; row++) {
            for (int col = 0; col < maxColumns; col++) {
                if (col + item.getRowSpan() <= maxColumns
                        && isAreaFree(occupied, col, row, item.getColumnSpan(),
                        item.getRowSpan())) {
                    bounds = new TileBounds(this);
                    bounds.rowIndex = col;
                    bounds.columnIndex = row;
                    bounds.columnSpan = item.getColumnSpan();
                    bounds.rowSpan = item.getRowSpan();
                    markOccupied(occupied, bounds);
                    break search;
                }
            }
        }
        // Reached when no position fits, e.g. when a tile's span is wider than maxColumns.
        if (null == bounds) {
            throw new IndexOutOfBoundsException("can't find applicable place");
        }
        return bounds;
    }

    private TileBounds findPlacementUnbounded(
            final Map<Integer, Boolean> occupied, final TileGeometry item,
            final int maxColumns) {
        TileBounds bounds = null;
        // Rows are searched up to the large constant, so in practice the exception below needs a
        // tile that fits no column at all.
        search: for (int row = 0; row < 68755; row++) {
            for (int col = 0; col < maxColumns; col++) {
                if (isAreaFree(occupied, row, col, item.getColumnSpan(),
                        item.getRowSpan())) {
                    bounds = new TileBounds(this);
                    bounds.rowIndex = row;
                    bounds.columnIndex = col;
                    bounds.columnSpan = item.getColumnSpan();
                    bounds.rowSpan = item.getRowSpan();
                    markOccupied(occupied, bounds);
                    break search;
                }
            }
        }
        if (null == bounds) {
            throw new IndexOutOfBoundsException("can't find applicable place");
        }
        return bounds;
    }

    /**
     * Marks every unit cell covered by the tile's spans as taken.
     */
    private static void markOccupied(final Map<Integer, Boolean> occupied,
            final TileGeometry raw) {
        int row;
        int col;
        final int rowIndex = raw.getRowIndex();
        final int colIndex = raw.getColumnIndex();
        final int colSpan = raw.getColumnSpan();
        final int rowSpan = raw.getRowSpan();
        for (row = rowIndex; row < (rowIndex + rowSpan); row++) {
            for (col = colIndex; col < (colIndex + colSpan); col++) {
                occupied.put(cellKey(row, col), true);
            }
        }
    }

    /**
     * Cells with no entry, or with false, count as free; one taken cell makes the whole area
     * unavailable.
     */
    private static boolean isAreaFree(final Map<Integer, Boolean> occupied,
            final int row, final int col, final int colSpan, final int rowSpan) {
        Boolean flag;
        for (int _row = row; _row < (row + rowSpan); _row++) {
            for (int _col = col; _col < (col + colSpan); _col++) {
                flag = occupied.get(cellKey(_row, _col));
                if (null != flag && flag) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Packs the first coordinate into the high bits and the second into the low 16 bits: (2,3)
     * gives 131075. Keys stay distinct only while the second coordinate is below 65536.
     */
    private static Integer cellKey(final int row, final int col) {
        return (row << 16) + col;
    }

    /**
     * When focus enters from the left or right, picks the live tile nearest the invoker's screen
     * position. If that finds no view, or for other directions, it uses the preferred first tile
     * when focusable, else the FocusGroup.
     */
    @Override
    public final boolean handleFocus(final View invoker, final ViewGroup root,
            final Direction direction, final boolean gain) {
        boolean handled;
        if (focusTraceRecorder == null) {
            handled = false;
        } else {
            if (gain) {
                if (direction == Direction.LEFT) {
                    int[] location = new int[2];
                    invoker.getLocationOnScreen(location);
                    int mx = location[0];
                    int my = location[1];
                    int minDw = adapter.getCount() - 1;
                    int minDh = Integer.MAX_VALUE;
                    // minDs comes from the first visited tile lying right of the invoker, and
                    // later distances are measured as if the invoker were shifted right by that
                    // much. An invoker at (100,200) whose first such tile is at (500,300) gets
                    // minDs 400, so a tile at (500,200) scores 0.
                    int minDs = 0;
                    for (int i = adapter.getCount() - 1; i >= 0; i--) {
                        View tmp = getViewAt(i);
                        if (tmp == null) {
                            continue;
                        }
                        tmp.getLocationOnScreen(location);
                        int tx = location[0];
                        int ty = location[1];
                        if (tx > mx && minDs <= 0) {
                            minDs = tx - mx;
                        }
                        int s = (int) Math.sqrt((tx - mx - minDs)
                                * (tx - mx - minDs) + (ty - my) * (ty - my));
                        if (s < minDh) {
                            minDw = i;
                            minDh = s;
                        }
                    }
                    // minDw starts at the last position, so if every view is missing, the lookup
                    // falls back to that position and may return null.
                    View target = getViewAt(minDw);
                    if (target != null) {
                        return target.requestFocus();
                    }
                } else if (direction == Direction.RIGHT) {
                    int[] location = new int[2];
                    invoker.getLocationOnScreen(location);
                    int mx = location[0];
                    int my = location[1];
                    int minDw = 0;
                    int minDh = Integer.MAX_VALUE;
                    // Mirror of the LEFT case: the first visited tile left of the invoker sets the
                    // shift, scanning from position 0 upward.
                    int minDs = 0;
                    for (int i = 0; i < adapter.getCount(); i++) {
                        View tmp = getViewAt(i);
                        if (tmp == null) {
                            continue;
                        }
                        tmp.getLocationOnScreen(location);
                        int tx = location[0];
                        int ty = location[1];
                        if (tx < mx && minDs <= 0) {
                            minDs = mx - tx;
                        }
                        int s = (int) Math.sqrt((tx - mx + minDs)
                                * (tx - mx + minDs) + (ty - my) * (ty - my));
                        if (s < minDh) {
                            minDw = i;
                            minDh = s;
                        }
                    }
                    View target = getViewAt(minDw);
                    if (target != null) {
                        return target.requestFocus();
                    }
                }
            }
            // The preferred tile applies only when focus is gained and that tile exists and is
            // focusable; the focus history is cleared so the group does not restore an older
            // focus.
            View focusAt = getViewAt(firstFocusIndex);
            if (gain && (focusAt != null) && focusAt.isFocusable()) {
                focusTraceRecorder.clearHistory();
                handled = focusAt.requestFocus();
            } else {
                handled = focusTraceRecorder.handleFocus(invoker, this,
                        direction, gain);
            }
        }
        return handled;
    }

    public void setBorderSwitchMode(FocusMode mode) {
        if (focusTraceRecorder != null) {
            focusTraceRecorder.setMode(mode);
        }
    }

    public void setFirstFocusView(View focusView) {
        if (focusTraceRecorder != null) {
            focusTraceRecorder.setPreferredView(focusView);
        }
    }

    /**
     * Ignored without an adapter or for out-of-range indexes. The index is not rechecked later, so
     * if the count shrinks, getViewAt returns null and the FocusGroup takes over.
     */
    public void setFirstFocusView(int index) {
        if (adapter != null) {
            if (index >= 0 && index < adapter.getCount()) {
                firstFocusIndex = index;
            }
        }
    }

    @Override
    public boolean processCommand(int command, Message2 arg, Message2 result) {
        switch (command) {
        case 125:
            this.focusHandler.setSuppressClick(false);
            break;

        default:
            break;
        }
        return false;}
}
