/*
 * A virtualized grid container for draggable tiles: every tile is titleWidth by titleHeight,
 * placed in columnCount columns, and only positions inside the viewport given by visibleY and
 * visibleHeight have TileView objects. Those views come from tilePool and are kept in
 * visibleTiles, where list index i holds position firstVisible + i. updateVisibleRange recycles
 * and adds views as that range changes. Dragging uses parallel lists: extractTile lifts a tile out
 * and leaves a hidden placeholder, moveTile and insertTile reorder through shiftTiles, and
 * dropTile puts the view back. Layout changes are animated by offsetting each view from its old
 * place and starting moveAnimator, so the tile's current left/top is the animation's start point.
 */
package com.ucweb.ui.view.draggabletiles;

import android.content.Context;
import android.graphics.Point;
import android.util.FloatMath;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.collection.IntArray;
import com.ucweb.collection.ObjectPool;
import com.ucweb.ui.flux.animation.FluxAnimator;
import com.ucweb.ui.flux.transition.Animatable;
import com.ucweb.ui.flux.util.animation.ViewAnimator;
import com.ucweb.util.MathUtil;
import com.ucweb.util.ViewUtil;

import java.util.ArrayList;

public class TilesContainer extends ViewGroup {
    private int columnCount;
    private int columnSpacing;
    private int rowSpacing;
    private int titleWidth;
    private int titleHeight;
    TilesAdapter adapter;
    /**
     * Scroll offset in content pixels. Viewport-relative touch coordinates are converted to
     * content coordinates by adding it.
     */
    private int visibleY;
    private int visibleHeight;
    private int rowCount;
    private int contentHeight;
    private boolean laidOut;
    private Animatable enterTransition;
    private int columnUnits = 1;
    private int rowUnits = 1;
    private float columnRatio = 0.0F;
    private float rowRatio = 0.0F;
    private boolean editMode = false;
    private int firstVisible = 0;
    private int lastVisible = -1;
    /**
     * Last position in the last row that touches the viewport bottom. Unlike lastVisible, it is
     * not capped by the adapter count, so it can lie past the data.
     */
    private int lastVisibleLimit = -1;
    /**
     * Index i holds the tile for position firstVisible + i. Positions held in draggedPositions get
     * hidden placeholders here instead of their real view.
     */
    private final ArrayList<TileView> visibleTiles = new ArrayList<>();
    /**
     * Scratch map used during one shiftTiles call, from target position to a tile that is leaving
     * the visible range. shiftTiles animates each entry toward its off-screen origin and then
     * clears the map.
     */
    private final SparseArray<TileView> offscreenTiles = new SparseArray<>();
    final ObjectPool<TileView> tilePool = new ObjectPool<>(32, 0, new TileViewFactory(this));
    /**
     * Parallel to draggedTiles: entry i is the grid position currently reserved for dragged view
     * i. Both lists must be added to and removed from together.
     */
    private final IntArray draggedPositions = new IntArray();
    private final ArrayList<TileView> draggedTiles = new ArrayList<>();
    /**
     * Runs the offset-to-slot move animations that layoutTile starts. dropTile and offscreen moves
     * cancel or reuse it per view.
     */
    final ViewAnimator moveAnimator = new ViewAnimator(new MoveAnimationListener(this));
    private final ViewAnimator offscreenAnimator = new ViewAnimator(new OffscreenAnimationListener(this));
    private final ViewAnimator removeAnimator = new ViewAnimator(new RemoveAnimationListener(this));

    public TilesContainer(Context context) {
        super(context);
        // Tiles are animated with offsets and translations, so they must be able to draw outside
        // their slots and the padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    public void setAdapter(TilesAdapter adapter) {
        this.adapter = adapter;
    }

    public void setEditMode(boolean editMode) {
        // Only read by bindTile, so tiles already bound keep their content until refreshViews or a
        // rebind.
        this.editMode = editMode;
    }

    public void setColumnCount(int count) {
        if (this.columnCount != count) {
            this.columnCount = count;
            requestLayout();
        }
    }

    public final int getColumnCount() {
        return this.columnCount;
    }

    public void setRowCount(int count) {
        // onMeasure recomputes rowCount from the adapter count, so a value set here lasts only
        // until the next measure.
        this.rowCount = count;
    }

    public void setTitleWidth(int width) {
        this.titleWidth = width;
    }

    public final int getTitleWidth() {
        return this.titleWidth;
    }

    public void setTitleHeight(int height) {
        this.titleHeight = height;
    }

    public final int getTitleHeight() {
        return this.titleHeight;
    }

    public void setColumnSpacing(int units, float ratio) {
        if (this.columnUnits != units || this.columnRatio != ratio) {
            this.columnUnits = units;
            this.columnRatio = ratio;
            requestLayout();
        }
    }

    public final int getColumnUnits() {
        return this.columnUnits;
    }

    public final float getColumnRatio() {
        return this.columnRatio;
    }

    /**
     * Changes the grid step used by hit testing and layout but does not request a layout, so tiles
     * already placed stay where they are until the next layout pass.
     */
    public void setColumnSpacing(int spacing) {
        if (this.columnSpacing != spacing) {
            this.columnSpacing = spacing;
        }
    }

    public void setRowSpacing(int units, float ratio) {
        if (this.rowUnits != units || this.rowRatio != ratio) {
            this.rowUnits = units;
            this.rowRatio = ratio;
            requestLayout();
        }
    }

    public void setRowSpacing(int spacing) {
        if (this.rowSpacing != spacing) {
            this.rowSpacing = spacing;
        }
    }

    public final int getRowUnits() {
        return this.rowUnits;
    }

    public final float getRowRatio() {
        return this.rowRatio;
    }

    public final int getRowSpacing() {
        return this.rowSpacing;
    }

    public void setVisibleHeight(int height) {
        if (this.visibleHeight != height) {
            this.visibleHeight = height;
            requestLayout();
        }
    }

    /**
     * Recomputes the visible range at once, without a layout pass; addTiles measures and places
     * any newly visible tiles itself.
     */
    public void setVisibleY(int y) {
        if (this.visibleY != y) {
            this.visibleY = y;
            updateVisibleRange();
        }
    }

    public final int getVisibleY() {
        return this.visibleY;
    }

    public final int getContentHeight() {
        return this.contentHeight;
    }

    /**
     * Negative when the content is shorter than the viewport.
     */
    public final int getScrollRange() {
        return this.contentHeight - this.visibleHeight;
    }

    public void setEnterTransition(Animatable animation) {
        this.enterTransition = animation;
    }

    public final boolean isPointInVisibleRange(float x, float y) {
        boolean inRange = false;
        // y is relative to the viewport, so visibleY is added to turn it into a content
        // coordinate.
        float localX = x - getPaddingLeft();
        float localY = this.visibleY - getPaddingTop() + y;
        if (!(localX < 0.0F) && !(localY < 0.0F) && !(localX > getWidth() - getPaddingRight() - getPaddingLeft())
                && !(localY > this.contentHeight - getPaddingBottom() - getPaddingTop())) {
            // Points in a spacing gap count as the tile to their left or above. Example with tiles
            // 100 wide, spacing 10 and 4 columns: localX 230 gives column 230 / 110 = 2; with a
            // 100-pixel row step, localY 250 gives row 2, so the position is 2 + 2 * 4 = 10.
            int position = Math.min((int) (localX / (this.titleWidth + this.columnSpacing)), this.columnCount - 1)
                    + (int) (localY / (this.titleHeight + this.rowSpacing)) * this.columnCount;
            if (position >= this.firstVisible && position <= this.lastVisible) {
                inRange = true;
            }
        }
        return inRange;
    }

    /**
     * Returns the position of the tile under the point, or -(nearest position) - 1
     * when the point does not lie exactly on a visible tile.
     */
    public final int getTileIndexAt(float x, float y) {
        // Unlike isPointInVisibleRange, y is taken as a content coordinate; visibleY is not added.
        // Row stays -1 for points above the padding, and the clamp below then moves it to the
        // first visible row.
        int row = -1;
        int exact = 1;
        float localX = x - getPaddingLeft();
        float localY = y - getPaddingTop();
        int tileWidth = this.titleWidth;
        int columnStep = this.columnSpacing + tileWidth;
        int column;
        if (localX >= 0.0F) {
            column = (int) (localX / columnStep);
        } else {
            column = -1;
        }
        // A point past the tile width inside its step lies in the gap. Example: tile 100, spacing
        // 10, localX 105 gives column 0, but 105 - 0 > 100, so the result is marked inexact.
        if (column < 0 || column >= this.columnCount || localX - columnStep * column > this.titleWidth) {
            column = MathUtil.clamp(column, 0, this.columnCount - 1);
            exact = 0;
        }
        int rowStep = this.titleHeight + this.rowSpacing;
        if (localY >= 0.0F) {
            row = (int) (localY / rowStep);
        }
        int firstRow = this.firstVisible / this.columnCount;
        int lastRow = this.lastVisible / this.columnCount;
        if (row < firstRow || row > lastRow || localY - rowStep * row > this.titleHeight) {
            row = MathUtil.clamp(row, firstRow, lastRow);
            exact = 0;
        }
        int position = column + row * this.columnCount;
        // The last visible row can be only partly filled, so a row/column pair inside the visible
        // rows can still lie past lastVisible.
        if (position < this.firstVisible || position > this.lastVisible) {
            position = MathUtil.clamp(position, this.firstVisible, this.lastVisible);
            exact = 0;
        }
        // Encoded as with binary search: an inexact hit at nearest position 5 returns -6, and
        // callers recover 5 as -result - 1.
        return exact == 0 ? -position - 1 : position;
    }

    public final View getTileViewAt(int position) {
        // Returns the tile's content view, not the TileView wrapper, and null for positions
        // without a tile.
        int index = position - this.firstVisible;
        return index >= 0 && index < this.visibleTiles.size() ? this.visibleTiles.get(index).getContentView() : null;
    }

    /**
     * Reserves a grid slot for a view dragged in from outside. The visible tiles from that slot
     * onward are pushed one step forward, and the slot is left with a hidden placeholder. A
     * position already held by a dragged view is ignored.
     */
    public final void insertTile(TileView view, int position) {
        if (!this.draggedPositions.contains(position)) {
            if (position <= this.lastVisible) {
                shiftTiles(position, this.lastVisible, 1, 0);
                // When the end of the data is visible, the grid gains a tile, so the visible range
                // grows by one, but never past the viewport's last row.
                if (this.lastVisible == this.adapter.getCount() - 1) {
                    this.lastVisible = Math.min(this.lastVisible + 1, this.lastVisibleLimit);
                }
            }
            if (isInVisibleRange(position)) {
                // After a +1 shift, the slot at position still holds the reference that was copied
                // one step forward; it is overwritten with an invisible pooled view so the same
                // tile is not held twice.
                TileView placeholder = this.tilePool.obtain();
                placeholder.setVisible(false);
                this.visibleTiles.set(position - this.firstVisible, placeholder);
            }
            this.draggedPositions.add(position);
            this.draggedTiles.add(view);
            view.setPosition(position);
        }
    }

    /**
     * Moves the tile at from to to, and every position between them moves one step toward from.
     * Both the dragged bookkeeping and the visible tiles are updated, and the change is animated.
     */
    public final void moveTile(int from, int to) {
        int lastPosition = this.adapter.getCount() - 1;
        if (from != to && MathUtil.isInRange(from, lastPosition) && MathUtil.isInRange(to, lastPosition)) {
            IntArray positions = this.draggedPositions;
            ArrayList<TileView> tiles = this.draggedTiles;
            // Reassigns the dragged positions the same way. Example for from 2, to 5: the view at
            // 2 goes to 5, and those at 3, 4 and 5 become 2, 3 and 4; positions outside 2..5 stay.
            for (int i = positions.size() - 1; i >= 0; i--) {
                int position = positions.get(i);
                int newPosition;
                if (position == from) {
                    newPosition = to;
                } else if (from < to) {
                    if (position >= from && position <= to) {
                        newPosition = position - 1;
                    } else {
                        newPosition = position;
                    }
                } else if (position >= to && position <= from) {
                    newPosition = position + 1;
                } else {
                    newPosition = position;
                }
                if (position != newPosition) {
                    positions.set(i, newPosition);
                    tiles.get(i).setPosition(newPosition);
                }
            }
            // Nothing on screen changes unless the span between from and to overlaps the visible
            // range.
            if ((from <= this.lastVisible || to <= this.lastVisible) && (from >= this.firstVisible || to >= this.firstVisible)) {
                boolean fromVisible = isInVisibleRange(from);
                boolean toVisible = isInVisibleRange(to);
                TileView tile = null;
                if (fromVisible) {
                    tile = this.visibleTiles.get(from - this.firstVisible);
                    if (!toVisible) {
                        // The moving tile leaves the screen, so it is queued in offscreenTiles;
                        // shiftTiles then animates it toward the off-screen origin of to.
                        this.offscreenTiles.put(to, tile);
                    }
                } else if (toVisible) {
                    // The tile enters from off screen, so a new one is bound to the content at
                    // from and placed at from's origin, giving the move animation its starting
                    // point. It stays hidden if to is held by a dragged view.
                    tile = obtainTile(from, !this.draggedPositions.contains(to), true);
                }
                // The tiles between the two ends close the gap left at from; the slot at to is
                // then overwritten with the moving tile and animated in.
                if (from < to) {
                    shiftTiles(from + 1, to, -1, 0);
                } else {
                    shiftTiles(to, from - 1, 1, 0);
                }
                if (toVisible) {
                    int index = to - this.firstVisible;
                    this.visibleTiles.set(index, tile);
                    layoutTiles(to, index, 1, true);
                }
            }
        }
    }

    /**
     * Removes position from the grid. Dragged entries after it move down by one, and the visible
     * tiles after it slide back to fill the gap.
     */
    public final void removeTile(int position) {
        IntArray positions = this.draggedPositions;
        ArrayList<TileView> tiles = this.draggedTiles;
        for (int i = positions.size() - 1; i >= 0; i--) {
            int current = positions.get(i);
            if (current == position) {
                positions.removeAt(i);
                tiles.remove(i);
            } else if (current > position) {
                int newPosition = current - 1;
                positions.set(i, newPosition);
                tiles.get(i).setPosition(newPosition);
            }
        }
        if (position <= this.lastVisible) {
            int timeOffset = 0;
            // A visible tile gets the remove animation, and the following tiles start sliding 200
            // units later (the delay handed to shiftTiles).
            if (position >= this.firstVisible) {
                TileView tileView = this.visibleTiles.get(position - this.firstVisible);
                this.removeAnimator.start(tileView);
                timeOffset = 200;
            }
            int lastPosition = this.adapter.getCount() - 1;
            // The shift reaches one past lastVisible, so the tile just past the viewport is pulled
            // in to fill the last slot. It starts at firstVisible when the removed position lies
            // above the viewport.
            shiftTiles(Math.max(position + 1, this.firstVisible), Math.min(this.lastVisible + 1, lastPosition), -1, timeOffset);
            // With the end of the data on screen, the grid has one tile fewer, so the now-surplus
            // last slot is dropped.
            if (this.lastVisible == lastPosition) {
                this.visibleTiles.remove(this.visibleTiles.size() - 1);
                this.lastVisible--;
            }
        }
    }

    /**
     * Moves the tiles at positions start..end by delta positions; tiles leaving the
     * visible range are animated to their off-screen origin.
     */
    private void shiftTiles(int start, int end, int delta, int delay) {
        // Targets are clamped to the range that can be on screen, widened by delta on the side
        // tiles come from. Example: visible 0..11, limit 11, removing 3 calls shiftTiles(4, 12,
        // -1). Tiles at indexes 4..11 move to 3..10, and a new tile bound to position 12 fills
        // slot 11, starting from position 12's origin.
        if (start <= end && delta != 0) {
            ArrayList<TileView> tiles = this.visibleTiles;
            int first = this.firstVisible;
            int limit = this.lastVisibleLimit;
            IntArray positions = this.draggedPositions;
            int clampedStart;
            int clampedEnd;
            if (delta < 0) {
                clampedStart = MathUtil.clamp(start, first, limit - delta);
                clampedEnd = MathUtil.clamp(end, first, limit - delta);
            } else {
                clampedStart = MathUtil.clamp(start, first - delta, limit);
                clampedEnd = MathUtil.clamp(end, first - delta, limit);
            }
            int targetStart = clampedStart + delta;
            int targetEnd = clampedEnd + delta;
            int size = tiles.size();
            SparseArray<TileView> offscreen = this.offscreenTiles;
            if (delta < 0) {
                int index = clampedStart - first;
                int position = targetStart;
                // Tiles moved above firstVisible leave the screen; they are kept in offscreen,
                // keyed by their new position, for the exit animation below.
                while (position < first) {
                    offscreen.put(position, tiles.get(index));
                    position++;
                    index++;
                }
                for (; position <= targetEnd && index < size; position++, index++) {
                    TileView view = tiles.get(index);
                    tiles.set(index + delta, view);
                    view.setPosition(position);
                }
                int target = index + delta;
                // Target positions whose source lay past the end of the list get new tiles bound
                // to the source position (position - delta) and laid out at its origin, so they
                // animate in from there.
                for (; position <= targetEnd; position++) {
                    TileView view = obtainTile(position - delta, !positions.contains(position), true);
                    view.setPosition(position);
                    if (target < tiles.size()) {
                        tiles.set(target, view);
                    } else {
                        tiles.add(view);
                    }
                    target++;
                }
            } else {
                int index = clampedEnd - first;
                int position = targetEnd;
                // Tiles pushed past lastVisibleLimit leave the screen and are queued for the exit
                // animation.
                while (position > limit) {
                    offscreen.put(position, tiles.get(index));
                    position--;
                    index--;
                }
                // The list is padded with nulls so that tiles.set(index + delta) has a slot; the
                // moves and new tiles below fill those slots.
                for (int target = index + delta; target >= size; target--) {
                    tiles.add(null);
                }
                // Walks backward so that each tile is read before a copy overwrites its slot.
                for (; position >= targetStart && index >= 0; position--, index--) {
                    TileView view = tiles.get(index);
                    tiles.set(index + delta, view);
                    view.setPosition(position);
                }
                int target = index + delta;
                // Sources above firstVisible have no tile, so new ones bound to the source
                // position are created and moved in from its origin.
                for (; position >= targetStart; position--) {
                    TileView view = obtainTile(position - delta, !positions.contains(position), true);
                    view.setPosition(position);
                    if (target < tiles.size()) {
                        tiles.set(target, view);
                    } else {
                        tiles.add(view);
                    }
                    target--;
                }
            }
            int lastPosition = tiles.size() + first - 1;
            int layoutStart = MathUtil.clamp(targetStart, first, lastPosition);
            // Only the targets that have a slot are laid out, with animation and the caller's
            // delay.
            layoutTilesWithDelay(layoutStart, layoutStart - first, MathUtil.clamp(targetEnd, first, lastPosition) - layoutStart + 1, true, delay);
            SparseArray<TileView> pending = this.offscreenTiles;
            ViewAnimator animator = this.moveAnimator;
            ViewAnimator leavingAnimator = this.offscreenAnimator;
            int pendingCount = pending.size();
            for (int i = 0; i < pendingCount; i++) {
                Point tileOrigin = getTileOrigin(pending.keyAt(i));
                // A leaving tile may still have a move running, so it is cancelled first and then
                // animated with offscreenAnimator.
                animator.cancel(pending.valueAt(i));
                layoutTile(pending.valueAt(i), tileOrigin.x, tileOrigin.y, true, delay, leavingAnimator);
            }
            pending.clear();
        }
    }

    public final boolean isOccupied(int position) {
        return this.draggedPositions.contains(position);
    }

    public final int getPositionOf(TileView view) {
        int indexOf = this.draggedTiles.indexOf(view);
        return indexOf >= 0 ? this.draggedPositions.get(indexOf) : -1;
    }

    /**
     * Lifts the visible tile at position out for dragging, leaving a hidden placeholder in its
     * slot and recording the view as dragged at position. Returns null when position is not
     * visible.
     */
    public final TileView extractTile(int position) {
        TileView view;
        if (position >= this.firstVisible && position <= this.lastVisible) {
            int index = position - this.firstVisible;
            view = this.visibleTiles.get(index);
            this.moveAnimator.stop(view, 2);
            // Pins the view's current measured size with EXACTLY specs so it keeps its size while
            // dragged.
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), 1073741824),
                    View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), 1073741824));
            FluxAnimator.reset((View) view);
            // The placeholder is hidden and not laid out; dropTile or a later layout gives it
            // bounds.
            TileView placeholder = obtainTile(position, false, false);
            this.visibleTiles.set(index, placeholder);
            this.draggedPositions.add(position);
            this.draggedTiles.add(view);
        } else {
            view = null;
        }
        return view;
    }

    public final boolean isInVisibleRange(int position) {
        return position >= this.firstVisible && position <= this.lastVisible;
    }

    /**
     * x and y are in viewport coordinates. The view lands in its reserved slot and animates from
     * the drop point, or goes back to the pool when that slot is off screen. Its dragged entry is
     * removed in both cases.
     */
    public final void dropTile(TileView view, float x, float y) {
        float contentY = this.visibleY + y;
        int indexOf = this.draggedTiles.indexOf(view);
        if (indexOf >= 0) {
            int position = this.draggedPositions.get(indexOf);
            // The view is added before it is measured and laid out. The caller must have detached
            // it from any other parent, or addView will throw.
            addView(view, ViewUtil.DEFAULT_LAYOUT_PARAMS);
            if (position >= this.firstVisible && position <= this.lastVisible) {
                int index = position - this.firstVisible;
                this.tilePool.recycle(this.visibleTiles.get(index));
                this.visibleTiles.set(index, view);
                measureTiles(this.visibleTiles, index, 1);
                layoutTiles(position, index, 1, false);
                FluxAnimator animation = FluxAnimator.wrap(view);
                // After layout puts the view at its slot, these translations place it back under
                // the drop point. moveAnimator runs only when the two differ.
                animation.setTranslationX(x - view.getLeft());
                animation.setTranslationY(contentY - view.getTop());
                if (animation.getTranslationX() != 0.0F || animation.getTranslationY() != 0.0F) {
                    this.moveAnimator.start(view);
                }
            } else {
                this.tilePool.recycle(view);
            }
            this.draggedPositions.removeAt(indexOf);
            this.draggedTiles.remove(indexOf);
        }
    }

    /**
     * Rebinds every visible tile to the adapter, and also each dragged view whose position is
     * visible. Hidden placeholders are skipped by bindTile, so each dragged slot's content is
     * bound only on the dragged view. Nothing happens before the first layout.
     */
    public final void refreshViews() {
        if (this.laidOut) {
            updateVisibleRange();
            int size = this.visibleTiles.size();
            ArrayList<TileView> tiles = this.visibleTiles;
            ArrayList<TileView> dragged = this.draggedTiles;
            IntArray positions = this.draggedPositions;
            int min = Math.min(size + 0, tiles.size());
            int position = this.firstVisible + 0;
            int i = 0;
            while (i < min) {
                bindTile(tiles.get(i), position);
                int draggedIndex = positions.indexOf(position);
                if (draggedIndex >= 0) {
                    bindTile(dragged.get(draggedIndex), position);
                }
                i++;
                position++;
            }
        }
    }

    /**
     * Top-left corner of a slot in content coordinates. Example with 4 columns: position 6 is
     * column 2, row 1, so x = paddingLeft + 2 * (titleWidth + columnSpacing) and y = paddingTop +
     * (titleHeight + rowSpacing).
     */
    public final Point getTileOrigin(int position) {
        return new Point(getPaddingLeft() + position % this.columnCount * (this.titleWidth + this.columnSpacing),
                getPaddingTop() + position / this.columnCount * (this.titleHeight + this.rowSpacing));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TilesAdapter tilesAdapter = this.adapter;
        int contentWidth = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (tilesAdapter != null && contentWidth > 0) {
            // Example: 10 items in 4 columns give ceil(2.5) = 3 rows; with titleHeight 80 and
            // rowSpacing 20, contentHeight is 2 * 100 + 80 = 280 plus vertical padding.
            // columnCount must be non-zero here.
            this.rowCount = (int) FloatMath.ceil((float) tilesAdapter.getCount() / this.columnCount);
            this.contentHeight = (this.rowCount - 1) * (this.rowSpacing + this.titleHeight) + this.titleHeight
                    + getPaddingTop() + getPaddingBottom();
            // Height is measured as exactly the larger of the viewport and the content, so a short
            // grid still fills the viewport.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Math.max(this.visibleHeight, this.contentHeight), 1073741824));
            updateVisibleRange();
            measureTiles(this.visibleTiles, 0, this.visibleTiles.size());
            measureTiles(this.draggedTiles, 0, this.draggedTiles.size());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Visible tiles are placed at their slots without animation. Dragged views keep their
        // current left/top and only take on the tile size.
        layoutTiles(this.firstVisible, 0, this.visibleTiles.size(), false);
        int tileWidth = this.titleWidth;
        int tileHeight = this.titleHeight;
        ArrayList<TileView> dragged = this.draggedTiles;
        for (int i = dragged.size() - 1; i >= 0; i--) {
            TileView view = dragged.get(i);
            int left = view.getLeft();
            int top = view.getTop();
            view.layout(left, top, left + tileWidth, top + tileHeight);
        }
        // The enter transition runs only on the first layout, and it also enables refreshViews.
        if (!this.laidOut) {
            this.laidOut = true;
            if (this.enterTransition != null) {
                this.enterTransition.setTargets(this.visibleTiles.toArray()).start();
            }
        }
    }

    private void updateVisibleRange() {
        int rowStep = this.titleHeight + this.rowSpacing;
        if (rowStep > 0) {
            // Example: visibleY 150, visibleHeight 400, no top padding, 100-pixel row step and 4
            // columns. The limit is ceil(5.5) * 4 - 1 = 23, first is (150 / 100) * 4 = 4, and last
            // is the smaller of 23 and the adapter count minus 1. Needs a non-null adapter once
            // rowStep is positive.
            this.lastVisibleLimit = (int) FloatMath.ceil((float) (this.visibleY + this.visibleHeight - getPaddingTop()) / rowStep)
                    * this.columnCount - 1;
            int newFirst = Math.max(0, (this.visibleY - getPaddingTop()) / rowStep * this.columnCount);
            int newLast = Math.min(this.adapter.getCount() - 1, this.lastVisibleLimit);
            int count = newLast - newFirst + 1;
            if (newFirst != this.firstVisible || newLast != this.lastVisible) {
                if (this.visibleTiles.size() > 0) {
                    int first = this.firstVisible;
                    int last = this.lastVisible;
                    int size = this.visibleTiles.size();
                    // Order matters: the tail is trimmed first while head indexes are still valid,
                    // the head is trimmed next, then tiles are inserted at index 0 and appended at
                    // the current end.
                    if (newLast < last) {
                        recycleTiles(Math.max(newLast - first + 1, 0), Math.min(last - newLast, size));
                    }
                    if (newFirst > first) {
                        recycleTiles(0, Math.min(newFirst - first, size));
                    }
                    if (newFirst < first) {
                        addTiles(newFirst, 0, Math.min(first - newFirst, count));
                    }
                    if (newLast > last) {
                        int currentSize = this.visibleTiles.size();
                        addTiles(Math.max(last + 1, newFirst), currentSize, Math.min(newLast - last, count));
                    }
                } else {
                    addTiles(newFirst, 0, count);
                }
                this.firstVisible = newFirst;
                this.lastVisible = newLast;
            }
        }
    }

    private void recycleTiles(int start, int count) {
        ArrayList<TileView> tiles = this.visibleTiles;
        ObjectPool<TileView> pool = this.tilePool;
        // Removes from the highest index down so the indexes still to be removed stay valid.
        for (int i = start + count - 1; i >= start; i--) {
            pool.recycle(tiles.remove(i));
        }
    }

    /**
     * Inserts count tiles at list index for consecutive positions starting at position. Dragged
     * positions get hidden, unbound placeholders. The new tiles are measured and placed without
     * animation.
     */
    private void addTiles(int position, int index, int count) {
        ArrayList<TileView> tiles = this.visibleTiles;
        int end = index + count;
        int current = position;
        int i = index;
        while (i < end) {
            boolean visible;
            if (!this.draggedPositions.contains(current)) {
                visible = true;
            } else {
                visible = false;
            }
            TileView view = obtainTile(current, visible, false);
            tiles.add(i, view);
            if (visible) {
                bindTile(view, current);
            }
            i++;
            current++;
        }
        measureTiles(tiles, index, count);
        layoutTiles(position, index, count, false);
    }

    /**
     * With layout set, the tile is bound, measured and placed at position's origin; a later
     * animated layoutTile then moves it from there. Without it, the view keeps whatever bounds it
     * had.
     */
    private TileView obtainTile(int position, boolean visible, boolean layout) {
        TileView view = this.tilePool.obtain();
        view.setVisible(visible);
        view.setPosition(position);
        if (layout) {
            bindTile(view, position);
            view.measure(View.MeasureSpec.makeMeasureSpec(this.titleWidth, 1073741824),
                    View.MeasureSpec.makeMeasureSpec(this.titleHeight, 1073741824));
            Point point = getTileOrigin(position);
            view.layout(point.x, point.y, point.x + this.titleWidth, point.y + this.titleHeight);
        }
        return view;
    }

    /**
     * Linear search of the visible tiles only; returns -1 if view is not the content of any of
     * them.
     */
    public final int getPositionOfContent(View view) {
        int size = this.visibleTiles.size();
        int position;
        for (int i = 0; i < size; i++) {
            TileView tileView = this.visibleTiles.get(i);
            if (tileView.getContentView() == view) {
                position = tileView.getPosition();
                return position;
            }
        }
        position = -1;
        return position;
    }

    /**
     * Hidden tiles are never bound. The adapter may return the current content view to reuse it,
     * and the children are only replaced when it returns a different view. A negative position
     * clears the tile.
     */
    private void bindTile(TileView tileView, int position) {
        if (tileView.isVisible()) {
            if (position >= 0) {
                View contentView = tileView.getContentView();
                View newView = this.adapter.getView(position, contentView, this.editMode);
                if (newView != contentView) {
                    tileView.removeAllViews();
                    if (newView != null) {
                        tileView.addView(newView, ViewUtil.DEFAULT_LAYOUT_PARAMS);
                    }
                }
            } else {
                tileView.removeAllViews();
            }
        }
    }

    private void measureTiles(ArrayList<TileView> arrayList, int start, int count) {
        // EXACTLY specs force every tile to the tile size, whatever its content asks for.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.titleWidth, 1073741824);
        int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(this.titleHeight, 1073741824);
        int end = start + count;
        for (; start < end; start++) {
            arrayList.get(start).measure(makeMeasureSpec, makeMeasureSpec2);
        }
    }

    private void layoutTiles(int position, int index, int count, boolean animate) {
        layoutTilesWithDelay(position, index, count, animate, 0);
    }

    /**
     * Walks slots from position's cell, wrapping to the start of the next row when the column
     * reaches columnCount. Example with 4 columns from position 3: the first tile goes to column
     * 3, and the next to column 0 one row down.
     */
    private void layoutTilesWithDelay(int position, int index, int count, boolean animate, int delay) {
        if (count != 0) {
            int tileWidth = this.titleWidth;
            int tileHeight = this.titleHeight;
            int columns = this.columnCount;
            int columnGap = this.columnSpacing;
            int rowGap = this.rowSpacing;
            ArrayList<TileView> arrayList = this.visibleTiles;
            ViewAnimator animator = this.moveAnimator;
            int column = position % columns;
            int line = position / columns;
            int left = (tileWidth + columnGap) * column + getPaddingLeft();
            int top = getPaddingTop() + line * (tileHeight + rowGap);
            int end = index + count;
            for (; index < end; index++) {
                layoutTile(arrayList.get(index), left, top, animate, delay, animator);
                left = columnGap + tileWidth + left;
                column++;
                if (column == columns) {
                    left = getPaddingLeft();
                    top += rowGap + tileHeight;
                    column = 0;
                }
            }
        }
    }

    private void layoutTile(TileView view, int left, int top, boolean animate, int delay, ViewAnimator animator) {
        FluxAnimator animation = FluxAnimator.wrap(view);
        // The offset is the old place minus the new one, so right after the layout below the view
        // still draws where it was, and the animator moves it from there after the delay. Hidden
        // tiles and non-animated calls just jump to the new slot.
        if (animate && view.isVisible()) {
            animator.cancel(view);
            animation.setOffsetX(view.getLeft() - left);
            animation.setOffsetY(view.getTop() - top);
            animator.startDelayed(view, delay);
        }
        view.layout(left, top, this.titleWidth + left, this.titleHeight + top);
    }
}
