/*
 * Lays out tiles from a TileAdapter on a grid of equal cells, where each tile covers some rows and
 * columns, and keeps child views only for tiles near the parent's visible area. relayoutItems
 * builds one placement per adapter position, either packed into free cells through an occupancy
 * map or taken as the adapter gives it, then updateViews binds, reuses or recycles child views.
 * onMeasure derives the cell size from the measure spec or the fixed sizes, and onLayout positions
 * each view from its placement. childViews maps adapter positions to attached views and
 * recycledViews holds detached views for reuse. Public addView and remove calls throw, so only
 * this class changes its children.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ucweb.ui.focus.FocusContainer;
import com.ucweb.ui.focus.FocusDirection;
import com.ucweb.ui.focus.FocusListener;
import com.ucweb.ui.focus.FocusManager;
import com.ucweb.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TilePanel extends FrameLayout implements FocusContainer{
	/**
	 * Pixel margins that widen the visible area tested in updateViews, so tiles just outside it
	 * keep their views; set once for the class from DensityUtil.
	 */
	private static int verticalSlop;
	private static int horizontalSlop;
	private DataSetObserver dataObserver;
	private EdgeListener edgeListener;
	private FocusManager focusManager;
	private FocusHandler focusHandler;
	View.OnFocusChangeListener focusChangeListener;
	SelectionListener selectionListener;
	/**
	 * -1 means no fixed size, and the cell size is computed from the measure spec in onMeasure;
	 * these values also choose the packing strategy in relayoutItems.
	 */
	private int fixedCellWidth;
	private int fixedCellHeight;
	/**
	 * -1 means no remembered item; focusFirstItem sets it and onFocusSearch uses it when restoring
	 * focus.
	 */
	private int focusedIndex;
	private int horizontalGap;
	private TileAdapter adapter;
	private List<View> recycledViews;
	/**
	 * Holds only positions whose tiles currently have an attached view.
	 */
	Map<Integer, View> childViews;
	private int verticalGap;
	/**
	 * 0 packs adapter spans into free cells; 1 uses each adapter span as the placement unchanged.
	 */
	private int layoutMode;
	private boolean cullingEnabled;
	/**
	 * Set on attach so that the first onLayout runs updateViews once the parent has a measured
	 * size.
	 */
	private boolean pendingInitialLayout;
	/**
	 * Index i holds the placement for adapter position i; onMeasure, onLayout and updateViews read
	 * it by position.
	 */
	private List<TileSpan> placements;
	private int cellWidth;
	private int cellHeight;
	private int columnCount;
	private int rowCount;
	ClickHandler clickHandler;
	static {
		TilePanel.verticalSlop = DensityUtil.getVerticalSlop();
		TilePanel.horizontalSlop = DensityUtil.getHorizontalSlop();
	}
	
	public TilePanel(final Context context) {
		this(context, null);
	}
	
	public TilePanel(final Context context, final AttributeSet set) {
		this(context, set, 0);
	}
	
	public TilePanel(final Context context, final AttributeSet set, final int defStyle) {
		super(context, set, defStyle);
		// Defaults are a 4 by 4 grid with 10 pixel gaps and cell sizes taken from the measure
		// spec.
		this.rowCount = 4;
		this.columnCount = 4;
		this.fixedCellWidth = -1;
		this.fixedCellHeight = -1;
		this.horizontalGap = 10;
		this.verticalGap = 10;
		this.layoutMode = 0;
		this.cullingEnabled = true;
		this.pendingInitialLayout = false;
		this.focusedIndex = -1;
		this.childViews = null;
		this.recycledViews = null;
		this.focusManager = new FocusManager();
		this.clickHandler = new ClickHandler(this, (byte) 0);
		this.focusHandler = new FocusHandler(this, (byte) 0);
		this.placements = new ArrayList<TileSpan>();
		this.childViews = new HashMap<Integer, View>();
		this.recycledViews = new ArrayList<View>();
	}
	
	// Returns the adapter position of the given child view, or -1 if it is not attached.
	static int indexOfView(final TilePanel panel, final View view) {
		if (view != null) {
			for (final Map.Entry<Integer, View> entry : panel.childViews.entrySet()) {
				if (view == entry.getValue()) {
					return entry.getKey();
				}
			}
		}
		return -1;
	}
	
	/**
	 * Row 2 with cellHeight 100, gap 10 and no top padding gives a top of 220.
	 */
	private int computeTop(final TileSpan tileSpan) {
		return this.getPaddingTop() + tileSpan.row() * this.cellHeight + this.verticalGap * tileSpan.row();
	}
	
	/**
	 * Scans column by column and, within each column, rows 0 to rowLimit - 1, so tiles fill
	 * downward first and the grid grows to the right. The first free area is claimed in the map
	 * and returned. With rowLimit 2 and three 1 by 1 tiles, they land at (column 0, row 0), (0, 1)
	 * and (1, 0).
	 */
	private TilePlacement findPlacement(final Map map, final TileSpan tileSpan, final int rowLimit) {
		int column = 0;
		while (column < 68755) {
			for (int i = 0; i < rowLimit; ++i) {
				if (isAreaFree(map, column, i, tileSpan.rowSpan(), tileSpan.columnSpan())) {
					final TilePlacement tilePlacement = new TilePlacement(this, (byte) 0);
					tilePlacement.column = column;
					tilePlacement.row = i;
					tilePlacement.rowSpan = tileSpan.rowSpan();
					tilePlacement.columnSpan = tileSpan.columnSpan();
					markOccupied(map, tilePlacement);
					return tilePlacement;
				}
			}
			++column;
		}
		throw new IndexOutOfBoundsException("can't find applicable place");
	}
	
	/**
	 * Scans row by row, testing columns 0 to columnLimit - 1 in each row, so tiles fill across
	 * first; the first free area is claimed in the map, and an exhausted search throws.
	 */
	private TilePlacement findPlacementInBounds(final Map map, final TileSpan tileSpan, final int rowLimit, final int columnLimit) {
		for (int i = 0; i < rowLimit; ++i) {
			for (int j = 0; j < columnLimit; ++j) {
				if (isAreaFree(map, j, i, tileSpan.rowSpan(), tileSpan.columnSpan())) {
					final TilePlacement tilePlacement = new TilePlacement(this, (byte) 0);
					tilePlacement.column = j;
					tilePlacement.row = i;
					tilePlacement.rowSpan = tileSpan.rowSpan();
					tilePlacement.columnSpan = tileSpan.columnSpan();
					markOccupied(map, tilePlacement);
					return tilePlacement;
				}
			}
		}
		throw new IndexOutOfBoundsException("can't find applicable place");
	}
	
	// Packs a grid cell into a single key: column in the high bits, row in the low 16 bits.
	private static Integer cellKey(final int column, final int row) {
		return row + (column << 16);
	}
	
	/**
	 * With column 1, row 0, rowSpan 2 and columnSpan 1, the keys for (1, 0) and (1, 1), 65536 and
	 * 65537, are set to true.
	 */
	private static void markOccupied(final Map map, final TileSpan tileSpan) {
		final int column = tileSpan.column();
		final int row = tileSpan.row();
		final int rowSpan = tileSpan.rowSpan();
		final int columnSpan = tileSpan.columnSpan();
		for (int i = column; i < column + columnSpan; ++i) {
			for (int j = row; j < row + rowSpan; ++j) {
				map.put(cellKey(i, j), true);
			}
		}
	}
	
	/**
	 * A cell with no entry in the map counts as free; any occupied cell in the span rejects the
	 * whole area.
	 */
	private static boolean isAreaFree(final Map map, final int column, final int row, final int rowSpan, final int columnSpan) {
		for (int i = column; i < column + columnSpan; ++i) {
			for (int j = row; j < row + rowSpan; ++j) {
				final Boolean occupied = (Boolean)map.get(cellKey(i, j));
				if (occupied != null && occupied) {
					return false;
				}
			}
		}
		return true;
	}
	
	private int computeLeft(final TileSpan tileSpan) {
		return this.getPaddingLeft() + tileSpan.column() * this.cellWidth + this.horizontalGap * tileSpan.column();
	}
	
	private int computeWidth(final TileSpan tileSpan) {
		// Gaps fall only between covered cells: cellWidth 100, columnSpan 2 and gap 10 give 210.
		return this.cellWidth * tileSpan.columnSpan() + (tileSpan.columnSpan() - 1) * this.horizontalGap;
	}
	
	private int computeHeight(final TileSpan tileSpan) {
		return this.cellHeight * tileSpan.rowSpan() + (tileSpan.rowSpan() - 1) * this.verticalGap;
	}
	
	/**
	 * Keys are collected first because recycleView removes entries from childViews, which would
	 * break iteration over its entry set.
	 */
	private void removeStaleViews() {
		final int count = this.adapter.getCount();
		final ArrayList<Integer> list = new ArrayList<Integer>();
		for (final Map.Entry<Integer, View> entry : this.childViews.entrySet()) {
			if (entry.getKey() >= count) {
				list.add(entry.getKey());
			}
		}
		final Iterator<Integer> iterator2 = list.iterator();
		while (iterator2.hasNext()) {
			this.recycleView(iterator2.next());
		}
	}
	
	/**
	 * Rebuilds placements from the adapter and then rebinds views; the setters for adapter, fixed
	 * sizes, row and column counts and mode call it.
	 */
	final void relayoutItems() {
		if (this.adapter == null) {
			return;
		}
		if (this.adapter != null) {
			this.placements.clear();
			switch (this.layoutMode) {
				case 0: {
					final HashMap<Object, Boolean> hashMap = new HashMap<Object, Boolean>();
					this.placements.clear();
					final int count = this.adapter.getCount();
					for (int i = 0; i < count; ++i) {
						final TileSpan span = this.adapter.getSpan(i);
						// With no fixed size, tiles are packed into rowCount by columnCount cells;
						// a fixed width packs column by column within rowCount rows; a fixed
						// height alone packs row by row within columnCount columns. When no free
						// area is found, IndexOutOfBoundsException propagates to the caller.
						final TilePlacement tilePlacement = (-1 != this.fixedCellWidth || -1 != this.fixedCellHeight) ? ((-1 != this.fixedCellWidth) ? this.findPlacement(hashMap, span, this.rowCount) : this.findPlacementInBounds(hashMap, span, 68755, this.columnCount)) : this.findPlacementInBounds(hashMap, span, this.rowCount, this.columnCount);
						this.placements.add(tilePlacement);
					}
					break;
				}
				case 1: {
					final int count2 = this.adapter.getCount();
					for (int j = 0; j < count2; ++j) {
						this.placements.add(this.adapter.getSpan(j));
					}
					break;
				}
				default:
					break;
			}
		}
		this.updateViews();
	}
	
	/**
	 * If the view being removed holds focus, focus moves to the previous position's view, or the
	 * edge listener is told the start was reached when that view is absent.
	 */
	private void recycleView(final int position) {
		final View view = this.childViews.get(position);
		if (position >= 0 && view != null) {
			if (view.isFocused()) {
				final View view2 = this.childViews.get(position - 1);
				if (view2 != null) {
					view2.requestFocus();
				}
				else if (this.edgeListener != null) {
					this.edgeListener.onReachedStart();
				}
			}
			this.childViews.remove(position);
			this.recycledViews.add(view);
			// super is called because this class's own removeView throws.
			super.removeView(view);
		}
	}
	
	/**
	 * Returns null for an unset or out-of-range position, for example focusedIndex -1, and for a
	 * tile whose view is culled.
	 */
	public final View getViewAt(final int position) {
		if (this.childViews != null && position >= 0 && position < this.adapter.getCount()) {
			return this.childViews.get(position);
		}
		return null;
	}
	
	// Binds views for tiles inside the parent's visible area (widened by the slop margins) and recycles the rest.
	public final void updateViews() {
		final int count = this.adapter.getCount();
		for (int i = 0; i < count; ++i) {
			final View existing = this.childViews.get(i);
			boolean visible;
			if (!this.cullingEnabled) {
				visible = true;
			}
			else {
				final ViewGroup parent;
				if ((parent = (ViewGroup)this.getParent()) == null || this.placements == null) {
					visible = false;
				}
				else {
					final TileSpan tileSpan = this.placements.get(i);
					// Tile coordinates are shifted by the parent's scroll. With a 480 by 800
					// parent and slops of 50, the test area is (-50, -50, 530, 850); a tile whose
					// left is 600 is hidden at scrollX 0 but visible at scrollX 200, where its
					// left becomes 400.
					visible = new Rect(-TilePanel.horizontalSlop, -TilePanel.verticalSlop, parent.getMeasuredWidth() + TilePanel.horizontalSlop, parent.getMeasuredHeight() + TilePanel.verticalSlop).intersect(this.computeLeft(tileSpan) - parent.getScrollX(), this.computeTop(tileSpan) - parent.getScrollY(), this.computeLeft(tileSpan) - parent.getScrollX() + this.computeWidth(tileSpan), this.computeTop(tileSpan) - parent.getScrollY() + this.computeHeight(tileSpan));
				}
			}
			if (visible) {
				if (existing != null) {
					// The adapter's return value is ignored here, so getView must bind into the
					// view passed to it.
					this.adapter.getView(i, existing, this);
				}
				else {
					View recycled;
					if (this.recycledViews != null && this.recycledViews.size() > 0) {
						// The first pooled view is reused as the convert view; here too the
						// adapter must fill it in place.
						recycled = this.recycledViews.get(0);
					}
					else {
						recycled = null;
					}
					View view;
					if (recycled != null) {
						this.recycledViews.remove(recycled);
						this.adapter.getView(i, recycled, this);
						view = recycled;
					}
					else {
						view = this.adapter.getView(i, null, this);
					}
					// Click and focus handlers are set each time a view is attached, since pooled
					// views come back without a position.
					super.addView(view);
					view.setOnClickListener(this.clickHandler);
					view.setOnFocusChangeListener(this.focusHandler);
					this.childViews.put(i, view);
				}
			}
			else {
				if (existing == null) {
					continue;
				}
				this.recycleView(i);
			}
		}
		// Runs after the loop so views for positions beyond a shrunk adapter are recycled too.
		this.removeStaleViews();
	}
	
	public final void setFocusChangeListener(final View.OnFocusChangeListener focusChangeListener) {
		this.focusChangeListener = focusChangeListener;
	}
	
	public final void addFocusableView(final View view) {
		if (this.focusManager != null) {
			this.focusManager.add(view);
		}
	}
	
	@Override
	public final void setFocusListener(final FocusListener listener) {
		if (this.focusManager != null) {
			this.focusManager.setListener(listener);
		}
	}
	
	public final void setEdgeListener(final EdgeListener edgeListener) {
		this.edgeListener = edgeListener;
	}
	
	/**
	 * A null adapter is ignored and the current one stays. The old observer is unregistered first
	 * so the old adapter stops triggering relayouts.
	 */
	public final void setAdapter(final TileAdapter adapter) {
		if (adapter == null) {
			return;
		}
		if (this.adapter != null && this.dataObserver != null) {
			this.adapter.unregisterDataSetObserver(this.dataObserver);
		}
		this.adapter = adapter;
		this.dataObserver = new DataObserver(this, (byte) 0);
		this.adapter.registerDataSetObserver(this.dataObserver);
		this.relayoutItems();
	}
	
	public final void setSelectionListener(final SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}
	
	/**
	 * Affects only views attached now; views bound later keep whatever the adapter gives them.
	 */
	public final void setItemsFocusable(final boolean focusable) {
		if (this.childViews != null) {
			for (final Map.Entry<Integer, View> entry : this.childViews.entrySet()) {
				if (focusable) {
					((View)entry.getValue()).setFocusableInTouchMode(true);
				}
				else {
					((View)entry.getValue()).setFocusable(false);
				}
			}
		}
	}
	
	@Override
	public final boolean onFocusSearch(final View view, final ViewGroup viewGroup, final FocusDirection direction, final boolean restore) {
		if (this.focusManager == null) {
			return false;
		}
		final View viewAt = this.getViewAt(this.focusedIndex);
		if (restore && viewAt != null && viewAt.isFocusable()) {
			this.focusManager.reset();
			return viewAt.requestFocus();
		}
		return this.focusManager.search(view, this, direction, restore);
	}
	
	/**
	 * Children must stay in step with childViews, so outside additions are rejected.
	 */
	@Override
	public void addView(final View view) {
		throw new UnsupportedOperationException("addView(View) is not supported in FichePanel");
	}
	
	@Override
	public void addView(final View view, final ViewGroup.LayoutParams viewGroup$LayoutParams) {
		throw new UnsupportedOperationException("addView(View) is not supported in FichePanel");
	}
	
	public final TileAdapter getAdapter() {
		return this.adapter;
	}
	
	/**
	 * -1 returns to a computed width and other negative values are ignored. A change repacks tiles
	 * because a fixed width switches packing to column-first.
	 */
	public final void setFixedCellWidth(final int fixedCellWidth) {
		if (-1 != fixedCellWidth && fixedCellWidth < 0) {
			return;
		}
		if (fixedCellWidth != this.fixedCellWidth) {
			this.fixedCellWidth = fixedCellWidth;
			this.requestLayout();
			this.relayoutItems();
		}
	}
	
	/**
	 * Every tile then gets a view wherever it lies, and nothing here turns culling back on.
	 */
	public final void disableCulling() {
		this.cullingEnabled = false;
	}
	
	public final void setFixedCellHeight(final int fixedCellHeight) {
		if (-1 != fixedCellHeight && fixedCellHeight < 0) {
			return;
		}
		if (fixedCellHeight != this.fixedCellHeight) {
			this.fixedCellHeight = fixedCellHeight;
			this.requestLayout();
			this.relayoutItems();
		}
	}
	
	/**
	 * Only records the index; focus moves at the next restoring focus search.
	 */
	public final void focusFirstItem() {
		if (this.adapter != null && this.adapter.getCount() > 0) {
			this.focusedIndex = 0;
		}
	}
	
	public final void setRowCount(final int rowCount) {
		if (rowCount == this.rowCount) {
			return;
		}
		this.rowCount = rowCount;
		this.requestLayout();
		this.relayoutItems();
	}
	
	public final void setColumnCount(final int columnCount) {
		if (columnCount == this.columnCount) {
			return;
		}
		this.columnCount = columnCount;
		this.requestLayout();
		this.relayoutItems();
	}
	
	/**
	 * Gaps change pixel positions but not which cells tiles occupy, so a new layout is enough and
	 * no repacking is done.
	 */
	public final void setHorizontalGap(final int horizontalGap) {
		if (horizontalGap == this.horizontalGap) {
			return;
		}
		this.horizontalGap = horizontalGap;
		this.requestLayout();
	}
	
	public final void setVerticalGap(final int verticalGap) {
		if (verticalGap == this.verticalGap) {
			return;
		}
		this.verticalGap = verticalGap;
		this.requestLayout();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (this.adapter != null) {
			this.setAdapter(this.adapter);
		}
		this.pendingInitialLayout = true;
	}
	
	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		if (this.adapter != null) {
			for (int count = this.adapter.getCount(), i = 0; i < count; ++i) {
				final View view = this.childViews.get(i);
				final TileSpan tileSpan = this.placements.get(i);
				if (view != null && tileSpan != null) {
					final int measuredWidth = view.getMeasuredWidth();
					final int measuredHeight = view.getMeasuredHeight();
					view.layout(this.computeLeft(tileSpan), this.computeTop(tileSpan), this.computeLeft(tileSpan) + measuredWidth, this.computeTop(tileSpan) + measuredHeight);
				}
			}
		}
		// The parent is measured by now, so the first culling pass after attach can test real
		// bounds.
		if (this.cullingEnabled && this.pendingInitialLayout && this.adapter != null) {
			this.updateViews();
			this.pendingInitialLayout = false;
		}
	}
	
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (this.adapter != null) {
			final int size = MeasureSpec.getSize(heightMeasureSpec);
			final int size2 = MeasureSpec.getSize(widthMeasureSpec);
			// Remainders are dropped: height 450 with no padding, 4 rows and gap 10 gives (450 -
			// 30) / 4 = 105.
			this.cellHeight = -1 != this.fixedCellHeight ? this.fixedCellHeight : ((size - this.getPaddingTop() - this.getPaddingBottom() - (this.rowCount - 1) * this.verticalGap) / this.rowCount);
			this.cellWidth = (-1 == this.fixedCellWidth) ? ((size2 - this.getPaddingLeft() - this.getPaddingRight() - (this.columnCount - 1) * this.horizontalGap) / this.columnCount) : this.fixedCellWidth;
			final int count = this.adapter.getCount();
			int maxBottom = 0;
			int maxRight = 0;
			for (int i = 0; i < count; ++i) {
				final View view = this.childViews.get(i);
				final TileSpan tileSpan = this.placements.get(i);
				final int computeWidth = this.computeWidth(tileSpan);
				final int computeHeight = this.computeHeight(tileSpan);
				if (view != null) {
					// 1073741824 is MeasureSpec.EXACTLY, forcing each child to its tile size.
					view.measure(MeasureSpec.makeMeasureSpec(computeWidth, 1073741824), MeasureSpec.makeMeasureSpec(computeHeight, 1073741824));
				}
				final int computeTop = this.computeTop(tileSpan);
				final int computeLeft = this.computeLeft(tileSpan);
				// Tiles without views count too, so the panel covers every tile and a scrolling
				// parent can reach culled ones.
				maxBottom = Math.max(maxBottom, computeTop + computeHeight);
				maxRight = Math.max(maxRight, computeLeft + computeWidth);
			}
			// The measured size is the extent of the placed tiles plus the trailing padding and
			// replaces what super measured. placements must hold one entry per adapter position.
			this.setMeasuredDimension(maxRight + this.getPaddingRight(), maxBottom + this.getPaddingBottom());
		}
	}

	/**
	 * Like the remove overrides below, this rejects outside removal; recycling detaches through
	 * super.removeView.
	 */
	@Override
	public void removeAllViews()
	{
		throw new UnsupportedOperationException("removeAllViews() is not supported in FichePanel");
	}

	@Override
	public void removeView(View view)
	{
		throw new UnsupportedOperationException("removeView(View) is not supported in FichePanel");
	}
	
	@Override
	public void removeViewAt(int index)
	{
		throw new UnsupportedOperationException("removeViewAt(int) is not supported in FichePanel");
	}
	
	@Override
	public void setLayoutMode(final int layoutMode) {
		if (layoutMode == this.layoutMode) {
			return;
		}
		this.layoutMode = layoutMode;
		this.relayoutItems();
	}
}
