/*
 * Lays out an adapter's items as a grid with a fixed number of columns inside the scroll view.
 * tileViews keeps one tile per item index from firstIndex to lastIndex, which are the rows
 * touching the viewport. Scrolling or measuring runs updateVisibleRange, which sends tiles leaving
 * that range back to viewPool and inserts, binds, measures and lays out tiles entering it. During
 * a drag, a tile taken out by detachTile or added by reserveSlot is tracked in the paired
 * detachedIndices and detachedViews lists while an invisible placeholder holds its slot. moveTile
 * and releaseItem renumber those entries and call shiftTiles, which slides tiles by one slot with
 * animation, until dropView puts the dragged tile back.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.util.FloatMath;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import com.ucweb.collect.IntList;
import com.ucweb.collect.ObjectPool;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.util.animation.ViewAnimationManager;
import com.ucweb.util.NumberUtils;
import com.ucweb.util.ViewLayoutUtils;

import java.util.ArrayList;

public class DraggableTilesView$TilesContainer extends ViewGroup {
    int columnCount;
    private int columnGap;
    int rowGap;
    int tileWidth;
    int tileHeight;
    /**
     * Current vertical scroll offset of the viewport, copied in by setVisibleY; isInTileArea and
     * dropView add it to turn a viewport-relative y into a content y.
     */
    int scrollY;
    /**
     * Height of the viewport; with scrollY it decides which rows get real tiles, and onMeasure
     * never makes the container shorter than it.
     */
    private int visibleHeight;
    private int rowCount;
    /**
     * Full grid height including padding, computed in onMeasure; isInTileArea uses it as the lower
     * bound for hits and getMaxScrollY subtracts the viewport from it.
     */
    int contentHeight;
    /**
     * Set by the first onLayout; reflowVisible does nothing until then, and the enter transition
     * is started only on that first pass.
     */
    private boolean laidOut;
    private Transition enterTransition;
    final DraggableTilesView owner;
    // Spacing modes: 1 = pixels, 2 = relative to tile width, 3 = relative to tile height (rows only)
    private int columnSpacingMode = 1;
    private int rowSpacingMode = 1;
    private float columnSpacing = 0.0f;
    private float rowSpacing = 0.0f;
    /**
     * firstIndex..lastIndex is the inclusive range of item indices that currently own a tile; the
     * initial -1 makes that range empty.
     */
    private int firstIndex = 0;
    private int lastIndex = -1;
    /**
     * Last index on the row that reaches the viewport bottom, which may exceed the item count;
     * shiftTiles treats slots beyond it as off-screen.
     */
    private int lastIndexLimit = -1;
    /**
     * Entry i holds the tile for item firstIndex + i.
     */
    private final ArrayList<DraggableTilesView$TileView> tileViews = new ArrayList<DraggableTilesView$TileView>();
    /**
     * Tiles pushed out of the visible range during a shift, keyed by the item index whose slot
     * they are heading to; shiftTiles animates them there with the hide animations and then clears
     * the map.
     */
    private final SparseArray<DraggableTilesView$TileView> relocatedViews = new SparseArray<DraggableTilesView$TileView>();
    /**
     * Tiles leaving the grid are recycled here, and insertTiles, obtainTile and the placeholder
     * code take new ones from it.
     */
    final ObjectPool<DraggableTilesView$TileView> viewPool = new ObjectPool<DraggableTilesView$TileView>(32, 0, new TileViewFactory(this));
    /**
     * Parallel to detachedViews: entry i of detachedViews is the dragged tile that stands for item
     * detachedIndices[i], so both lists are added to and removed from at the same position.
     */
    private final IntList detachedIndices = new IntList();
    private final ArrayList<DraggableTilesView$TileView> detachedViews = new ArrayList<DraggableTilesView$TileView>();
    /**
     * Show animations move tiles to their new slots, hide animations carry relocated tiles
     * off-screen, and the fade animation plays on a released tile.
     */
    final ViewAnimationManager showAnimations = new ViewAnimationManager(new ShowTilesAnimator(this));
    private final ViewAnimationManager hideAnimations = new ViewAnimationManager(new HideTilesAnimator(this));
    private final ViewAnimationManager fadeAnimations = new ViewAnimationManager(new FadeTileAnimator(this));

    public DraggableTilesView$TilesContainer(DraggableTilesView owner, Context context) {
        super(context);
        this.owner = owner;
        FluxViewAnimator.removeFromParent(this);
    }

    /**
     * Each setter requests a layout only when the value actually changes; the new sizes take
     * effect in computeTileSize during the next measure.
     */
    public void setColumnCount(int columns) {
        if (this.columnCount != columns) {
            this.columnCount = columns;
            requestLayout();
        }
    }

    public void setColumnSpacing(int dimension, float offset) {
        if (this.columnSpacingMode != dimension || this.columnSpacing != offset) {
            this.columnSpacingMode = dimension;
            this.columnSpacing = offset;
            requestLayout();
        }
    }

    public void setRowSpacing(int dimension, float offset) {
        if (this.rowSpacingMode != dimension || this.rowSpacing != offset) {
            this.rowSpacingMode = dimension;
            this.rowSpacing = offset;
            requestLayout();
        }
    }

    public void setVisibleHeight(int viewHeight) {
        if (this.visibleHeight != viewHeight) {
            this.visibleHeight = viewHeight;
            requestLayout();
        }
    }

    /**
     * A scroll only changes which items have tiles, so updateVisibleRange runs directly instead of
     * a layout request.
     */
    public void setVisibleY(int viewTop) {
        if (this.scrollY != viewTop) {
            this.scrollY = viewTop;
            updateVisibleRange();
        }
    }

    /**
     * Negative when the content is shorter than the viewport.
     */
    public final int getMaxScrollY() {
        return this.contentHeight - this.visibleHeight;
    }

    public void setEnterTransition(Transition transition) {
        this.enterTransition = transition;
    }

    public final boolean isInTileArea(float x, float y) {
        boolean result = false;
        x -= (float) getPaddingLeft();
        // Moves the point into content coordinates: scrolled, and relative to the padded top-left
        // corner.
        y = (((float) this.scrollY) - ((float) getPaddingTop())) + y;
        if (x >= 0.0f && y >= 0.0f && x <= ((float) (getWidth() - getPaddingRight())) - ((float) getPaddingLeft()) && y <= ((float) (this.contentHeight - getPaddingBottom())) - ((float) getPaddingTop())) {
            // The gap after a tile counts as part of that tile here, and the column is clamped so
            // a point right of the last column maps to it. Example: tileWidth 100, columnGap 10
            // and x 215 give column 1.
            int index = Math.min((int) (x / ((float) (this.tileWidth + this.columnGap))), this.columnCount - 1) + ((int) (y / ((float) (this.tileHeight + this.rowGap)))) * this.columnCount;
            // Only items that currently own a tile count, so empty cells at the end of a partial
            // last row miss: with 10 items in 4 columns and the last row in view, index 10 lies
            // past lastIndex 9.
            if (index >= this.firstIndex && index <= this.lastIndex) {
                result = true;
            }
        }
        return result;
    }

    // Returns the tile index under the point, or -(nearest index) - 1 when the point is off any tile
    public final int findTileIndex(float x, float y) {
        // Expects y already in content coordinates, as getTileIndexAt passes it; each axis is
        // clamped to the nearest valid tile and clears inTileArea when it had to be.
        boolean inTileArea = true;
        x -= (float) getPaddingLeft();
        y -= (float) getPaddingTop();
        int w = this.tileWidth + this.columnGap;
        // A negative x yields column -1 rather than truncating to 0, so a point left of the grid
        // is reported as off-tile.
        int column = x >= 0.0f ? (int) (x / ((float) w)) : -1;
        // Points in the gap after a column are off-tile: with tileWidth 100 and columnGap 10, x
        // 105 lies 5 past the tile of column 0.
        if (column < 0 || column >= this.columnCount || x - ((float) (w * column)) > ((float) this.tileWidth)) {
            column = NumberUtils.clamp(column, 0, this.columnCount - 1);
            inTileArea = false;
        }
        int h = this.tileHeight + this.rowGap;
        int row = y >= 0.0f ? (int) (y / ((float) h)) : -1;
        // Rows are limited to those with tiles, so points above or below the visible rows snap to
        // the nearest visible row.
        int firstRow = this.firstIndex / this.columnCount;
        int lastRow = this.lastIndex / this.columnCount;
        if (row < firstRow || row > lastRow || y - ((float) (h * row)) > ((float) this.tileHeight)) {
            row = NumberUtils.clamp(row, firstRow, lastRow);
            inTileArea = false;
        }
        int index = column + row * this.columnCount;
        // A cell in a partial last row past the last item is clamped back to lastIndex.
        if (index < this.firstIndex || index > this.lastIndex) {
            index = NumberUtils.clamp(index, this.firstIndex, this.lastIndex);
            inTileArea = false;
        }
        // Encoding as -index - 1 keeps every miss negative, so a miss nearest item 0 returns -1
        // rather than 0.
        return inTileArea ? index : (-index) - 1;
    }

    public final View getTileView(int index) {
        View v = null;
        // Converts the item index to a list position; items without a tile give null.
        index -= this.firstIndex;
        if (index >= 0 && index < this.tileViews.size()) {
            v = this.tileViews.get(index).getContent();
        }
        return v;
    }

    public final void reserveSlot(DraggableTilesView$TileView tileView, int index) {
        // A second reservation of the same index does nothing.
        if (!this.detachedIndices.contains(index)) {
            if (index <= this.lastIndex) {
                // Pushes the tiles from index to lastIndex one slot later to open the slot.
                shiftTiles(index, this.lastIndex, 1, 0);
                // If the range already ended at the last item, it grows by one so the pushed last
                // tile still has a place, but not beyond lastIndexLimit.
                if (this.lastIndex == this.owner.mAdapter.getItemCount() - 1) {
                    this.lastIndex = Math.min(this.lastIndex + 1, this.lastIndexLimit);
                }
            }
            if (isVisibleIndex(index)) {
                // The opened slot gets an invisible pool tile as placeholder; the reserved tile
                // itself stays detached until dropView.
                DraggableTilesView$TileView tile = this.viewPool.obtain();
                tile.setVisible(false);
                this.tileViews.set(index - this.firstIndex, tile);
            }
            this.detachedIndices.add(index);
            this.detachedViews.add(tileView);
            // The reserved tile's content is bound to its new index straight away.
            bindTileView(tileView.getContent(), index);
        }
    }

    public final void moveTile(int fromIndex, int toIndex) {
        int itemCount = this.owner.mAdapter.getItemCount() - 1;
        // Nothing happens for a move onto itself or when either index fails NumberUtils.inRange
        // against the last item index.
        if (fromIndex != toIndex && NumberUtils.inRange(fromIndex, itemCount) && NumberUtils.inRange(toIndex, itemCount)) {
            IntList detached = this.detachedIndices;
            ArrayList<DraggableTilesView$TileView> views = this.detachedViews;
            // Renumbers detached entries as the items between the two indices slide by one. Moving
            // 2 to 5, an entry at 2 becomes 5, one at 4 becomes 3, and one at 7 keeps its index;
            // changed entries are rebound.
            for (int i = detached.size() - 1; i >= 0; i--) {
                int oldIndex = detached.get(i);
                int index;
                if (oldIndex == fromIndex) {
                    index = toIndex;
                } else if (fromIndex < toIndex) {
                    if (oldIndex >= fromIndex && oldIndex <= toIndex) {
                        index = oldIndex - 1;
                    } else {
                        index = oldIndex;
                    }
                } else if (oldIndex >= toIndex && oldIndex <= fromIndex) {
                    index = oldIndex + 1;
                } else {
                    index = oldIndex;
                }
                if (oldIndex != index) {
                    detached.set(i, index);
                    bindTileView(views.get(i).getContent(), index);
                }
            }
            // Skipped when both indices lie on the same side outside the visible range, since no
            // tile needs to change.
            if ((fromIndex <= this.lastIndex || toIndex <= this.lastIndex) && (fromIndex >= this.firstIndex || toIndex >= this.firstIndex)) {
                boolean fromVisible = isVisibleIndex(fromIndex);
                boolean toVisible = isVisibleIndex(toIndex);
                DraggableTilesView$TileView tile = null;
                if (fromVisible) {
                    // The moved item's tile travels with it; if its target is off-screen it is
                    // parked in relocatedViews so the coming shiftTiles animates it to that slot.
                    tile = this.tileViews.get(fromIndex - this.firstIndex);
                    if (!toVisible) {
                        this.relocatedViews.put(toIndex, tile);
                    }
                } else if (toVisible) {
                    // An item moving into view from off-screen gets a new tile laid out at
                    // fromIndex's slot, so its move animation starts there; it stays hidden when
                    // toIndex is a detached slot.
                    tile = obtainTile(fromIndex, !this.detachedIndices.contains(toIndex));
                }
                // The tiles in between slide one slot toward fromIndex to fill the gap it leaves.
                if (fromIndex < toIndex) {
                    shiftTiles(fromIndex + 1, toIndex, -1, 0);
                } else {
                    shiftTiles(toIndex, fromIndex - 1, 1, 0);
                }
                // The moved tile is written after the shift so the shift cannot overwrite it, then
                // animated into its target slot.
                if (toVisible) {
                    int index = toIndex - this.firstIndex;
                    this.tileViews.set(index, tile);
                    layoutRange(toIndex, index, 1, true);
                }
            }
        }
    }

    public final void releaseItem(int releaseIndex) {
        IntList detached = this.detachedIndices;
        ArrayList<DraggableTilesView$TileView> views = this.detachedViews;
        // Detached entries for the released item are unbound with index -1 and dropped, and those
        // after it move down by one; iterating backwards keeps removeAt from skipping entries.
        for (int i = detached.size() - 1; i >= 0; i--) {
            int index = detached.get(i);
            if (index == releaseIndex) {
                bindTileView(views.get(i).getContent(), -1);
                detached.removeAt(i);
                views.remove(i);
            } else if (index > releaseIndex) {
                int newIndex = index - 1;
                detached.set(i, newIndex);
                bindTileView(views.get(i).getContent(), newIndex);
            }
        }
        if (releaseIndex <= this.lastIndex) {
            int delay = 0;
            // A visible released tile is unbound and faded out, and the following shift is delayed
            // by 200 so the fade starts before the neighbours move in.
            if (releaseIndex >= this.firstIndex) {
                DraggableTilesView$TileView v = this.tileViews.get(releaseIndex - this.firstIndex);
                bindTileView(v.getContent(), -1);
                this.fadeAnimations.start(v);
                delay = 200;
            }
            int itemCount = this.owner.mAdapter.getItemCount() - 1;
            // Later tiles move one slot back; the range runs to lastIndex + 1 so an item just
            // below the view can slide in, capped at the last item index.
            shiftTiles(Math.max(releaseIndex + 1, this.firstIndex), Math.min(this.lastIndex + 1, itemCount), -1, delay);
            // When the range already ended at the last item, the tail entry is removed so
            // tileViews and lastIndex shrink together.
            if (this.lastIndex == itemCount) {
                this.tileViews.remove(this.tileViews.size() - 1);
                this.lastIndex--;
            }
        }
    }

    // Moves the tiles of items fromIndex..toIndex by direction slots; tiles leaving the visible range are animated separately
    private void shiftTiles(int fromIndex, int toIndex, int direction, int delay) {
        // An empty range or a zero direction does nothing.
        if (fromIndex <= toIndex && direction != 0) {
            ArrayList<DraggableTilesView$TileView> tiles = this.tileViews;
            int startPosition = this.firstIndex;
            int endPosition = this.lastIndexLimit;
            IntList detached = this.detachedIndices;
            int fromPosition;
            int toPosition;
            // Clamps the range to the visible slots widened by one on the side tiles come from, so
            // one tile can enter: with lastIndexLimit 19 and direction -1, positions are clamped
            // to firstIndex..20.
            if (direction < 0) {
                fromPosition = NumberUtils.clamp(fromIndex, startPosition, endPosition - direction);
                toPosition = NumberUtils.clamp(toIndex, startPosition, endPosition - direction);
            } else {
                fromPosition = NumberUtils.clamp(fromIndex, startPosition - direction, endPosition);
                toPosition = NumberUtils.clamp(toIndex, startPosition - direction, endPosition);
            }
            int newStart = fromPosition + direction;
            int newEnd = toPosition + direction;
            int tileCount = tiles.size();
            SparseArray<DraggableTilesView$TileView> relocated = this.relocatedViews;
            if (direction < 0) {
                int tileIndex = fromPosition - startPosition;
                int position = newStart;
                // Tiles whose new position falls before firstIndex leave the view and are parked
                // in relocated: shifting 8..12 back with firstIndex 8 sends item 8's tile to slot
                // 7.
                while (position < startPosition) {
                    relocated.put(position, tiles.get(tileIndex));
                    position++;
                    tileIndex++;
                }
                // Each existing tile moves one list entry toward the front and is rebound to its
                // new item index.
                for (; position <= newEnd && tileIndex < tileCount; position++, tileIndex++) {
                    DraggableTilesView$TileView tile = tiles.get(tileIndex);
                    tiles.set(tileIndex + direction, tile);
                    bindTileView(tile.getContent(), position);
                }
                int listIndex = tileIndex + direction;
                // Positions with no existing tile get a new one laid out at the slot the item came
                // from, position - direction, so it animates in; it is hidden when that position
                // is detached.
                for (; position <= newEnd; position++) {
                    DraggableTilesView$TileView tile = obtainTile(position - direction, !detached.contains(position));
                    bindTileView(tile.getContent(), position);
                    if (listIndex < tiles.size()) {
                        tiles.set(listIndex, tile);
                    } else {
                        tiles.add(tile);
                    }
                    listIndex++;
                }
            } else {
                int tileIndex = toPosition - startPosition;
                int position = newEnd;
                // Mirror case: tiles whose new position passes lastIndexLimit are parked in
                // relocated.
                while (position > endPosition) {
                    relocated.put(position, tiles.get(tileIndex));
                    position--;
                    tileIndex--;
                }
                // Pads the list with nulls so the set at tileIndex + direction stays within bounds
                // for the last tile.
                for (int listIndex = tileIndex + direction; listIndex >= tileCount; listIndex--) {
                    tiles.add(null);
                }
                // Walks backwards so each tile is moved before its entry is overwritten.
                for (; position >= newStart && tileIndex >= 0; position--, tileIndex--) {
                    DraggableTilesView$TileView tile = tiles.get(tileIndex);
                    tiles.set(tileIndex + direction, tile);
                    bindTileView(tile.getContent(), position);
                }
                int listIndex = tileIndex + direction;
                for (; position >= newStart; position--) {
                    DraggableTilesView$TileView tile = obtainTile(position - direction, !detached.contains(position));
                    bindTileView(tile.getContent(), position);
                    if (listIndex < tiles.size()) {
                        tiles.set(listIndex, tile);
                    } else {
                        tiles.add(tile);
                    }
                    listIndex--;
                }
            }
            // Lays out the whole new span with animation, clamped to the positions the list now
            // covers; delay holds the movement back.
            int lastPosition = (tiles.size() + startPosition) - 1;
            newStart = NumberUtils.clamp(newStart, startPosition, lastPosition);
            layoutRange(newStart, newStart - startPosition, NumberUtils.clamp(newEnd, startPosition, lastPosition) - newStart + 1, true, delay);
            relocated = this.relocatedViews;
            ViewAnimationManager showAnimations = this.showAnimations;
            ViewAnimationManager hideAnimations = this.hideAnimations;
            int count = relocated.size();
            // Relocated tiles lose any show animation and are animated by the hide animations to
            // their off-screen slots before the map is cleared for the next call.
            for (int i = 0; i < count; i++) {
                Point p = getTilePosition(relocated.keyAt(i));
                showAnimations.cancel(relocated.valueAt(i));
                layoutTile(relocated.valueAt(i), p.x, p.y, true, delay, hideAnimations);
            }
            relocated.clear();
        }
    }

    public final boolean isDetached(int index) {
        return this.detachedIndices.contains(index);
    }

    public final int getIndex(DraggableTilesView$TileView tile) {
        // Looks up a dragged tile; -1 when the tile is not detached.
        int valueIndex = this.detachedViews.indexOf(tile);
        return valueIndex >= 0 ? this.detachedIndices.get(valueIndex) : -1;
    }

    public final DraggableTilesView$TileView detachTile(int index) {
        DraggableTilesView$TileView detachedTile = null;
        // Only a visible item can be detached; otherwise null is returned.
        if (index >= this.firstIndex && index <= this.lastIndex) {
            int listIndex = index - this.firstIndex;
            detachedTile = this.tileViews.get(listIndex);
            this.showAnimations.cancel(detachedTile, 2);
            // Measures again at its current measured size so the tile keeps its dimensions once
            // removed from the container.
            detachedTile.measure(MeasureSpec.makeMeasureSpec(detachedTile.getMeasuredWidth(), 1073741824), MeasureSpec.makeMeasureSpec(detachedTile.getMeasuredHeight(), 1073741824));
            FluxViewAnimator.removeFromParent(detachedTile);
            // An invisible pool tile holds the slot, and insertTiles leaves such slots unbound
            // while the index is listed as detached.
            DraggableTilesView$TileView tile = this.viewPool.obtain();
            tile.setVisible(false);
            this.tileViews.set(listIndex, tile);
            this.detachedIndices.add(index);
            this.detachedViews.add(detachedTile);
        }
        return detachedTile;
    }

    final boolean isVisibleIndex(int index) {
        return index >= this.firstIndex && index <= this.lastIndex;
    }

    public final void dropView(DraggableTilesView$TileView v, float x, float y) {
        // x and y arrive relative to the viewport; only y needs the scroll offset to reach content
        // coordinates.
        y += (float) this.scrollY;
        int valueIndex = this.detachedViews.indexOf(v);
        // A view that is not detached is ignored.
        if (valueIndex >= 0) {
            int index = this.detachedIndices.get(valueIndex);
            addView(v, ViewLayoutUtils.MATCH_PARAMS);
            // If the item's slot has scrolled out of view, the dropped tile goes straight back to
            // the pool.
            if (index < this.firstIndex || index > this.lastIndex) {
                this.viewPool.recycle(v);
            } else {
                int listIndex = index - this.firstIndex;
                // Otherwise it replaces the placeholder, which is recycled, and is measured and
                // placed in the slot without the shift animation.
                this.viewPool.recycle(this.tileViews.get(listIndex));
                this.tileViews.set(listIndex, v);
                measureTiles(this.tileViews, listIndex, 1);
                layoutRange(index, listIndex, 1, false);
                FluxViewAnimator animator = FluxViewAnimator.getOrCreate(v);
                // The drop point's offset from the slot is stored as translationX (x) and
                // translationY (y). A show animation starts unless both are zero.
                animator.setTranslationX(x - ((float) v.getLeft()));
                animator.setTranslationY(y - ((float) v.getTop()));
                if (!(animator.getTranslationX() == 0.0f && animator.getTranslationY() == 0.0f)) {
                    this.showAnimations.start(v);
                }
            }
            // The detached entry is removed whether the tile was placed or recycled.
            this.detachedIndices.removeAt(valueIndex);
            this.detachedViews.remove(valueIndex);
        }
    }

    public final void reflowVisible() {
        // Does nothing before the first layout, when there are no tiles to rebind.
        if (this.laidOut) {
            updateVisibleRange();
            int position = this.tileViews.size();
            ArrayList<DraggableTilesView$TileView> tiles = this.tileViews;
            ArrayList<DraggableTilesView$TileView> detached = this.detachedViews;
            IntList indices = this.detachedIndices;
            int count = Math.min(position + 0, tiles.size());
            int index = this.firstIndex + 0;
            int i = 0;
            // Rebinds each visible tile, and any detached tile for the same index, so the adapter
            // can return different views; setIsEditMode calls this after mEditMode changes.
            while (i < count) {
                bindTile(tiles.get(i), index);
                int listIndex = indices.indexOf(index);
                if (listIndex >= 0) {
                    bindTile(detached.get(listIndex), index);
                }
                i++;
                index++;
            }
        }
    }

    public final Point getTilePosition(int index) {
        // Top-left of an item's slot in content coordinates: with 4 columns, index 6 sits in
        // column 2, row 1, at paddingLeft + 2 × (tileWidth + columnGap).
        return new Point(getPaddingLeft() + ((index % this.columnCount) * (this.tileWidth + this.columnGap)), getPaddingTop() + ((index / this.columnCount) * (this.tileHeight + this.rowGap)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TilesAdapter adapter = this.owner.mAdapter;
        int maxWidth = (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()) - getPaddingRight();
        // Without an adapter or a usable width the default measure is used and no tiles are made.
        if (adapter == null || maxWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        computeTileSize(maxWidth);
        // Rows round up: 10 items in 4 columns need 3 rows. With tileHeight 100 and rowGap 10 the
        // content is 2 × 110 + 100 = 320 plus vertical padding, since the last row has no gap
        // below it.
        this.rowCount = (int) FloatMath.ceil(((float) adapter.getItemCount()) / ((float) this.columnCount));
        this.contentHeight = (this.rowCount - 1) * (this.rowGap + this.tileHeight) + this.tileHeight + getPaddingTop() + getPaddingBottom();
        // The container is never shorter than the viewport, so it fills the scroll view when there
        // are few items.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(this.visibleHeight, this.contentHeight), 1073741824));
        updateVisibleRange();
        // Visible and detached tiles alike are measured at the new tile size.
        measureTiles(this.tileViews, 0, this.tileViews.size());
        measureTiles(this.detachedViews, 0, this.detachedViews.size());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places every visible tile in its slot without animation.
        layoutRange(this.firstIndex, 0, this.tileViews.size(), false);
        int w = this.tileWidth;
        int h = this.tileHeight;
        ArrayList<DraggableTilesView$TileView> views = this.detachedViews;
        // Detached tiles keep their current position but are resized to the tile size.
        for (int i = views.size() - 1; i >= 0; i--) {
            DraggableTilesView$TileView v = views.get(i);
            l = v.getLeft();
            t = v.getTop();
            v.layout(l, t, l + w, t + h);
        }
        // The enter transition is given the visible tiles only on the first layout and is run with
        // reverse().
        if (!this.laidOut) {
            this.laidOut = true;
            if (this.enterTransition != null) {
                this.enterTransition.setTargets(this.tileViews.toArray()).reverse();
            }
        }
    }

    public final void computeTileSize(int viewWidth) {
        int columns = this.columnCount;
        // Mode 1 example: width 400, 4 columns and spacing 8 give tileWidth (400 - 24) / 4 = 94.
        switch (this.columnSpacingMode) {
            case 1:
                this.columnGap = Math.round(this.columnSpacing);
                this.tileWidth = (viewWidth - ((columns - 1) * this.columnGap)) / columns;
                break;
            case 2:
                {
                    // Spacing is a fraction of tile width: width 400, 4 columns and 0.1 give 400 /
                    // 4.3 ≈ 93.02, so tileWidth 93 and columnGap 9.
                    float width = viewWidth / (columns + (columns - 1) * this.columnSpacing);
                    this.tileWidth = (int) width;
                    this.columnGap = Math.round(width * this.columnSpacing);
                    break;
                }
            // Any other mode leaves the previous tileWidth and columnGap in place.
            default:
                break;
        }
        // The tile height is whatever the adapter's getItemType returns for this width, so it must
        // come after tileWidth is set and before the row gap, which mode 3 derives from it.
        this.tileHeight = this.owner.mAdapter.getItemType(this.tileWidth);
        switch (this.rowSpacingMode) {
            case 1:
                this.rowGap = Math.round(this.rowSpacing);
                break;
            case 2:
                this.rowGap = Math.round(((float) this.tileWidth) * this.rowSpacing);
                break;
            case 3:
                this.rowGap = Math.round(((float) this.tileHeight) * this.rowSpacing);
                break;
            // Other modes keep the previous rowGap.
            default:
                break;
        }
    }

    private void updateVisibleRange() {
        int h = this.tileHeight + this.rowGap;
        // Skipped until tile sizes are known, which also avoids a division by zero.
        if (h > 0) {
            // lastIndexLimit ends the row reaching the viewport bottom: scrollY 0, visibleHeight
            // 500, no padding, row pitch 110 and 4 columns give ceil(4.55) = 5 rows, so 19.
            this.lastIndexLimit = (((int) FloatMath.ceil(((float) ((this.scrollY + this.visibleHeight) - getPaddingTop())) / ((float) h))) * this.columnCount) - 1;
            // start is the first index of the row at the viewport top: scrollY 230 gives row 2,
            // index 8 with 4 columns.
            int start = Math.max(0, ((this.scrollY - getPaddingTop()) / h) * this.columnCount);
            int end = Math.min(this.owner.mAdapter.getItemCount() - 1, this.lastIndexLimit);
            int count = (end - start) + 1;
            if (start != this.firstIndex || end != this.lastIndex) {
                // Tiles are recycled first, while list positions still count from the old start;
                // then new tiles are inserted at the front and the back. An empty list is filled
                // in one go.
                if (this.tileViews.size() > 0) {
                    int oldStart = this.firstIndex;
                    int oldEnd = this.lastIndex;
                    if (end < oldEnd) {
                        recycleRange(Math.max((end - oldStart) + 1, 0), Math.min(oldEnd - end, this.tileViews.size()));
                    }
                    if (start > oldStart) {
                        recycleRange(0, Math.min(start - oldStart, this.tileViews.size()));
                    }
                    if (start < oldStart) {
                        insertTiles(start, 0, Math.min(oldStart - start, count));
                    }
                    if (end > oldEnd) {
                        insertTiles(Math.max(oldEnd + 1, start), this.tileViews.size(), Math.min(end - oldEnd, count));
                    }
                } else {
                    insertTiles(start, 0, count);
                }
                // The range fields change only after the list edits, which rely on the old values.
                this.firstIndex = start;
                this.lastIndex = end;
            }
        }
    }

    private void recycleRange(int start, int count) {
        ArrayList<DraggableTilesView$TileView> tiles = this.tileViews;
        ObjectPool<DraggableTilesView$TileView> pool = this.viewPool;
        // Removing from the end keeps the lower positions in the range valid.
        for (int i = (start + count) - 1; i >= start; i--) {
            pool.recycle(tiles.remove(i));
        }
    }

    private void insertTiles(int firstItem, int firstTile, int count) {
        ArrayList<DraggableTilesView$TileView> tiles = this.tileViews;
        int lastTile = firstTile + count;
        int index = firstItem;
        int i = firstTile;
        while (i < lastTile) {
            DraggableTilesView$TileView v = this.viewPool.obtain();
            tiles.add(i, v);
            // A detached index gets a hidden, unbound placeholder; its content lives in the
            // dragged tile.
            if (this.detachedIndices.contains(index)) {
                v.setVisible(false);
            } else {
                v.setVisible(true);
                bindTile(v, index);
            }
            i++;
            index++;
        }
        measureTiles(tiles, firstTile, count);
        layoutRange(firstItem, firstTile, count, false);
    }

    /**
     * A fresh tile is bound, measured and laid out at index's slot, so a later animated layout
     * moves it from there; show sets visibility, and bindTile leaves hidden tiles unbound.
     */
    private DraggableTilesView$TileView obtainTile(int index, boolean show) {
        DraggableTilesView$TileView v = this.viewPool.obtain();
        v.setVisible(show);
        bindTile(v, index);
        v.measure(MeasureSpec.makeMeasureSpec(this.tileWidth, 1073741824), MeasureSpec.makeMeasureSpec(this.tileHeight, 1073741824));
        Point p = getTilePosition(index);
        v.layout(p.x, p.y, p.x + this.tileWidth, p.y + this.tileHeight);
        return v;
    }

    /**
     * Binds a view's content directly, whatever its tile's visibility; callers pass -1 when the
     * view no longer stands for an item.
     */
    private void bindTileView(View view, int index) {
        if (view != null) {
            this.owner.mAdapter.bindView(view, index);
        }
    }

    private void bindTile(DraggableTilesView$TileView v, int index) {
        // Hidden tiles are left unbound.
        if (v.isVisible()) {
            // A negative index resets the tile instead of asking the adapter.
            if (index < 0) {
                FluxViewAnimator.resetView(v);
                return;
            }
            View old = v.getContent();
            // The adapter may reuse the current content; only when it returns another view is the
            // tile reset and the new view added.
            View view = this.owner.mAdapter.getItemView(index, old, this.owner.mEditMode);
            if (view != old) {
                FluxViewAnimator.resetView(v);
                if (view != null) {
                    v.addView(view, ViewLayoutUtils.MATCH_PARAMS);
                }
            }
        }
    }

    private void measureTiles(ArrayList<DraggableTilesView$TileView> tiles, int index, int count) {
        // Every tile gets the same width and height specs built from tileWidth and tileHeight.
        int w = MeasureSpec.makeMeasureSpec(this.tileWidth, 1073741824);
        int h = MeasureSpec.makeMeasureSpec(this.tileHeight, 1073741824);
        int lastTile = index + count;
        int i = index;
        while (i < lastTile) {
            tiles.get(i).measure(w, h);
            i++;
        }
    }

    private void layoutRange(int index, int tileIndex, int count, boolean animate) {
        layoutRange(index, tileIndex, count, animate, 0);
    }

    private void layoutRange(int index, int tileIndex, int count, boolean animate, int animationOffsetDuration) {
        if (count != 0) {
            int w = this.tileWidth;
            int h = this.tileHeight;
            int columns = this.columnCount;
            int columnSpacing = this.columnGap;
            int rowSpacing = this.rowGap;
            ArrayList<DraggableTilesView$TileView> tiles = this.tileViews;
            ViewAnimationManager showAnimations = this.showAnimations;
            // Starts at the index's cell and walks left to right, wrapping to the next row at
            // columnCount: with 4 columns, index 6 starts at column 2, row 1, and the third tile
            // lands at column 0 of row 2.
            int column = index % columns;
            int row = index / columns;
            int x = getPaddingLeft() + ((w + columnSpacing) * column);
            int y = getPaddingTop() + (row * (h + rowSpacing));
            int i = tileIndex;
            int lastTile = i + count;
            while (i < lastTile) {
                int tileLeft = x;
                layoutTile(tiles.get(i), tileLeft, y, animate, animationOffsetDuration, showAnimations);
                x += (w + columnSpacing);
                column++;
                if (column == columns) {
                    x = getPaddingLeft();
                    y += h + rowSpacing;
                    column = 0;
                }
                i++;
            }
        }
    }

    private void layoutTile(DraggableTilesView$TileView tile, int x, int y, boolean animate, int delay, ViewAnimationManager animations) {
        FluxViewAnimator animator = FluxViewAnimator.getOrCreate(tile);
        // For an animated move the translation is offset by old minus new position, so after
        // layout the tile is still drawn where it was and the animation starts from there; hidden
        // tiles just jump.
        if (animate && tile.isVisible()) {
            animations.cancel(tile);
            animator.offsetTranslationX(tile.getLeft() - x);
            animator.offsetTranslationY(tile.getTop() - y);
            animations.start(tile, delay);
        }
        tile.layout(x, y, this.tileWidth + x, this.tileHeight + y);
    }
}
