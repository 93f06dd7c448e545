/*
 * Overlay ViewGroup that carries a speed dial tile while it is dragged. startDrag lifts a tile out
 * of dialGrid into this layer and scales it up. dispatchTouchEvent moves the tile with its pointer
 * and drives a state machine (0 to 6) through setState, which first undoes the old state's timers
 * and highlight and then applies the new state. endDrag either lets maskView accept the drop or
 * animates the tile back to its slot; ResetAnimListener or DropSettleListener then calls reset to
 * end the drag. The timed state changes come from three runnables posted on MainHandler.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.core.Message2;
import com.ucweb.service.BookmarkManager;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation2.TransitionGroup;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.ui.view.DraggableTilesView;
import com.ucweb.ui.view.DraggableTilesView$TileView;
import com.ucweb.ui.view.MaskView;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewLayoutUtils;

final class TileDragLayout extends ViewGroup {
    /**
     * Compared with the squared distance of a single move event; a bigger jump skips target
     * evaluation and drops to state 0, except in state 2.
     */
    private static final float dragThresholdSq = ScreenUtil.scaleValue(36.0f);
    /**
     * Share of the tile size that the dragged center must be within, from a target's center, to
     * make it a hover target; e.g. itemW 200 at 0.3 allows 60 px.
     */
    private static final float hitScale = DisplayHelper.isMediumScreen() ? 0.3f : 0.35f;
    /**
     * Tile currently held in this layer; null outside a drag, and read by the listener classes.
     */
    DraggableTilesView$TileView dragTile;
    private boolean dragging;
    private int touchPointerId;
    /**
     * Id of an extra pointer whose events go to dialGrid as its own gesture; -1 when there is
     * none.
     */
    private int secondPointerId;
    /**
     * Added to grid-space points in startDrag and subtracted again for the tile center, converting
     * between grid and layout coordinates.
     */
    private Point touchOffset;
    private float lastX;
    private float lastY;
    private float moveDistSq;
    /**
     * Built on the first drop that isn't accepted and then reused; its two transitions receive the
     * slot's x and y.
     */
    private TransitionGroup settleAnimator;
    private final MaskView maskView;
    private final TransitionListener endListener;
    private boolean dragEnabled;
    /**
     * Set when a release comes while dialGrid isn't the open folder's grid; detachFolder then
     * calls endDrag again to finish the drop.
     */
    private boolean pendingDrop;
    /**
     * Assigned only in setState, which runs exit and entry effects, and in the constructor.
     */
    private int state;
    /**
     * Folder id recorded on entering state 6; endDrag reports it through notifyItemMoved and
     * resets it to -1.
     */
    private int pendingPage;
    private SpeedDialWidget$SpeedDialItemView hoverItem;
    /**
     * Index the tile is being moved to in state 1; reset to -1 on leaving state 1. moveDragTo uses
     * it to avoid repeating a move.
     */
    private int targetPos;
    /**
     * Signed page step read by EdgeScrollRunnable: negative near the top edge, positive near the
     * bottom.
     */
    int scrollPages;
    private final Runnable hoverRunnable;
    private final Runnable lockRunnable;
    private final Runnable edgeScrollRunnable;
    private final PositionTracker dropIndicator;
    /**
     * Shared by every scale change. Each use seeks to the default, writes a pair of tag values
     * (1.2/1.0 lifted, 0.7/0.5 hovering, 1/1 settling, 0/0 accepted) and restarts.
     */
    private TransitionGroup scaleAnimator;
    SpeedDialWidget dialGrid;
    private SpeedDialFolderWidget folder;
    /**
     * When false, touching another tile only reorders and hover selection is skipped; entering
     * state 6 sets it true.
     */
    private boolean dragAllowed;

    /**
     * The runnables and endListener are made once, so MainHandler.cancel with the same instance
     * removes their pending posts.
     */
    public TileDragLayout(Context context, MaskView maskView) {
        super(context);
        dragging = false;
        touchPointerId = -1;
        secondPointerId = -1;
        endListener = new ResetAnimListener(this);
        dragEnabled = true;
        pendingDrop = false;
        state = 0;
        pendingPage = -1;
        hoverItem = null;
        targetPos = -1;
        hoverRunnable = new HoverTimeoutRunnable(this);
        lockRunnable = new FolderLockRunnable(this);
        edgeScrollRunnable = new EdgeScrollRunnable(this);
        this.maskView = maskView;
        dropIndicator = new PositionTracker(maskView);
    }

    public final boolean isDragging() {
        return dragging;
    }

    /**
     * Must be called before startDrag, which reads both values, as does the rest of the drag.
     */
    public final void setDragSource(SpeedDialWidget grid, Point offset) {
        dialGrid = grid;
        touchOffset = offset;
    }

    /**
     * If a tile is already held, shifts its translation and the last touch point by minus this
     * view's window position, so both stay relative to this layout; e.g. at window (0, 75) both
     * move up by 75 px.
     */
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (dragTile != null) {
            int[] loc = new int[2];
            getLocationInWindow(loc);
            FluxViewAnimator anim = FluxViewAnimator.getOrCreate(dragTile);
            anim.offsetTranslationX(-loc[0]);
            anim.offsetTranslationY(-loc[1]);
            lastX -= (float) loc[0];
            lastY -= (float) loc[1];
        }
    }

    /**
     * Does nothing while a drag is running. It records the indicator position, detaches the tile
     * from dialGrid, decides dragAllowed, places the tile at its grid point plus touchOffset and
     * starts the lift animation.
     */
    public final void startDrag(int index, int pointerId, float x, float y) {
        if (!dragging) {
            dragging = true;
            DraggableTilesView grid = dialGrid;
            Point offset = touchOffset;
            dropIndicator.setPosition(dialGrid.getFolderId(), index);
            DraggableTilesView$TileView tile = grid.detachTile(index);
            BookmarkManager.getInstance();
            boolean isFolder = BookmarkManager.getItemByIndex(
                dialGrid.getFolderId(), index).isFolder();
            // Dropping onto other items starts out allowed only for non-folder tiles when no
            // folder is open.
            dragAllowed = (folder == null && !isFolder);
            dragTile = tile;
            touchPointerId = pointerId;
            Point pos = grid.getTilePoint(index);
            addView(tile);
            FluxViewAnimator.getOrCreate(tile)
                .setTranslationX((float) (pos.x + offset.x))
                .setTranslationY((float) (pos.y + offset.y));
            // The touch point is kept in layout coordinates, e.g. touch x 50 with offset.x 10
            // gives 60; each move shifts the tile by the change from this point.
            lastX = (float) offset.x + x;
            lastY = (float) offset.y + y;
            // Built once and reused by all later scale changes.
            if (scaleAnimator == null) {
                scaleAnimator = TransitionGroup
                    .together(new Transition[]{
                        TransitionSet.createWithMode(6, new Object[0]),
                        TransitionSet.createWithMode(12, new Object[0])})
                    .withTargetValue(0);
            }
            scaleAnimator.seekToDefaultTransition();
            ((TransitionSet) scaleAnimator.getTransition(0)).setTagValue(Float.valueOf(1.2f));
            ((TransitionSet) scaleAnimator.getTransition(1)).setTagValue(Float.valueOf(1.0f));
            // Lift: both values animate over 300 ms with a back-out overshoot.
            scaleAnimator.withDuration(300)
                .withInterpolator(InterpolatorFactory.backOut(3.0f))
                .setValues(new Object[]{tile})
                .start();
        }
    }

    /**
     * Finishes a drag. With a folder open whose grid isn't dialGrid, it defers the drop until
     * detachFolder. Otherwise it stops scrolling and flushes a pending folder report. In state 3
     * it asks maskView whether to accept the drop, then shrinks the tile away or animates it back
     * to its slot. It ends in state 0, which cancels any timer.
     */
    final void endDrag() {
        // Returns unless a drag is running or a deferred drop is waiting, so later UP or CANCEL
        // events do nothing.
        if (!dragging && !pendingDrop) return;
        dragging = false;
        if (folder != null && dialGrid != folder.getFolderGrid()) {
            pendingDrop = true;
            return;
        }
        pendingDrop = false;
        // Touch on the mask stays off until an end listener calls reset.
        maskView.setTouchEnabled(false);
        touchPointerId = -1;
        secondPointerId = -1;
        dialGrid.stopScroll();
        // A folder id recorded in state 6 is reported once and then cleared.
        if (pendingPage != -1) {
            notifyItemMoved(pendingPage);
            pendingPage = -1;
        }
        int pos = dialGrid.getTileIndex(dragTile);
        boolean accepted = false;
        // A drop is offered only in state 3; the reply's key 370 decides, and a missing key counts
        // as false.
        if (state == 3) {
            Message2 msg = Message2.obtain()
                .put(65, Integer.valueOf(dialGrid.getFolderId()))
                .put(90, Integer.valueOf(pos))
                .put(91, Integer.valueOf(hoverItem.getPosition()));
            Message2 result = Message2.obtain();
            maskView.handleMessage(315, msg, result);
            accepted = (Boolean) Message2.getOrDefault(result, 370, Boolean.valueOf(false));
            msg.recycle();
            result.recycle();
        }
        // Accepted: both scale values go to 0 over 200 ms, and endListener then removes the tile.
        if (accepted) {
            scaleAnimator.seekToDefaultTransition();
            ((TransitionSet) scaleAnimator.getTransition(0)).setTagValue(Float.valueOf(0.0f));
            ((TransitionSet) scaleAnimator.getTransition(1)).setTagValue(Float.valueOf(0.0f));
            scaleAnimator.setDuration(200).setListener(endListener).start();
            dropIndicator.updatePosition(-1, -1);
        } else {
            // Not accepted: the tile animates back to its own slot in the grid.
            if (settleAnimator == null) {
                settleAnimator = TransitionGroup
                    .together(new Transition[]{
                        TransitionSet.createWithMode(1, new Object[0]),
                        TransitionSet.createWithMode(2, new Object[0])})
                    .withDuration(400)
                    .withInterpolator(InterpolatorFactory.backInOut())
                    .withListener(new DropSettleListener(this));
            }
            DraggableTilesView grid = dialGrid;
            // Slot anchor in grid coordinates, translated into this layout so the settle ends over
            // the slot.
            Point settlePt = grid.getTileAnchor(grid.getTileIndex(dragTile), true, 400);
            ViewLayoutUtils.translatePoint(settlePt, grid, this);
            settleAnimator.seekToDefaultTransition();
            ((TransitionSet) settleAnimator.getTransition(0)).setTagValue(Integer.valueOf(settlePt.x));
            ((TransitionSet) settleAnimator.getTransition(1)).setTagValue(Integer.valueOf(settlePt.y));
            settleAnimator.setValues(new Object[]{dragTile}).start();
            // Scale returns to 1/1 alongside the settle move.
            scaleAnimator.seekToDefaultTransition();
            ((TransitionSet) scaleAnimator.getTransition(0)).setTagValue(Float.valueOf(1.0f));
            ((TransitionSet) scaleAnimator.getTransition(1)).setTagValue(Float.valueOf(1.0f));
            scaleAnimator.withDuration(200).withInterpolator(InterpolatorFactory.powerOut(2.0f)).start();
            dropIndicator.updatePosition(dialGrid.getFolderId(), pos);
        }
        // Leaving the final state cancels its timer; from state 2 or 3 it also unselects
        // hoverItem, which is why the read above comes first.
        setState(0);
    }

    /**
     * Looks up folderId's position among all bookmark items. Message 357 carries the folder id
     * when getItemField(folderId) is 0, unless state is 3 and that position is the hover item's.
     */
    private void notifyItemMoved(int folderId) {
        BookmarkManager.getInstance();
        BookmarkManager.getInstance();
        int pos = BookmarkManager.findIndex(
            BookmarkManager.getCount(), folderId);
        // The short circuit reads hoverItem only in state 3, where it is set.
        if ((state != 3 || pos != hoverItem.getPosition()) &&
                BookmarkManager.getItemField(folderId) == 0) {
            Message2 msg = Message2.obtain().put(100, Integer.valueOf(folderId));
            maskView.handleMessage(357, msg, null);
            msg.recycle();
        }
    }

    /**
     * Called by the end listeners after the final animation. A new setDragSource is needed before
     * the next startDrag.
     */
    final void reset() {
        dialGrid = null;
        dragTile = null;
        maskView.setTouchEnabled(true);
    }

    /**
     * While set, endDrag defers drops from another grid, and moving the tile outside the folder
     * leads to state 5.
     */
    public final void setFolder(SpeedDialFolderWidget folder) {
        this.folder = folder;
    }

    /**
     * If no drag is running, reports the folder's grid id first. It then forgets the folder and
     * completes a drop that endDrag deferred.
     */
    public final void detachFolder() {
        if (folder != null) {
            if (!dragging) {
                notifyItemMoved(folder.getFolderGrid().getFolderId());
            }
            folder = null;
            if (pendingDrop) {
                endDrag();
            }
        }
    }

    public final void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * Skips the tile's own index, the index already targeted and add items. It passes through
     * state 0 because setState ignores a call to the current state; e.g. tile at 3 and pos 5 moves
     * 3 to 5.
     */
    private void moveDragTo(int pos) {
        if (pos != dialGrid.getTileIndex(dragTile) &&
                targetPos != pos && !isItemFolded(pos)) {
            setState(0);
            targetPos = pos;
            setState(1);
        }
    }

    /**
     * True when the tile at pos is an add item; a null view gives false.
     */
    private boolean isItemFolded(int pos) {
        SpeedDialWidget$SpeedDialItemView item =
            (SpeedDialWidget$SpeedDialItemView)
                dialGrid.getTileView(pos);
        return item != null ? item.isAddItem() : false;
    }

    /**
     * Two phases: it undoes the old state's effects (targetPos, pending timers, hover highlight
     * and scale) and then stores and applies the new one. A call with the current state does
     * nothing, so re-entering a state takes a step through 0.
     */
    final void setState(int newState) {
        if (state == newState) return;
        switch (state) {
            case 1:
                targetPos = -1;
                break;
            case 3:
            case 2:
                // States 2 and 3 share cleanup; only 2 has a pending timer. Going from 2 to 3
                // keeps hoverItem selected and the tile shrunk.
                if (state == 2) {
                    MainHandler.cancel(hoverRunnable);
                }
                if (newState != 3) {
                    hoverItem.setItemSelected(false);
                    hoverItem = null;
                    // After a drop dragging is false and the end animation owns scaleAnimator, so
                    // the lift scale isn't restored.
                    if (dragging) {
                        scaleAnimator.seekToDefaultTransition();
                        ((TransitionSet) scaleAnimator.getTransition(0))
                            .setTagValue(Float.valueOf(1.2f));
                        ((TransitionSet) scaleAnimator.getTransition(1))
                            .setTagValue(Float.valueOf(1.0f));
                        scaleAnimator.withDuration(200)
                            .withInterpolator(InterpolatorFactory.powerOut(2.0f))
                            .start();
                    }
                }
                break;
            case 4:
                MainHandler.cancel(edgeScrollRunnable);
                break;
            case 5:
                MainHandler.cancel(lockRunnable);
                break;
        }
        state = newState;
        switch (newState) {
            // Moves the tile in dialGrid and reports the source and destination, with the same
            // folder id for both, to maskView.
            case 1: {
                int srcId = dialGrid.getFolderId();
                int srcPos = dialGrid.getTileIndex(dragTile);
                int dstPos = targetPos;
                dialGrid.moveItem(srcPos, dstPos);
                Message2 msg = Message2.obtain()
                    .put(98, Integer.valueOf(srcId))
                    .put(90, Integer.valueOf(srcPos))
                    .put(99, Integer.valueOf(srcId))
                    .put(91, Integer.valueOf(dstPos));
                maskView.handleMessage(306, msg, null);
                msg.recycle();
                break;
            }
            // hoverItem must already be set. It is highlighted, the tile shrinks to 0.7/0.5 over
            // 150 ms, and state 3 follows after 200 ms.
            case 2: {
                hoverItem.setItemSelected(true);
                scaleAnimator.seekToDefaultTransition();
                ((TransitionSet) scaleAnimator.getTransition(0))
                    .setTagValue(Float.valueOf(0.7f));
                ((TransitionSet) scaleAnimator.getTransition(1))
                    .setTagValue(Float.valueOf(0.5f));
                scaleAnimator.withDuration(150)
                    .withInterpolator(InterpolatorFactory.powerOut(2.0f))
                    .start();
                MainHandler.postDelayed(hoverRunnable, 200L);
                break;
            }
            case 4:
                // The first scroll comes after 200 ms; EdgeScrollRunnable then repeats every 650
                // ms.
                MainHandler.postDelayed(edgeScrollRunnable, 200L);
                break;
            case 5:
                MainHandler.postDelayed(lockRunnable, 300L);
                break;
            // From here on dropping onto items is allowed. The grid's folder id is kept for
            // endDrag, and message 347 hands the tile to maskView.
            case 6: {
                dragAllowed = true;
                pendingPage = dialGrid.getFolderId();
                Message2 msg = Message2.obtain()
                    .put(72, dragTile);
                maskView.handleMessage(347, msg, null);
                msg.recycle();
                break;
            }
        }
    }

    /**
     * Takes every event while dragging and none otherwise. The first block follows the drag
     * pointer: a move shifts the tile and checks, in order, fast move, leaving the folder, edge
     * scroll, hover and reorder, while a release ends the drag. The second block passes another
     * pointer to dialGrid.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (!dragging) return false;
        int action = event.getActionMasked();
        int idx = event.getActionIndex();
        // findPointerIndex gives -1 when the drag pointer is absent, so the move branch then
        // skips.
        int targetIdx = event.findPointerIndex(touchPointerId);
        // Moves follow the pointer that started the drag wherever it is in the event; only that
        // pointer's own events release the tile.
        if (targetIdx == idx || (action == MotionEvent.ACTION_MOVE && targetIdx >= 0)) {
            switch (action) {
                case MotionEvent.ACTION_MOVE: {
                    float x = event.getX(targetIdx);
                    float y = event.getY(targetIdx);
                    if (dragging) {
                        FluxViewAnimator anim =
                            FluxViewAnimator.getOrCreate(dragTile);
                        float dx = x - lastX;
                        float dy = y - lastY;
                        moveDistSq = dx * dx + dy * dy;
                        anim.offsetTranslationX(x - lastX);
                        anim.offsetTranslationY(y - lastY);
                        lastX = x;
                        lastY = y;
                        // With dragging disabled the tile still follows the pointer, but no target
                        // logic runs.
                        if (dragEnabled) {
                            if (state != 2 &&
                                    moveDistSq > dragThresholdSq) {
                                setState(0);
                                break;
                            }
                            DraggableTilesView grid = dialGrid;
                            FluxViewAnimator anim2 =
                                FluxViewAnimator.getOrCreate(
                                    dragTile);
                            int itemH = grid.getTileHeight();
                            int itemW = grid.getTileWidth();
                            int curIdx = grid.getTileIndex(dragTile);
                            // Tile center in grid coordinates, e.g. translation x 110, width 100
                            // and offset.x 10 give 150.
                            float tileCX = anim2.getTranslationX() +
                                (dragTile.getWidth()) / 2 -
                                touchOffset.x;
                            float tileCY = anim2.getTranslationY() +
                                (dragTile.getHeight()) / 2 -
                                touchOffset.y;
                            // Outside the open folder it starts the 300 ms timer to state 6 unless
                            // already there; setState(5) in state 5 leaves the timer running.
                            if (folder != null &&
                                    !folder.isInsideFolder(
                                        tileCX, tileCY)) {
                                if (state != 6) {
                                    setState(5);
                                }
                                break;
                            }
                            // Edge zones are a quarter of a tile high. With itemH 200, tileCY 20
                            // gives overflow -30 and a step of -1, and tileCY -250 gives -300,
                            // (int)-1.5 - 1 = -2. A repeated setState(4) changes only scrollPages.
                            float edgeH = itemH * 0.25f;
                            float topOverflow = tileCY - edgeH;
                            if (topOverflow < 0.0f &&
                                    grid.canScrollUp()) {
                                scrollPages = Math.min(-1,
                                    (int) (topOverflow /
                                        itemH) - 1);
                                setState(4);
                                break;
                            }
                            float bottomOverflow =
                                tileCY -
                                    (grid.getHeight() - edgeH);
                            if (bottomOverflow > 0.0f &&
                                    grid.canScrollDown()) {
                                scrollPages = Math.max(1,
                                    (int) (bottomOverflow /
                                        itemH) + 1);
                                setState(4);
                                break;
                            }
                            int hitIdx = grid.getTileIndexAt(
                                tileCX, tileCY);
                            // A negative hit is turned into an index, e.g. -4 gives 3; only a
                            // non-negative hit counts as landing on a tile.
                            int resolvedIdx =
                                hitIdx < 0 ?
                                    (-hitIdx) - 1 : hitIdx;
                            PointF distToCenter =
                                grid.getCenterOffset(resolvedIdx,
                                    tileCX, tileCY);
                            // Over another tile: without dragAllowed it reorders. Otherwise, near
                            // the center it becomes the hover target unless detached or an add
                            // item, and even with no change the break prevents a reorder.
                            if (hitIdx >= 0 &&
                                    resolvedIdx != curIdx) {
                                if (!dragAllowed) {
                                    moveDragTo(resolvedIdx);
                                    break;
                                }
                                if (Math.abs(distToCenter.x)
                                        < itemW * hitScale &&
                                        Math.abs(distToCenter.y)
                                            < itemH * hitScale) {
                                    if (!dialGrid.isDetached(
                                            resolvedIdx)) {
                                        SpeedDialWidget$SpeedDialItemView item =
                                            (SpeedDialWidget$SpeedDialItemView)
                                                dialGrid.getTileView(resolvedIdx);
                                        if (hoverItem != item &&
                                                !isItemFolded(
                                                    resolvedIdx)) {
                                            // State 0 unselects the previous hover item before the
                                            // new one is stored and selected in state 2.
                                            setState(0);
                                            hoverItem = item;
                                            setState(2);
                                        }
                                    }
                                    break;
                                }
                            }
                            // Reorders only when more than a quarter of a tile off center across,
                            // and either on a tile or within half a tile vertically. The side of
                            // the center picks the target or its neighbour, and row edges always
                            // use the target. E.g. with 4 columns, curIdx 5, target 2 and right of
                            // center, it moves to 3.
                            if (Math.abs(distToCenter.x)
                                    > itemW / 4 && (
                                    hitIdx >= 0 ||
                                    Math.abs(distToCenter.y) <
                                        itemH / 2.0f)) {
                                if (curIdx > resolvedIdx) {
                                    if (!(distToCenter.x > 0.0f)) {
                                        moveDragTo(
                                            resolvedIdx);
                                        break;
                                    }
                                    if ((resolvedIdx + 1) %
                                            grid.getColumnCount() == 0) {
                                        moveDragTo(
                                            resolvedIdx);
                                        break;
                                    }
                                    if (curIdx > resolvedIdx + 1) {
                                        moveDragTo(
                                            resolvedIdx + 1);
                                        break;
                                    }
                                } else {
                                    if (!(distToCenter.x < 0.0f)) {
                                        moveDragTo(
                                            resolvedIdx);
                                        break;
                                    }
                                    if (resolvedIdx % grid.getColumnCount()
                                            == 0) {
                                        moveDragTo(
                                            resolvedIdx);
                                        break;
                                    }
                                    if (curIdx < resolvedIdx - 1) {
                                        moveDragTo(
                                            resolvedIdx - 1);
                                        break;
                                    }
                                }
                            }
                            // No rule matched, so any pending state is dropped.
                            setState(0);
                        }
                    }
                    break;
                }
                // POINTER_UP reaches here only when the drag pointer itself lifted, because of the
                // index check above.
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    endDrag();
                    break;
            }
        }
        // A second pointer is forwarded to the grid as its own gesture
        action = event.getActionMasked();
        idx = event.getActionIndex();
        // The first extra pointer-down is replayed to dialGrid as a single-pointer ACTION_DOWN,
        // built only on API 14 and up, where PointerProperties exist.
        if (secondPointerId == -1) {
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                secondPointerId = event.getPointerId(idx);
                if (Build.VERSION.SDK_INT >= 14) {
                    MotionEvent.PointerProperties props =
                        new MotionEvent.PointerProperties();
                    event.getPointerProperties(idx, props);
                    props.id = secondPointerId;
                    MotionEvent.PointerCoords coords =
                        new MotionEvent.PointerCoords();
                    event.getPointerCoords(idx, coords);
                    MotionEvent copy = MotionEvent.obtain(
                        event.getDownTime(),
                        event.getEventTime(),
                        MotionEvent.ACTION_DOWN,
                        1,
                        new MotionEvent.PointerProperties[]
                            {props},
                        new MotionEvent.PointerCoords[]
                            {coords},
                        event.getMetaState(),
                        event.getButtonState(),
                        event.getXPrecision(),
                        event.getYPrecision(),
                        event.getDeviceId(),
                        event.getEdgeFlags(),
                        event.getSource(),
                        event.getFlags());
                    dialGrid.onTouchEvent(copy);
                    copy.recycle();
                }
            }
        } else {
            int targetIdx1 = event.findPointerIndex(
                secondPointerId);
            // Any move, or an event for that pointer, goes to dialGrid; its pointer-up is
            // rewritten as ACTION_UP so the grid sees its gesture end.
            if (action == MotionEvent.ACTION_MOVE ||
                    targetIdx1 == idx) {
                if (action ==
                        MotionEvent.ACTION_POINTER_UP) {
                    MotionEvent copy =
                        MotionEvent.obtain(event);
                    copy.setAction(MotionEvent.ACTION_UP);
                    dialGrid.onTouchEvent(copy);
                    copy.recycle();
                } else {
                    dialGrid.onTouchEvent(event);
                }
                switch (action) {
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Clearing the id lets the next extra pointer be taken up.
                        secondPointerId = -1;
                }
            }
        }
        // Taken while dragging so nothing below receives the gesture.
        return true;
    }

    /**
     * Each child sits at the origin with its current size; the drag position comes only from
     * animator translation.
     */
    @Override
    protected final void onLayout(boolean changed, int l, int t,
                                 int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getWidth(), child.getHeight());
        }
    }
}
