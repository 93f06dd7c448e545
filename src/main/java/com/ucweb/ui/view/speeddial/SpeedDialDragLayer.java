/*
 * Carries one speed-dial tile above the tile grids while it is being dragged, and decides where it
 * lands. setFocusedTilesView must supply the focused widget and its offset in this layer before
 * startDrag, which moves the tile into this layer at the same on-screen spot and lifts it.
 * dispatchTouchEvent moves the tile with the tracked pointer and turns the tile's center into an
 * integer drag state (reorder target, hover over a tile, edge or folder-edge timers, vertical
 * scroll); setDragState runs exit work for the old state and entry work for the new one. On
 * release, drop either asks the mask view to handle a merge or animates the tile back to a slot,
 * and placeDraggedViewInSource or discardDraggedView then end the drag through release. While a
 * folder is open and focus is outside its inner widget, the drop waits until clearFolderWidget.
 */
package com.ucweb.ui.view.speeddial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.core.Message2;
import com.ucweb.service.WidgetManager;
import com.ucweb.ui.flux.animation.AnimationSet;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.animation.PropertyAnimator;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.view.FluxAnimator;
import com.ucweb.ui.thread.MainThreadScheduler;
import com.ucweb.ui.view.MaskView;
import com.ucweb.ui.view.draggabletiles.DraggableScrollTilesView;
import com.ucweb.ui.view.draggabletiles.TileView;
import com.ucweb.ui.widget.SpeedDialFolderWidget;
import com.ucweb.ui.widget.SpeedDialWidget;
import com.ucweb.ui.widget.SpeedDialWidget$SpeedDialItemView;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.ProgressListener;
import com.ucweb.util.ViewUtil;

/**
 * NewApi is suppressed because the PointerProperties calls in dispatchTouchEvent are guarded by an
 * SDK version check instead.
 */
@SuppressLint("NewApi")
public class SpeedDialDragLayer extends ViewGroup {

    /**
     * Share of a tile's width and height the dragged center must be within, around a tile center,
     * to hover in hold mode; with a 200 px wide tile that is under 70 px on normal screens and
     * under 60 px on large ones.
     */
    private static final float dragOverlapRatio = ProgressListener.isLargeScreen() ? 0.3f : 0.35f;

    /**
     * Widget the finger is over; hit tests, scrolling and reordering all act on it, and it may
     * differ from sourceWidget once a folder is involved.
     */
    SpeedDialWidget focusedWidget;
    /**
     * Offset of focusedWidget in this layer: added to tile locations in startDrag and subtracted
     * from the tile center when hit testing.
     */
    private Point focusOffset;
    /**
     * Widget the tile was picked up from; drop sends the tile back here unless a pending widget
     * takes over.
     */
    SpeedDialWidget sourceWidget;
    /**
     * Set only on entering state 6, to the folder's parent widget and the folder's index, so a
     * tile dragged out of a folder has a landing place.
     */
    private SpeedDialWidget pendingWidget;
    /**
     * Tile being carried; it is a child of this layer during the drag and is null again after
     * release.
     */
    TileView draggedView;
    /**
     * Last pointer position in this layer's coordinates; each move shifts the tile by the
     * difference from these values and then stores the new position.
     */
    private float touchX, touchY;
    private boolean dragging = false;
    /**
     * -1 means no pending slot.
     */
    private int pendingIndex = -1;
    /**
     * Pointer that drives the drag; -1 after a drop.
     */
    private int pointerId = -1;
    /**
     * Extra finger whose events are forwarded to focusedWidget so it can scroll; -1 when none.
     */
    private int secondPointerId = -1;
    /**
     * Squared length of the most recent move step, compared directly with dragThreshold.
     */
    private float dragDistanceSquared;
    /**
     * 36 dp in pixels; at density 2.0 this is 72, so move steps up to about 8.5 px (8.5² ≈ 72)
     * still allow overlap checks.
     */
    private static final float dragThreshold = DensityUtil.dpToPx(36.0f);
    /**
     * Added to the lift animation only when the mask view handles the drop.
     */
    private final AnimatorListener animatorEndListener = new DropAnimatorListener(this);
    /**
     * When false, moves only reposition the tile and never change the drag state.
     */
    private boolean canCheckOverlap = true;
    /**
     * Records that drop returned early because a folder was open, so clearFolderWidget can
     * complete it.
     */
    private boolean deferredDrop = false;
    private SpeedDialFolderWidget folderWidget;
    /**
     * When true, passing over another tile does not reorder right away; the center must come close
     * to a non-movable tile, which is then hovered.
     */
    private boolean pendingHoldDrag;
    private final MaskView maskView;
    /**
     * Built once and reused for lift, hover shrink, restore and drop; end values are rewritten
     * after each cancel, so the order cancel, set ends, start matters.
     */
    private AnimationSet liftAnimator;
    /**
     * Moves the tile to its landing point in layer coordinates; its listener takes over when it
     * ends.
     */
    private AnimationSet snapBackAnimator;
    /**
     * Used only for a drop into a folder: shrinks the tile while moving it to the folder slot.
     */
    private AnimationSet hoverAnimator;
    /**
     * Current drag state code; 0 is idle, and every other code has entry work in the second switch
     * of setDragState and exit work in the first.
     */
    private int dragState = 0;
    /**
     * Tile being hovered in states 2 and 3; it must be set before entering state 2.
     */
    private SpeedDialWidget$SpeedDialItemView hoverItemView = null;
    /**
     * Signed number of rows to scroll, set just before entering state 4: negative upward, positive
     * downward.
     */
    int pageDelta;
    /**
     * Slot already requested in state 1; it stops the same move from repeating on every event and
     * is reset to -1 when state 1 is left.
     */
    private int pendingTarget = -1;
    /**
     * Each of these tasks is posted with a delay when its state is entered and removed when that
     * state is left, so it runs only if the state lasts long enough.
     */
    private final Runnable hoverRunnable = new HoverRunnable(this);
    private final Runnable folderEdgeRunnable = new FolderEdgeRunnable(this);
    private final Runnable verticalScrollRunnable = new VerticalScrollRunnable(this);
    private final Runnable leftEdgeRunnable = new LeftEdgeRunnable(this);
    private final Runnable rightEdgeRunnable = new RightEdgeRunnable(this);
    /**
     * Told about the start and end of each drag.
     */
    private final DropHandler dropHandler;

    /**
     * The mask view receives every message this layer sends and has its touch turned off during
     * the drop animation.
     */
    public SpeedDialDragLayer(Context context, MaskView maskView) {
        super(context);
        this.maskView = maskView;
        this.dropHandler = new DropHandler(maskView);
    }

    public final boolean isDragging() {
        return dragging;
    }

    /**
     * Must be called before startDrag and whenever focus moves to another widget; the offset
     * converts between that widget's coordinates and this layer's.
     */
    public void setFocusedTilesView(SpeedDialWidget focusedWidget, Point focusOffset) {
        this.focusedWidget = focusedWidget;
        this.focusOffset = focusOffset;
    }

    @Override
    protected void onAttachedToWindow() {
        // When attached in the middle of a drag, the tile and stored touch point are shifted by
        // minus the layer's window position; a layer at (0, 48) moves the tile up 48 and lowers
        // touchY by 48.
        super.onAttachedToWindow();
        if (draggedView != null) {
            int[] location = new int[2];
            getLocationInWindow(location);
            FluxAnimator animator = FluxAnimator.of(draggedView);
            animator.offsetX(-location[0]);
            animator.offsetY(-location[1]);
            touchX -= location[0];
            touchY -= location[1];
        }
    }

    /**
     * Public way to finish a drag; it goes through the same path as lifting the finger.
     */
    public final void endDrag() {
        drop();
    }

    public final SpeedDialWidget getSourceWidget() {
        return sourceWidget;
    }

    /**
     * Changing the source invalidates any folder landing slot found earlier.
     */
    public final void setSourceWidget(SpeedDialWidget sourceWidget) {
        this.sourceWidget = sourceWidget;
        clearPending();
    }

    /**
     * Ignored while a drag is already running; touchX and touchY are in focusedWidget coordinates
     * and are turned into layer coordinates below.
     */
    public final void startDrag(int index, int pointerId, float touchX, float touchY) {
        if (!dragging) {
            dragging = true;
            final SpeedDialWidget focused = focusedWidget;
            Point origin = focusOffset;
            dropHandler.onDragStart(focusedWidget.getWidgetId(), index);
            final TileView tile = focused.getTile(index);
            if (tile != null) {
                // WidgetManager is initialised before the item lookup that decides whether the
                // tile may move freely.
                WidgetManager.init();
                final boolean movable = WidgetManager.getItem(focusedWidget.getWidgetId(), index).isMovable();
                // Outside a folder, a non-movable item starts in hold mode, so it can only hover
                // over other tiles instead of reordering them.
                pendingHoldDrag = folderWidget == null && !movable;
                sourceWidget = focusedWidget;
                draggedView = tile;
                this.pointerId = pointerId;
                Point location = focused.getTileLocation(index);
                // Moving the tile into this layer lets it follow the finger above every grid.
                addView(tile);
                FluxAnimator animator = FluxAnimator.of(tile);
                // The tile keeps its on-screen spot: its location in the widget plus the widget's
                // offset in this layer.
                animator.setX(location.x + origin.x).setY(location.y + origin.y);
                this.touchX = origin.x + touchX;
                this.touchY = origin.y + touchY;
                // Created on the first drag and kept for later ones.
                if (liftAnimator == null) {
                    liftAnimator = AnimationSet.together(PropertyAnimator.ofProperty(6), PropertyAnimator.ofProperty(12)).setStartDelay(0);
                }
                liftAnimator.cancel();
                ((PropertyAnimator) liftAnimator.getChild(0)).setEndValue(1.2f);
                ((PropertyAnimator) liftAnimator.getChild(1)).setEndValue(1.0f);
                // Lifts over 300 ms with a strong deceleration toward end values 1.2 and 1.0.
                liftAnimator.setDuration(200 + 100).setInterpolator(Interpolators.decelerate(3.0f)).setTargets(tile).start();
            }
        }
    }

    /**
     * Runs while dragging, or a second time from clearFolderWidget when an earlier call was
     * deferred.
     */
    private void drop() {
        if (dragging || deferredDrop) {
            dragging = false;
            // Focus outside the open folder's inner widget means the folder still has to close;
            // clearFolderWidget nulls the folder first, so the repeat call gets past this check.
            if (folderWidget != null && focusedWidget != folderWidget.getInnerWidget()) {
                // finished later by clearFolderWidget()
                deferredDrop = true;
                return;
            }
            deferredDrop = false;
            // Turned back on by release, after the landing animation ends.
            maskView.setTouchEnabled(false);
            this.pointerId = -1;
            secondPointerId = -1;
            focusedWidget.stopScrollAnimation();
            boolean dropHandled = false;
            // Index of the tile in the source widget when the finger lifts; it is reported to
            // dropHandler.
            int draggingItemIndex = sourceWidget.getPositionOfView(draggedView);
            // State 3 keeps the hovered tile from state 2; the mask view is asked to handle the
            // drop onto it, and the cast needs the mask view to be a HomePageMaskLayer.
            if (dragState == 3) {
                int toItemIndex = ((HomePageMaskLayer) maskView).getCurMainWidget().getPositionOfView(hoverItemView);
                // The request carries both widget ids and the from and to indices.
                Message2 bundle = Message2.obtain().put(104, Integer.valueOf(sourceWidget.getWidgetId())).put(105, Integer.valueOf(focusedWidget.getWidgetId())).put(96, Integer.valueOf(draggingItemIndex)).put(97, Integer.valueOf(toItemIndex));
                Message2 result = Message2.obtain();
                maskView.handleMessage(399, bundle, result);
                // Without an answer under that key, the drop counts as not handled.
                dropHandled = (Boolean) Message2.get(result, 383, Boolean.valueOf(false));
                bundle.recycle();
                result.recycle();
            }
            // A handled drop shrinks the tile to zero over 200 ms, its end listener finishes the
            // drag, and dropHandler gets -1 for both widget and index.
            if (dropHandled) {
                liftAnimator.cancel();
                ((PropertyAnimator) liftAnimator.getChild(0)).setEndValue(0.0f);
                ((PropertyAnimator) liftAnimator.getChild(1)).setEndValue(0.0f);
                liftAnimator.setDuration(200).addListener(animatorEndListener).start();
                dropHandler.onDragEnd(-1, -1);
            } else {
                // Built once: 400 ms with deceleration, followed by SnapBackAnimatorListener.
                if (snapBackAnimator == null) {
                    snapBackAnimator = AnimationSet.together(PropertyAnimator.ofProperty(1), PropertyAnimator.ofProperty(2)).setDuration(200 + 200).setInterpolator(Interpolators.decelerate()).addListener(new SnapBackAnimatorListener(this));
                }
                DraggableScrollTilesView target = sourceWidget;
                // The tile was carried out of its source into the pending widget, so it shrinks
                // into that widget's pending slot instead of snapping back.
                if (sourceWidget != focusedWidget && pendingWidget == focusedWidget) {
                    // dropped into a folder: shrink the tile into the folder's position
                    Point dropLocation = focusedWidget.getTileLocation(pendingIndex);
                    // The slot location is in focusedWidget coordinates and is converted to this
                    // layer's.
                    ViewUtil.convertPoint(dropLocation, focusedWidget, this);
                    int dropX = dropLocation.x;
                    int dropY = dropLocation.y;
                    if (hoverAnimator == null) {
                        hoverAnimator = AnimationSet.together(PropertyAnimator.ofProperty(6), PropertyAnimator.ofProperty(12), PropertyAnimator.ofProperty(1), PropertyAnimator.ofProperty(2)).setDuration(100 + 100).setInterpolator(Interpolators.overshoot(1.0f)).addListener(new FolderDropAnimatorListener(this));
                    }
                    // Shrinks to 0.5 and 0.1 while moving to the slot, over 200 ms with a slight
                    // overshoot.
                    hoverAnimator.cancel();
                    ((PropertyAnimator) hoverAnimator.getChild(0)).setEndValue(0.5f);
                    ((PropertyAnimator) hoverAnimator.getChild(1)).setEndValue(0.1f);
                    ((PropertyAnimator) hoverAnimator.getChild(2)).setEndValue(dropX);
                    ((PropertyAnimator) hoverAnimator.getChild(3)).setEndValue(dropY);
                    hoverAnimator.setTargets(draggedView).start();
                } else {
                    // By default the tile returns to its current position in the source widget.
                    int targetIndex = target.getPositionOfView(draggedView);
                    // When focus left the source and a pending slot exists, that slot becomes the
                    // target.
                    if (sourceWidget != focusedWidget && pendingWidget != null) {
                        target = pendingWidget;
                        targetIndex = pendingIndex;
                    }
                    // Scrolls the target so the slot is visible over 400 ms, the same length as
                    // the snap-back, and returns the slot location.
                    Point dropLocation = target.ensureTileVisible(targetIndex, true, 200 + 200);
                    ViewUtil.convertPoint(dropLocation, target, this);
                    snapBackAnimator.cancel();
                    ((PropertyAnimator) snapBackAnimator.getChild(0)).setEndValue(dropLocation.x);
                    ((PropertyAnimator) snapBackAnimator.getChild(1)).setEndValue(dropLocation.y);
                    snapBackAnimator.setTargets(draggedView).start();
                    // Restores the tile to 1.0 and 1.0 with an overshoot while it slides home.
                    liftAnimator.cancel();
                    ((PropertyAnimator) liftAnimator.getChild(0)).setEndValue(1.0f);
                    ((PropertyAnimator) liftAnimator.getChild(1)).setEndValue(1.0f);
                    liftAnimator.setDuration(100 + 100).setInterpolator(Interpolators.overshoot(2.0f)).start();
                }
                // Reports the focused widget's id with the index the tile had in the source.
                dropHandler.onDragEnd(focusedWidget.getWidgetId(), draggingItemIndex);
            }
            // Leaving the old state removes posted tasks and unhovers any tile; since dragging is
            // already false, the lift animation started above is not replaced.
            setDragState(0);
            clearPending();
        }
    }

    private void clearPending() {
        pendingIndex = -1;
        pendingWidget = null;
    }

    /**
     * Ends the drag: forgets focus and the tile and gives touch back to the mask view.
     */
    final void release() {
        this.focusedWidget = null;
        draggedView = null;
        maskView.setTouchEnabled(true);
    }

    // Hands the dragged view back to the source widget at its current on-screen position.
    final void placeDraggedViewInSource() {
        // The tile's x and y are read before its animator state is cleared, then shifted by the
        // offset between this layer and the source so addTileAt gets them in source coordinates.
        TileView tile = draggedView;
        FluxAnimator animator = FluxAnimator.of(tile);
        Point offset = ViewUtil.getOffset(this, sourceWidget);
        float x = animator.getX() + offset.x;
        float y = animator.getY() + offset.y;
        FluxAnimator.clear((View) tile);
        sourceWidget.addTileAt(tile, x, y);
        release();
    }

    /**
     * Unlike placeDraggedViewInSource, this does not hand the tile back to any widget.
     */
    final void discardDraggedView() {
        FluxAnimator.clear((View) draggedView);
        release();
    }

    public void setFolderWidget(SpeedDialFolderWidget folderWidget) {
        this.folderWidget = folderWidget;
    }

    /**
     * Only has an effect when a folder was set; a drop deferred while it was open is completed
     * now.
     */
    public final void clearFolderWidget() {
        if (folderWidget != null) {
            folderWidget = null;
            if (deferredDrop) {
                drop();
            }
        }
    }

    public void setCanCheckOverlap(boolean canCheckOverlap) {
        this.canCheckOverlap = canCheckOverlap;
    }

    /**
     * Skips the tile's own slot, the slot already requested and locked tiles; setting 0 first
     * forces exit then entry, so going from slot 3 to 4 clears pendingTarget and runs the move for
     * 4.
     */
    private void setPendingIndex(int index) {
        if (index != sourceWidget.getPositionOfView(draggedView) && pendingTarget != index && !isItemLocked(index)) {
            setDragState(0);
            this.pendingTarget = index;
            setDragState(1);
        }
    }

    /**
     * A missing view at that index counts as not locked.
     */
    private boolean isItemLocked(int index) {
        boolean locked = false;
        SpeedDialWidget$SpeedDialItemView view = (SpeedDialWidget$SpeedDialItemView) focusedWidget.getTileView(index);
        if (view != null) {
            locked = view.isLocked();
        }
        return locked;
    }

    public final void resetDragState() {
        setDragState(0);
    }

    /**
     * Setting the current state again does nothing, so callers that need a fresh entry set 0
     * first.
     */
    final void setDragState(int state) {
        if (dragState != state) {
            boolean clearHover = false;
            switch (dragState) {
            case 0:
            default:
                break;
            case 1:
                // Leaving state 1 allows the same slot to be requested again later.
                pendingTarget = -1;
                break;
            case 9:
                MainThreadScheduler.removeCallbacks(rightEdgeRunnable);
                break;
            case 7:
                MainThreadScheduler.removeCallbacks(leftEdgeRunnable);
                break;
            case 2:
                MainThreadScheduler.removeCallbacks(hoverRunnable);
                // switching from hover to state 3 keeps the hovered item
                clearHover = state != 3;
                break;
            case 5:
                MainThreadScheduler.removeCallbacks(folderEdgeRunnable);
                break;
            case 3:
                clearHover = true;
                break;
            case 4:
                MainThreadScheduler.removeCallbacks(verticalScrollRunnable);
                break;
            }
            // Unhovers the tile and, during a drag, grows the tile back to 1.2 and 1.0.
            if (clearHover) {
                hoverItemView.setHovered(false);
                hoverItemView = null;
                if (dragging) {
                    liftAnimator.cancel();
                    ((PropertyAnimator) liftAnimator.getChild(0)).setEndValue(1.2f);
                    ((PropertyAnimator) liftAnimator.getChild(1)).setEndValue(1.0f);
                    liftAnimator.setDuration(200).setInterpolator(Interpolators.overshoot(2.0f)).start();
                }
            }
            dragState = state;
            switch (dragState) {
            // Shrinks the tile to 0.7 and 0.5 over 150 ms to show a hover, and posts hoverRunnable
            // after 200 ms.
            case 2:
                hoverItemView.setHovered(true);
                liftAnimator.cancel();
                ((PropertyAnimator) liftAnimator.getChild(0)).setEndValue(0.7f);
                ((PropertyAnimator) liftAnimator.getChild(1)).setEndValue(0.5f);
                liftAnimator.setDuration(100 + 50).setInterpolator(Interpolators.overshoot(2.0f)).start();
                MainThreadScheduler.postDelayed(hoverRunnable, 200);
                break;
            case 1: {
                // The source widget's id is sent as both owner ids; the move happens within
                // focusedWidget.
                int targetOwnerId = sourceWidget.getWidgetId();
                int fromItemIndex = sourceWidget.getPositionOfView(draggedView);
                int toItemIndex = pendingTarget;
                // A move into a different widget happens only when it has room; otherwise the
                // state still becomes 1 but nothing moves.
                if (sourceWidget == focusedWidget || !focusedWidget.isFull()) {
                    focusedWidget.moveTile(fromItemIndex, toItemIndex);
                    Message2 bundle = Message2.obtain().put(104, Integer.valueOf(targetOwnerId)).put(96, Integer.valueOf(fromItemIndex)).put(105, Integer.valueOf(targetOwnerId)).put(97, Integer.valueOf(toItemIndex));
                    maskView.handleMessage(390, bundle, null);
                    bundle.recycle();
                    break;
                }
                break;
            }
            case 4:
                // Delays before the task runs are 200 ms for vertical scroll, 300 ms at the folder
                // edge and 500 ms at the side edges.
                MainThreadScheduler.postDelayed(verticalScrollRunnable, 200);
                break;
            case 5:
                MainThreadScheduler.postDelayed(folderEdgeRunnable, 300);
                break;
            case 6: {
                // Leaving a folder: hold mode is turned on, the folder's slot in its parent
                // becomes the pending landing place, and the mask view is sent the tile;
                // folderWidget must not be null here.
                pendingHoldDrag = true;
                pendingWidget = folderWidget.getParentWidget();
                pendingIndex = folderWidget.getFolderIndex();
                Message2 bundle = Message2.obtain().put(76, draggedView);
                maskView.handleMessage(431, bundle, null);
                bundle.recycle();
                break;
            }
            case 7:
                MainThreadScheduler.postDelayed(leftEdgeRunnable, 500);
                break;
            case 9:
                MainThreadScheduler.postDelayed(rightEdgeRunnable, 500);
                break;
            case 8:
                // States 8 and 10 only tell the mask view that hovering turned on or off.
                notifyHoverState(true);
                break;
            case 10:
                notifyHoverState(false);
                break;
            }
        }
    }

    /**
     * Sends the tile and the on or off flag together in one message.
     */
    private void notifyHoverState(boolean on) {
        Message2 bundle = Message2.obtain().put(76, draggedView).put(446, Boolean.valueOf(on));
        maskView.handleMessage(1271, bundle, null);
        bundle.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean consumed = false;
        if (dragging) {
            consumed = true;
            int maskedAction = event.getActionMasked();
            int pointerIndex = event.getActionIndex();
            // Only events whose action index matches the drag pointer are handled; ACTION_MOVE
            // reports index 0, so moves are followed while the drag pointer is at index 0.
            int touchIndex = event.findPointerIndex(pointerId);
            if (touchIndex == pointerIndex) {
                switch (maskedAction) {
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getX(touchIndex);
                        float y = event.getY(touchIndex);
                        if (this.dragging) {
                            FluxAnimator draggedAnimator = FluxAnimator.of(draggedView);
                            float deltaX = x - touchX;
                            float deltaY = y - touchY;
                            dragDistanceSquared = deltaX * deltaX + deltaY * deltaY;
                            // The tile moves by the same amount as the finger.
                            draggedAnimator.offsetX(x - touchX);
                            draggedAnimator.offsetY(y - touchY);
                            touchX = x;
                            touchY = y;
                            if (canCheckOverlap) {
                                // overlap is only evaluated while hovering or when the finger moves slowly
                                if (dragState == 2 || !(dragDistanceSquared > dragThreshold)) {
                                    DraggableScrollTilesView pageView = focusedWidget;
                                    final FluxAnimator draggedAnimator2 = FluxAnimator.of(draggedView);
                                    int itemHeight = pageView.getTileHeight();
                                    int itemWidth = pageView.getTileWidth();
                                    int fromTileIndex = sourceWidget.getPositionOfView(draggedView);
                                    // Tile center in focusedWidget coordinates, which the hit
                                    // tests below use.
                                    float dragCenterX = (draggedAnimator2.getX() + (draggedView.getWidth() / 2)) - focusOffset.x;
                                    float dragCenterY = (draggedAnimator2.getY() + (draggedView.getHeight() / 2)) - focusOffset.y;
                                    // With a folder open, a center outside it enters state 5,
                                    // unless state 6 has already started leaving the folder.
                                    if (folderWidget != null) {
                                        if (!folderWidget.containsPoint(dragCenterX, dragCenterY)) {
                                            if (dragState != 6) {
                                                setDragState(5);
                                            }
                                            break;
                                        }
                                    } else {
                                        // The value is the tile's right edge in layer coordinates;
                                        // beyond the widget's width it enters state 9, and below
                                        // one tile width (the left edge past 0) it enters state 7.
                                        float draggingItemLeft = draggedAnimator2.getX() + draggedView.getWidth();
                                        if (draggingItemLeft > focusedWidget.getWidth()) {
                                            if (dragState != 9) {
                                                setDragState(9);
                                            }
                                            break;
                                        } else if (draggingItemLeft < draggedView.getWidth()) {
                                            if (dragState != 7) {
                                                setDragState(7);
                                            }
                                            break;
                                        }
                                    }
                                    // The top band starts a quarter tile below the top; with 100
                                    // px tiles a center at -30 gives -55 and pageDelta -1, and a
                                    // center at -180 gives -205 and pageDelta -3.
                                    float y2 = dragCenterY - itemHeight * 0.25f;
                                    if (y2 < 0.0f && pageView.isScrollableUp()) {
                                        pageDelta = Math.min(-1, ((int) (y2 / itemHeight)) - 1);
                                        setDragState(4);
                                        break;
                                    }
                                    // Same test for the bottom; with an 800 px view and 100 px
                                    // tiles the band starts at 775, so a center at 790 gives 15
                                    // and pageDelta 1.
                                    float y22 = dragCenterY - (pageView.getHeight() - itemHeight * 0.25f);
                                    if (y22 > 0.0f && pageView.isScrollableDown()) {
                                        pageDelta = Math.max(1, ((int) (y22 / itemHeight)) + 1);
                                        setDragState(4);
                                        break;
                                    }
                                    // A negative result means no tile is hit and is decoded as
                                    // -index-1, so -4 becomes slot 3.
                                    int index = pageView.getTileIndexAt(dragCenterX, dragCenterY);
                                    int adjustedIndex = index >= 0 ? index : -index - 1;
                                    // Offset of the dragged center from the center of that slot's
                                    // tile.
                                    PointF overlapices = pageView.getTileCenterOffset(adjustedIndex, dragCenterX, dragCenterY);
                                    // A real hit on any tile except the dragged tile's own slot in
                                    // its own widget.
                                    if (index >= 0 && (focusedWidget != sourceWidget || adjustedIndex != fromTileIndex)) {
                                        // Outside hold mode, touching another tile is enough to
                                        // request it.
                                        if (!pendingHoldDrag) {
                                            setPendingIndex(adjustedIndex);
                                            break;
                                        } else if (Math.abs(overlapices.x) < itemWidth * dragOverlapRatio && Math.abs(overlapices.y) < itemHeight * dragOverlapRatio) {
                                            if (!focusedWidget.isTileMovable(adjustedIndex)) {
                                                SpeedDialWidget$SpeedDialItemView tile = (SpeedDialWidget$SpeedDialItemView) focusedWidget.getTileView(adjustedIndex);
                                                if (hoverItemView != tile && !isItemLocked(adjustedIndex)) {
                                                    setDragState(0);
                                                    hoverItemView = tile;
                                                    setDragState(2);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                    // Otherwise reordering needs the center more than a quarter
                                    // width off the slot center; misses count only within half a
                                    // tile height.
                                    if (Math.abs(overlapices.x) > itemWidth / 4) {
                                        if (index >= 0 || Math.abs(overlapices.y) < itemHeight / 2.0f) {
                                            // The tile is moving back toward lower indices; right
                                            // of center aims at the next slot unless the slot ends
                                            // a row; with 4 columns slot 3 stays 3, and slot 1
                                            // from 5 becomes 2.
                                            if (fromTileIndex > adjustedIndex) {
                                                if (overlapices.x > 0.0f) {
                                                    if (((adjustedIndex + 1) % pageView.getColumnCount()) == 0) {
                                                        setPendingIndex(adjustedIndex);
                                                        break;
                                                    } else if (fromTileIndex > adjustedIndex + 1) {
                                                        setPendingIndex(adjustedIndex + 1);
                                                        break;
                                                    }
                                                } else {
                                                    setPendingIndex(adjustedIndex);
                                                    break;
                                                }
                                            } else if (overlapices.x < 0.0f) {
                                                if ((adjustedIndex % pageView.getColumnCount()) == 0) {
                                                    setPendingIndex(adjustedIndex);
                                                    break;
                                                } else if (fromTileIndex < adjustedIndex - 1) {
                                                    setPendingIndex(adjustedIndex - 1);
                                                    break;
                                                }
                                            } else {
                                                setPendingIndex(adjustedIndex);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Each path that found a target left the switch early, so reaching
                                // here returns to idle and targets last only while each move keeps
                                // them.
                                setDragState(0);
                            }
                        }
                        break;
                    // Lifting or cancelling the drag pointer drops the tile.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        this.drop();
                        break;
                }
            }
            // a second finger is forwarded to the focused widget so it can scroll while dragging
            int maskedAction2 = event.getActionMasked();
            int pointerIndex2 = event.getActionIndex();
            // The first extra finger is sent to the widget as a one-pointer ACTION_DOWN; before
            // Ice Cream Sandwich only its id is recorded.
            if (this.secondPointerId == -1) {
                if (maskedAction2 == MotionEvent.ACTION_POINTER_DOWN) {
                    this.secondPointerId = event.getPointerId(pointerIndex2);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        MotionEvent.PointerProperties pp = new MotionEvent.PointerProperties();
                        event.getPointerProperties(pointerIndex2, pp);
                        pp.id = this.secondPointerId;
                        MotionEvent.PointerCoords pc = new MotionEvent.PointerCoords();
                        event.getPointerCoords(pointerIndex2, pc);
                        // The new event keeps the original timing, flags and pointer id, but has
                        // only the new finger.
                        MotionEvent down = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), MotionEvent.ACTION_DOWN, 1, new MotionEvent.PointerProperties[] {pp}, new MotionEvent.PointerCoords[] {pc}, event.getMetaState(), event.getButtonState(), event.getXPrecision(), event.getYPrecision(), event.getDeviceId(), event.getEdgeFlags(), event.getSource(), event.getFlags());
                        focusedWidget.onTouchEvent(down);
                        down.recycle();
                    }
                }
            } else {
                int touchIndex2 = event.findPointerIndex(this.secondPointerId);
                // After that, moves and events for that finger are forwarded, and its POINTER_UP
                // becomes an ACTION_UP so the widget ends its gesture.
                if (maskedAction2 == MotionEvent.ACTION_MOVE || touchIndex2 == pointerIndex2) {
                    if (maskedAction2 == MotionEvent.ACTION_POINTER_UP) {
                        MotionEvent up = MotionEvent.obtain(event);
                        up.setAction(MotionEvent.ACTION_UP);
                        focusedWidget.onTouchEvent(up);
                        up.recycle();
                    } else {
                        focusedWidget.onTouchEvent(event);
                    }
                    switch (maskedAction2) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_POINTER_UP:
                            // Clearing the id lets the next extra finger start again with a new
                            // ACTION_DOWN.
                            this.secondPointerId = -1;
                            break;
                    }
                }
            }
        }
        return consumed;
    }

    @Override
    protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
        // Every child is laid out at 0,0 with its current size; its position comes only from the x
        // and y set through FluxAnimator.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            view.layout(0, 0, view.getWidth(), view.getHeight());
        }
    }

}
