/*
 * Holds a tile lifted out of the grid above the grid during edit mode, moves it with the primary
 * pointer and reorders the grid as it passes other slots. beginDrag detaches a tile from tileGrid,
 * adds it here and runs the lift transitions. dispatchTouchEvent moves the tile by pointer deltas,
 * chooses between auto-scrolling and swapping, and forwards a second finger to the grid as a
 * separate gesture. endDrag animates the tile to its slot's anchor, after which DragEndListener
 * returns it to the grid. setGridAndOffset must precede beginDrag, and the IDLE, SWAP and
 * AUTO_SCROLL states change only through setState.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation2.TransitionGroup;
import com.ucweb.ui.flux.animation2.Interpolators;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.ui.view.DraggableTilesView$TileView;
import com.ucweb.ui.view.MaskView;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewLayoutUtils;

/**
 * Overlay that holds a tile lifted out of the grid while it is dragged. The tile's position lives
 * in its animator: its translationX is used as x and its translationY as y, both in this group's
 * coordinates.
 */
final class TileDragGroup extends ViewGroup {
    /**
     * Its dragHandler, when set, is told the source and destination index of each swap.
     */
    final DraggableTilesWidget ownerWidget;
    /* package */ NovelDraggableTilesView tileGrid;
    /**
     * The grid's position relative to the mask: it is added to grid coordinates to place the tile
     * in this group, and subtracted again when the tile's center is tested against the grid.
     */
    private Point touchOffset;
    /**
     * Touch on the mask is turned off by endDrag for the return animation and turned back on by
     * DragEndListener.
     */
    final MaskView mask;

    private boolean dragging = false;

    /* package */ DraggableTilesView$TileView draggingTile;

    /**
     * Pointer ids, with -1 meaning none: the primary pointer moves the tile, and the secondary
     * pointer is replayed to the grid.
     */
    private int primaryPointerId = -1;
    private int secondaryPointerId = -1;

    /**
     * Last primary pointer position in this group's coordinates; each move offsets the tile by the
     * difference from it.
     */
    private float lastX;
    private float lastY;
    /**
     * Squared length of the latest move step only, not the distance since the drag began.
     */
    private float dragDistanceSq;
    /**
     * Compared directly with the squared step length, so if scaleValue returns 36 here, only steps
     * up to 6 px long count as slow enough to look for a target.
     */
    private final float slopThreshold = ScreenUtil.scaleValue(36.0f);

    /**
     * Gates every auto-scroll and swap check; when it is false, moves only carry the tile.
     */
    private boolean swapEnabled = true;

    /**
     * Package-visible so TileEditMaskView can force the group back to IDLE.
     */
    static final int IDLE = 0;
    private static final int SWAP = 1;
    private static final int AUTO_SCROLL = 4;

    private int state = IDLE;
    /**
     * Slot the current SWAP moved the item to, or -1 outside SWAP; moveToSlot compares against it
     * so the same swap is not repeated on every move.
     */
    private int targetSlot = -1;

    /**
     * Pages per auto-scroll tick, read by EdgeScrollRunnable: negative values scroll up and
     * positive values scroll down, with a magnitude of at least 1.
     */
    int edgeScrollSteps;
    private final Runnable autoScrollTask = new EdgeScrollRunnable(this);

    /**
     * Both transition groups are built on first use and reused by later drags.
     */
    private TransitionGroup moveAnimator;
    private TransitionGroup scaleAnimator;

    public boolean isDragging() {
        return dragging;
    }

    public TileDragGroup(DraggableTilesWidget widget, Context context, MaskView maskView) {
        super(context);
        ownerWidget = widget;
        mask = maskView;
    }

    public void setGridAndOffset(NovelDraggableTilesView gridView, Point offset) {
        tileGrid = gridView;
        touchOffset = offset;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (draggingTile != null) {
            int[] location = new int[2];
            getLocationInWindow(location);
            FluxViewAnimator animator = FluxViewAnimator.getOrCreate(draggingTile);
            animator.offsetTranslationX(-location[0]);
            animator.offsetTranslationY(-location[1]);
            lastX -= location[0];
            lastY -= location[1];
        }
    }

    /**
     * Ignored while a drag is already in progress. The tile is placed at its grid slot point plus
     * touchOffset, and the touch point is shifted the same way; for example, slot (100, 200),
     * offset (0, 80) and touch (130, 230) give translation (100, 280) and last position (130,
     * 310).
     */
    public void beginDrag(int position, int touchingPointerId, float touchX, float touchY) {
        if (!dragging) {
            dragging = true;

            NovelDraggableTilesView grid = tileGrid;
            Point offset = touchOffset;

            DraggableTilesView$TileView tile = grid.detachTile(position);
            draggingTile = tile;
            primaryPointerId = touchingPointerId;

            Point slot = grid.getTilePoint(position);
            addView(tile);

            FluxViewAnimator animator = FluxViewAnimator.getOrCreate(tile);
            animator.setTranslationX(slot.x + offset.x);
            animator.setTranslationY(slot.y + offset.y);
            animator.setMode(3).clearPropagation();

            lastX = touchX + offset.x;
            lastY = touchY + offset.y;

            if (scaleAnimator == null) {
                scaleAnimator = TransitionGroup.together(new Transition[]{TransitionSet.createWithMode(6, new Object[0]),
                        TransitionSet.createWithMode(12, new Object[0])})
                        .withStartValueOne();
            }

            // The first lift transition is given 1.2 and the second 1, over 300 ms with
            // backOut(3); endDrag later sets both back to 1.
            scaleAnimator.seekToDefaultTransition();
            ((TransitionSet) scaleAnimator.getTransition(0)).setTagValue(1.2f);
            ((TransitionSet) scaleAnimator.getTransition(1)).setTagValue(1f);
            scaleAnimator.withDuration(300)
                    .withInterpolator(Interpolators.backOut(3.0f))
                    .setValues(new Object[]{tile})
                    .start();
        }
    }

    /* package */ void endDrag() {
        // Does nothing unless a drag is active. scaleAnimator is always non-null here, because
        // only beginDrag sets dragging and beginDrag creates it.
        if (dragging) {
            dragging = false;
            mask.setTouchEnabled(false);
            primaryPointerId = secondaryPointerId = -1;
            tileGrid.stopScroll();

            if (moveAnimator == null) {
                moveAnimator = TransitionGroup.together(new Transition[]{TransitionSet.createWithMode(1, new Object[0]),
                        TransitionSet.createWithMode(2, new Object[0])})
                        .withDuration(400)
                        .withInterpolator(Interpolators.powerInOut())
                        .withListener(new DragEndListener(this));
            }

            // The target is the grid's anchor for the tile's current index, which may differ from
            // where the drag began after swaps, converted from grid coordinates into this group's
            // coordinates.
            NovelDraggableTilesView grid = tileGrid;
            int targetIndex = grid.getTileIndex(draggingTile);
            Point targetPoint = grid.getTileAnchor(targetIndex, true, 400);

            // translate point (from grid to this group)
            targetPoint = ViewLayoutUtils.translatePoint(targetPoint, grid, this);

            moveAnimator.seekToDefaultTransition();
            ((TransitionSet) moveAnimator.getTransition(0)).setTagValue(targetPoint.x);
            ((TransitionSet) moveAnimator.getTransition(1)).setTagValue(targetPoint.y);
            moveAnimator.setValues(new Object[]{draggingTile}).start();
            scaleAnimator.seekToDefaultTransition();
            ((TransitionSet) scaleAnimator.getTransition(0)).setTagValue(1f);
            ((TransitionSet) scaleAnimator.getTransition(1)).setTagValue(1f);
            scaleAnimator.withDuration(200)
                    .withInterpolator(InterpolatorFactory.backIn())
                    .start();

            // Runs last, so any pending auto-scroll task is cancelled and any swap state is left
            // once the tile is on its way back.
            setState(IDLE);
        }
    }

    /**
     * The tile's own slot and the slot already swapped to are ignored. An empty slot (no tile) or
     * an unlocked tile may be taken, and a locked tile blocks the move.
     */
    private void moveToSlot(int slot) {
        if (slot != tileGrid.getTileIndex(draggingTile) && targetSlot != slot) {
            TileSlotCallback target = (TileSlotCallback) tileGrid.getTileView(slot);
            if (target == null || !target.isLocked()) {
                // Passing through IDLE first lets the exit from a previous SWAP reset targetSlot
                // before the new slot is stored; calling setState(SWAP) while already in SWAP
                // would do nothing, because setState ignores an unchanged state.
                setState(IDLE);
                targetSlot = slot;
                setState(SWAP);
            }
        }
    }

    /* package */ void setState(int newState) {
        // Runs the old state's exit step and then the new state's entry step, and does nothing
        // when the state is unchanged.
        if (state != newState) {
            int oldState = state;
            switch (oldState) {
                case SWAP:
                    targetSlot = -1;
                    break;
                case AUTO_SCROLL:
                    MainHandler.cancel(autoScrollTask);
                    break;
            }

            state = newState;

            switch (newState) {
                case SWAP: {
                    NovelDraggableTilesView grid = tileGrid;

                    // Moves the dragged tile's item from its current index to targetSlot, and
                    // reports the same pair of indices to the widget's dragHandler.
                    int oldSlot = grid.getTileIndex(draggingTile);
                    int newSlot = targetSlot;
                    grid.moveItem(oldSlot, newSlot);
                    if (ownerWidget.dragHandler != null) {
                        ownerWidget.dragHandler.onSizeChanged(oldSlot, newSlot);
                    }
                    break;
                }

                case AUTO_SCROLL:
                    // The first tick waits 200 ms; after that EdgeScrollRunnable reposts itself
                    // every 650 ms until AUTO_SCROLL is left.
                    MainHandler.postDelayed(autoScrollTask, 200L);
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While dragging, every event is consumed even after endDrag runs inside this call; when
        // not dragging, the method returns false without dispatching to children.
        boolean handled = false;

        if (dragging) {
            int actionMasked = event.getActionMasked();
            int pointerIndex = event.getActionIndex();
            // This holds the primary pointer's index, not its id. It matches the action index only
            // for that pointer's own events, and for ACTION_MOVE, whose action index is 0, only
            // while the primary pointer is at index 0.
            int pointerId = event.findPointerIndex(primaryPointerId);

            if (pointerId == pointerIndex) {
                switch (actionMasked) {
                    case MotionEvent.ACTION_MOVE: {
                        float pointerX = event.getX(pointerId);
                        float pointerY = event.getY(pointerId);

                        if (dragging) {
                            FluxViewAnimator tileAnimator = FluxViewAnimator.getOrCreate(draggingTile);

                            float dx = pointerX - lastX;
                            float dy = pointerY - lastY;
                            dragDistanceSq = dx * dx + dy * dy;

                            tileAnimator.offsetTranslationX(pointerX - lastX);
                            tileAnimator.offsetTranslationY(pointerY - lastY);

                            lastX = pointerX;
                            lastY = pointerY;

                            if (swapEnabled) {
                                if (!(dragDistanceSq > slopThreshold)) {
                                    NovelDraggableTilesView grid = tileGrid;

                                    // check scrolling first
                                    tileAnimator = FluxViewAnimator.getOrCreate(draggingTile);
                                    int rowHeight = grid.getTileHeight();
                                    int columnWidth = grid.getTileWidth();

                                    int slot = grid.getTileIndex(draggingTile);
                                    // Tile center in grid coordinates: the translation plus half
                                    // the tile's size, minus touchOffset.
                                    float centerX = tileAnimator.getTranslationX() + (draggingTile.getWidth() / 2) - touchOffset.x;
                                    float centerY = tileAnimator.getTranslationY() + (draggingTile.getHeight() / 2) - touchOffset.y;

                                    // A quarter of a row height acts as the edge band. With rows
                                    // 200 high, a center at y 10 gives y = -40 and steps -1, while
                                    // a center at -300 gives y = -350 and steps -2.
                                    float edgeMargin = rowHeight * 0.25f;
                                    float y = centerY - edgeMargin;
                                    if (y < 0 && grid.canScrollUp()) {
                                        edgeScrollSteps = Math.min(-1, (int) (y / rowHeight) - 1);
                                        setState(AUTO_SCROLL);
                                        // Each break leaves the switch, skipping the
                                        // setState(IDLE) at the end, so the chosen state stays
                                        // active.
                                        break;
                                    }

                                    // The bottom band mirrors the top one: with a grid 1000 high
                                    // and rows 200 high, a center at 980 gives y = 30 and steps 1,
                                    // while a center at 1300 gives 350 and steps 2.
                                    y = centerY - (grid.getHeight() - edgeMargin);
                                    if (y > 0 && grid.canScrollDown()) {
                                        edgeScrollSteps = Math.max(1, (int) (y / rowHeight) + 1);
                                        setState(AUTO_SCROLL);
                                        break;
                                    }

                                    // a negative result encodes the nearest free slot as -(slot) - 1
                                    int targetIndex = grid.getTileIndexAt(centerX, centerY);
                                    // This local shadows the field targetSlot; the increments
                                    // below change only the local, and moveToSlot still compares
                                    // against the field.
                                    int targetSlot = targetIndex;
                                    if (targetIndex < 0) {
                                        targetSlot = -targetIndex - 1;
                                    }
                                    PointF offset = grid.getCenterOffset(targetSlot, centerX, centerY);

                                    // Being over a different tile moves there at once. Otherwise
                                    // the center must be more than a quarter column (integer
                                    // division) off the target slot's center horizontally, and,
                                    // for a free slot, within half a row vertically.
                                    if ((targetIndex >= 0) && targetSlot != slot) { // other tile
                                        moveToSlot(targetSlot);
                                        break;
                                    } else if (Math.abs(offset.x) > columnWidth / 4) {
                                        if ((targetIndex >= 0) || Math.abs(offset.y) < (rowHeight / 2f)) {
                                            // When the target comes before the tile's slot and the
                                            // center lies right of it, the tile takes the next
                                            // slot instead. With 4 columns, tile slot 6 and target
                                            // 2 it moves to 3, while target 3, in the last column,
                                            // moves to 3 itself. Target 5 adds nothing, because
                                            // slot 6 is already the tile's own.
                                            if (slot > targetSlot) {
                                                if (offset.x > 0) {
                                                    // can we swap with right tile?
                                                    if ((targetSlot + 1) % grid.getColumnCount() == 0) {
                                                        // at right boundary
                                                        moveToSlot(targetSlot);
                                                        break;
                                                    } else if (slot > targetSlot + 1) {
                                                        // at middle
                                                        moveToSlot(++targetSlot);
                                                        break;
                                                    }
                                                } else {
                                                    moveToSlot(targetSlot);
                                                    break;
                                                }
                                            } else {
                                                // This mirrors the case above for a target after the
                                                // tile's slot when the center lies left of it. With
                                                // 4 columns, tile slot 1 and target 6 it moves to 5,
                                                // target 4 in the first column moves to 4, and
                                                // target 2 adds nothing.
                                                if (offset.x < 0) {
                                                    if (targetSlot % grid.getColumnCount() == 0) {
                                                        // at left boundary
                                                        moveToSlot(targetSlot);
                                                        break;
                                                    } else if (slot < targetSlot - 1) {
                                                        // at middle
                                                        moveToSlot(--targetSlot);
                                                        break;
                                                    }
                                                } else {
                                                    moveToSlot(targetSlot);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached only when no branch above broke out of the switch,
                                // either because the step was too fast or because no target
                                // qualified; this ends auto-scroll (cancelling its task) or ends a
                                // swap.
                                setState(IDLE);
                            }
                        }
                    }
                    break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        // Only the primary pointer lifting or cancelling ends the drag; lifting
                        // another finger does not.
                        endDrag();
                        break;
                }
            }

            int action = event.getActionMasked();
            final int index = event.getActionIndex();

            // A second finger going down is tracked as the secondary pointer. On API 14 and up,
            // the grid is sent a single-pointer ACTION_DOWN built from it, so the grid starts its
            // own gesture while the tile stays held.
            if (secondaryPointerId == -1) {
                if (action == MotionEvent.ACTION_POINTER_DOWN) {
                    secondaryPointerId = event.getPointerId(index);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
                        event.getPointerProperties(index, properties);
                        properties.id = secondaryPointerId;
                        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
                        event.getPointerCoords(index, coords);
                        MotionEvent newEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                                MotionEvent.ACTION_DOWN, 1, new MotionEvent.PointerProperties[] { properties },
                                new MotionEvent.PointerCoords[] { coords }, event.getMetaState(), event.getButtonState(),
                                event.getXPrecision(), event.getYPrecision(), event.getDeviceId(), event.getEdgeFlags(),
                                event.getSource(), event.getFlags());
                        tileGrid.onTouchEvent(newEvent);
                        newEvent.recycle();
                    }
                }
            } else {
                int secondaryIndex = event.findPointerIndex(secondaryPointerId);
                // Moves are forwarded whole, with all pointers. The secondary pointer's POINTER_UP
                // reaches the grid as ACTION_UP so its gesture ends cleanly, and then the
                // secondary pointer is released.
                if (action == MotionEvent.ACTION_MOVE || secondaryIndex == index) {
                    if (action == MotionEvent.ACTION_POINTER_UP) {
                        MotionEvent newEvent = MotionEvent.obtain(event);
                        newEvent.setAction(MotionEvent.ACTION_UP);
                        tileGrid.onTouchEvent(newEvent);
                        newEvent.recycle();
                    } else {
                        tileGrid.onTouchEvent(event);
                    }

                    switch (action) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_POINTER_UP:
                            secondaryPointerId = -1;
                            break;
                    }
                }
            }
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child sits at the origin and keeps the size it already has, so a detached tile
        // keeps its grid size and its placement comes from its animator translation.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getWidth(), child.getHeight());
        }
    }
}
