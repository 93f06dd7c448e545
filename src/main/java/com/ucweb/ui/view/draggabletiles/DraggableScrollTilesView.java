/*
 * Scrolls a TilesContainer grid vertically and lets tiles be dragged, moved, inserted and removed
 * through it. Tile positions are kept in container coordinates, and methods add or subtract the
 * container's visible Y, which onScrollChanged keeps equal to the scroll offset. onMeasure sizes
 * the tiles from the width before the container is measured, while onLayout and onScrollChanged
 * refresh the scroll flags used by ensureTileVisible and dispatchDraw. Touches go to the
 * DragDetector, or to the EditController in edit mode, and a gesture either one claims reaches the
 * ScrollView as a cancel.
 */
package com.ucweb.ui.view.draggabletiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.ucweb.ui.flux.animation.Animatable;
import com.ucweb.ui.flux.animation.FluxAnimation;
import com.ucweb.ui.flux.animation.easing.Easing;
import com.ucweb.util.RangeUtil;
import com.ucweb.util.ViewUtil;

public class DraggableScrollTilesView extends ScrollView {
    final TilesContainer container;
    private final DragDetector dragDetector;
    private final AdapterObserver tilesListener = new ContainerObserver(this);
    TileOperationListener tileOperationListener;
    private TileAdapter adapter;
    private boolean editMode = false;
    /**
     * Set on ACTION_DOWN to whether the touch lies in the container's visible range, and set true
     * by any vertical scroll or claimed gesture; while it is false, ACTION_UP is dropped.
     */
    private boolean dragging = false;
    private EditController editController;
    private Drawable topEdgeDrawable;
    private Drawable bottomEdgeDrawable;
    private FluxAnimation scrollAnimation;
    private boolean scrollableUp;
    private boolean scrollableDown;

    public DraggableScrollTilesView(Context context) {
        super(context);
        // Overscroll glow, fading edge and scroll bar are off; the optional edge drawables drawn
        // in dispatchDraw show that more content lies beyond.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setVerticalFadingEdgeEnabled(false);
        setVerticalScrollBarEnabled(false);
        container = new TilesContainer(context);
        addView(container, ViewUtil.DEFAULT_LAYOUT_PARAMS);
        dragDetector = new DragDetector(this, context);
    }

    public void setAdapter(TileAdapter newAdapter) {
        if (this.adapter != newAdapter) {
            if (this.adapter != null) {
                this.adapter.setObserver(null);
            }
            this.adapter = newAdapter;
            container.setAdapter(this.adapter);
            if (newAdapter != null) {
                newAdapter.setObserver(tilesListener);
            }
        }
    }

    public final int getPositionOfView(View view) {
        return (view == null || container == null) ? -1 : container.getPositionOfView(view);
    }

    public void setColumnCount(int count) {
        container.setColumnCount(count);
    }

    public void setColumnSpacing(int spacing, float multiplier) {
        container.setColumnSpacing(spacing, multiplier);
    }

    public void setRowSpacing(int spacing, float multiplier) {
        container.setRowSpacing(spacing, multiplier);
    }

    public final int getColumnCount() {
        return container.getColumnCount();
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        if (container != null) {
            container.setPadding(left, top, right, bottom);
        }
    }

    public void setTileOperationListener(TileOperationListener listener) {
        tileOperationListener = listener;
    }

    public final int getTileIndexAt(float x, float y) {
        float visibleY = container.getVisibleY();
        // Converts view y to container y: a touch at y 100 while 300 px are scrolled off is tested
        // at y 400.
        float containerY = y + visibleY;
        return container.getTileIndexAt(x, containerY);
    }

    public final PointF getTileCenterOffset(int n, float x, float y) {
        float visibleY = container.getVisibleY();
        float containerY = y + visibleY;
        Point pos = container.getTileOrigin(n);
        PointF offset = new PointF();
        // The offset is taken from the tile's centre. Example: origin (20, 400), tile 100 by 120,
        // visible Y 300, point (50, 150): container y 450, centre (70, 460), offset (-20, -10).
        // Only y is shifted, since the view scrolls only vertically.
        offset.x = x - (pos.x + container.getTitleWidth() / 2);
        offset.y = containerY - (pos.y + container.getTitleHeight() / 2);
        return offset;
    }

    public final Point getTileLocation(int index) {
        Point pos = container.getTileOrigin(index);
        pos.y -= container.getVisibleY();
        return pos;
    }

    public final int getTileWidth() {
        return container.getTitleWidth();
    }

    public final int getTileHeight() {
        return container.getTitleHeight();
    }

    public final View getTileView(int index) {
        return container.getTileViewAt(index);
    }

    public final boolean isTileVisible(int index) {
        return container.isInVisibleRange(index);
    }

    public final TileView getTile(int index) {
        return container.extractTile(index);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        boolean can = false;
        int computed = computeVerticalScrollOffset();
        int extent = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (extent != 0) {
            if (direction < 0) {
                if (computed > 0) {
                    can = true;
                }
            } else if (computed < --extent) {
                can = true;
            }
        }
        return can;
    }

    public final boolean isScrollableUp() {
        return scrollableUp;
    }

    public final boolean isScrollableDown() {
        return scrollableDown;
    }

    public final void dragTileTo(TileView tile, float x, float y) {
        container.dropTile(tile, x, y);
    }

    /**
     * Works out the scroll position that brings the tile fully into view (edge shadows included)
     * and returns the tile's origin relative to that position; optionally scrolls there.
     */
    public final Point ensureTileVisible(int index, boolean animate, int duration) {
        Point pos = container.getTileOrigin(index);
        int spaceAbove = 0;
        int spaceBelow = 0;
        // An edge drawable takes up space only while it is shown, that is, while scrolling that
        // way is possible.
        if (scrollableUp && topEdgeDrawable != null) {
            spaceAbove = topEdgeDrawable.getIntrinsicHeight();
        }

        if (scrollableDown && bottomEdgeDrawable != null) {
            spaceBelow = bottomEdgeDrawable.getIntrinsicHeight();
        }

        int scrollTop = Math.max(pos.y - spaceAbove, 0);
        int scrollBottom = Math.min(pos.y + container.getTitleHeight() + spaceBelow, container.getContentHeight());
        int viewTop = getScrollY();
        int viewBottom = viewTop + getHeight();
        int scrollY = getScrollY();
        // Scrolls only as far as needed. Example: tile at y 900 and 120 high, a 600 px viewport at
        // scroll 200, no edges: the tile's bottom, 1020, is past 800, so the target becomes 420.
        if (scrollTop < viewTop) {
            scrollY += scrollTop - viewTop;
        } else if (scrollBottom > viewBottom) {
            scrollY += scrollBottom - viewBottom;
        }
        // This works out to pos.y minus the target scroll, 480 in the example, which is where the
        // tile will sit once scrolled.
        pos.y = pos.y - viewTop + (viewTop - scrollY);
        // Without animation nothing scrolls; the caller only gets the worked-out position.
        if (animate && scrollY != getScrollY()) {
            smoothScrollTo(scrollY, duration);
        }
        return pos;
    }

    private void smoothScrollTo(int targetY, int duration) {
        // The target is clamped to the container's scroll range, so callers may pass values
        // outside it.
        int clampedY = RangeUtil.clamp(targetY, 0, container.getScrollRange());
        if (getScrollY() != clampedY) {
            if (scrollAnimation == null) {
                scrollAnimation = FluxAnimation.create(0x6b, this).setInterpolator(Easing.getDefault()).setDelay(0);
            }
            // Cancelling first lets a new target replace a scroll that is still running.
            scrollAnimation.cancel();
            scrollAnimation.setDuration(duration).setEndValue(clampedY).start();
        }
    }

    /** Scrolls by the given number of tile rows, aligning to row boundaries. */
    public final void scrollByPage(int delta) {
        if (delta != 0) {
            int paddingTop = container.getPaddingTop();
            int rowSpan = container.getTitleHeight() + container.getRowSpacing();
            int scrollY = getScrollY() + getHeight() - paddingTop;
            int targetY;
            if (delta > 0) {
                // Forward: takes the row boundary at or before the bottom edge, adds delta rows,
                // and brings that boundary to the bottom. Example: padding 10, tile 100, spacing
                // 20, viewport 600, scroll 0, delta 1: 590 / 120 + 1 = 5.9, so row 5 and a target
                // of 10.
                targetY = (int) ((float) scrollY / rowSpan + delta);
                targetY = paddingTop + rowSpan * targetY - getHeight();
            } else {
                int offset = getScrollY() - paddingTop;
                float quotient = (float) offset / rowSpan + delta;
                // Backward: rounding up puts a row boundary at the top. With the same sizes,
                // scroll 250 and delta -1: 240 / 120 - 1 = 1, so the target is 10 + 120 = 130.
                targetY = (int) FloatMath.ceil(quotient);
                targetY = paddingTop + rowSpan * targetY;
            }
            smoothScrollTo(targetY, 450);
        }
    }

    public final void stopScrollAnimation() {
        if (scrollAnimation != null) {
            scrollAnimation.cancel();
        }
    }

    public final int getTilePosition(TileView view) {
        return container.getPositionOf(view);
    }

    public final boolean isTileMovable(int index) {
        return container.isOccupied(index);
    }

    public final void removeTileAt(int n) {
        container.removeTile(n);
    }

    public final void moveTile(int from, int to) {
        container.moveTile(from, to);
    }

    public final void insertTile(TileView tile, int n) {
        container.insertTile(tile, n);
    }

    public void setIsEditMode(boolean flag) {
        if (editMode != flag) {
            editMode = flag;
            container.setEditMode(editMode);
            if (editMode) {
                if (editController == null) {
                    // Created on the first entry into edit mode and kept, so it is non-null
                    // whenever editMode is true.
                    editController = new EditController(this, getContext());
                }
                // Cancel any touch sequence the scroll view is currently tracking
                MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                // Sent straight to super, so neither the DragDetector nor the EditController sees
                // this cancel.
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            } else if (editController != null) {
                editController.cancel();
            }
            container.refreshViews();
        }
    }

    public final boolean isEditMode() {
        return editMode;
    }

    public void setEnterAnimation(Animatable animatableitem) {
        container.setEnterTransition(animatableitem);
    }

    public void setScrollEdgeDrawable(Drawable drawable, Drawable drawable2) {
        // mutate() gives each drawable its own state, so changes here do not reach other drawables
        // from the same resource; either argument may be null.
        topEdgeDrawable = drawable != null ? drawable.mutate() : null;
        bottomEdgeDrawable = drawable2 != null ? drawable2.mutate() : null;
        updateEdgeBounds();
    }

    /** Derives tile size and column/row spacing from the available width. */
    public final void layoutColumns(int width) {
        int width2 = width - getPaddingLeft() - getPaddingRight() - container.getPaddingLeft() - container.getPaddingRight();
        if (width2 > 0 && container != null) {
            int count = container.getColumnCount();
            float ratio = container.getColumnRatio();
            int widthEach = 0;
            switch (container.getColumnUnits()) {
                default:
                    break;
                case 1:
                    // Unit 1: the ratio is the spacing in pixels. Example: 330 px usable, 3
                    // columns, ratio 15: spacing 15, 300 px left, tiles 100 wide.
                    int columnSpace = Math.round(ratio);
                    container.setColumnSpacing(columnSpace);
                    int availableWidth = width2 - columnSpace * (count - 1);
                    widthEach = availableWidth / count;
                    container.setTitleWidth(widthEach);
                    break;
                case 2:
                    // Unit 2: the spacing is the ratio times the tile width. Example: 330 px, 3
                    // columns, ratio 0.1: 330 / 3.2 = 103.1, so tiles are 103 wide with spacing
                    // 10.
                    float share = (float) width2 / (count + ratio * (count - 1));
                    widthEach = (int) share;
                    container.setTitleWidth(widthEach);
                    int spacing = Math.round(share * ratio);
                    container.setColumnSpacing(spacing);
            }

            // With any other unit, widthEach stays 0 and the tile width is not changed; the
            // adapter, non-null here because onMeasure checks it, gives the tile height for the
            // width.
            int heightEach = adapter.getTileHeight(widthEach);
            container.setTitleHeight(heightEach);
            float rowRatio = container.getRowRatio();
            int rowSpacing = 0;
            switch (container.getRowUnits()) {
                default:
                    break;
                // Row units: 1 is pixels, 2 a fraction of the tile width, 3 a fraction of the tile
                // height; any other value gives no row spacing.
                case 1:
                    rowSpacing = Math.round(rowRatio);
                    break;
                case 2:
                    rowSpacing = Math.round(widthEach * rowRatio);
                    break;
                case 3:
                    rowSpacing = Math.round(container.getTitleHeight() * rowRatio);
                    break;
            }
            container.setRowSpacing(rowSpacing);
        }
    }

    private void updateEdgeBounds() {
        if (topEdgeDrawable != null) {
            // Both drawables are placed at the origin with the view's width; dispatchDraw moves
            // the bottom one into place, so only the width needs updating on layout.
            topEdgeDrawable.setBounds(0, 0, getWidth(), topEdgeDrawable.getIntrinsicHeight());
        }
        if (bottomEdgeDrawable != null) {
            bottomEdgeDrawable.setBounds(0, 0, getWidth(), bottomEdgeDrawable.getIntrinsicHeight());
        }
    }

    private void updateScrollState() {
        scrollableUp = canScrollVertically(-1);
        scrollableDown = canScrollVertically(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollableUp || scrollableDown) {
            canvas.save();
            // The canvas is in content coordinates; shifting it by the scroll offset keeps the
            // edges fixed to the viewport.
            canvas.translate(0.0F, (float) getScrollY());
            if (scrollableUp && topEdgeDrawable != null) {
                topEdgeDrawable.draw(canvas);
            }

            if (scrollableDown && bottomEdgeDrawable != null) {
                canvas.translate(0.0F, (float) (getHeight() - bottomEdgeDrawable.getIntrinsicHeight()));
                bottomEdgeDrawable.draw(canvas);
            }

            canvas.restore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateEdgeBounds();
        updateScrollState();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The tile size must be known before super measures the container. A zero size in either
        // direction skips this step, and the tile layout is skipped while no adapter is set.
        if (width > 0 && height > 0) {
            container.setVisibleHeight(height);
            if (adapter != null) {
                layoutColumns(width);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Changes that are only horizontal are ignored; the container's visible Y follows the
        // scroll so coordinate conversions stay correct.
        if (t != oldt) {
            updateScrollState();
            container.setVisibleY(t);
            // A scroll during the gesture lets the next ACTION_UP through.
            dragging = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        boolean handle;
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                dragging |= container.isPointInVisibleRange(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // A release with no scroll, no claimed gesture and a start outside the visible
                // range is dropped here, returning false without reaching either handler or the
                // ScrollView.
                if (!dragging) {
                    result = dragging;
                    return result;
                }
                break;
            default:
                break;
        }
        // editController is non-null here, because entering edit mode creates it.
        handle = editMode ? editController.handleTouch(ev) : dragDetector.handleTouch(ev);
        if (handle) {
            // The gesture was taken over; let the scroll view see it as cancelled
            dragging = true;
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }

        super.dispatchTouchEvent(ev);
        // Every event that gets this far is reported as handled, so the view keeps receiving the
        // gesture.
        result = true;
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handle = false;
        try {
            // Any exception from ScrollView's handling is caught, and the event is then reported
            // as unhandled.
            handle = super.onTouchEvent(event);
        } catch (Exception e) {
        }
        return handle;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        super.requestDisallowInterceptTouchEvent(disallow);
        // When a child stops this view from intercepting during edit mode, both handlers drop
        // their current gesture.
        if (disallow && editMode) {
            editController.cancel();
            dragDetector.cancel();
        }
    }
}
