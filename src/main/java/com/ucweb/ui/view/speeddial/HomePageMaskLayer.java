/*
 * Overlay that takes over the home page top view during edit mode and hosts the drag layer and the
 * speed dial folder panel. Command 609 moves the top view into this layer, lazily creates a
 * SpeedDialDragLayer above it and may start a drag at once; 614 reverses that and returns the top
 * view to its host container. The folder widget is created on command 620, sized in onMeasure from
 * the current main widget's tiles, and dropped on message 420. While the drag layer is dragging it
 * receives every touch, and tiles dragged to a neighbor page or out of a folder arrive here as
 * messages that move them between widgets.
 */
package com.ucweb.ui.view.speeddial;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.service.FolderInfo;
import com.ucweb.service.WidgetManager;
import com.ucweb.ui.flux.animation.FluxAnimator;
import com.ucweb.ui.view.MaskView;
import com.ucweb.ui.view.draggabletiles.TileOperationListener;
import com.ucweb.ui.view.draggabletiles.TileView;
import com.ucweb.ui.widget.HomePageTopView;
import com.ucweb.ui.widget.SpeedDialFolderWidget;
import com.ucweb.ui.widget.SpeedDialWidget;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.ViewUtil;

public class HomePageMaskLayer extends MaskView implements CommandHandler, MessageHandler {
    /**
     * Lower bound for the folder panel's inner padding: 20 dp converted to pixels once, when the
     * class loads.
     */
    private static final int pageMargin = DensityUtil.dpToPx(20.0F);
    private HomePageTopView topView;
    private SpeedDialWidget curMainWidget;
    private SpeedDialDragLayer dragLayer;
    private SpeedDialFolderWidget folderWidget;
    private TileOperationListener tileOperationListener;
    /**
     * Set by command 609 and cleared by 614, so entering or leaving edit mode twice does nothing
     * the second time.
     */
    private boolean editMode = false;

    public HomePageMaskLayer(Context context, MessageHandler handler, HomePageTopView topView) {
        super(context, handler);
        this.topView = topView;
        this.setIsRecordPendingTouchWhenTouchDisabled(true);
    }

    public void setCurMainWidget(SpeedDialWidget widget) {
        this.curMainWidget = widget;
    }

    public final void focusCurMainWidget() {
        // Unlike focusTopWidget, this only refocuses during edit mode, and by then 609 has created
        // the drag layer.
        if (this.editMode) {
            this.curMainWidget = this.topView.getCurrentWidget();
            if (this.curMainWidget != null) {
                // The position is measured relative to this layer, the space the fill-parent drag
                // layer covers.
                this.dragLayer.setFocusedTilesView(this.curMainWidget, ViewUtil.getPositionIn(this.curMainWidget, this));
                this.dragLayer.setCanCheckOverlap(true);
            }
        }

    }

    public final SpeedDialWidget getCurMainWidget() { return this.curMainWidget; }

    public void setTileOperationListener(TileOperationListener listener) {
        this.tileOperationListener = listener;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Folder panel geometry is only recomputed while the folder is showing and a main widget
        // is known to copy its sizes from.
        if (this.folderWidget != null && this.curMainWidget != null && this.folderWidget.isShowing()) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Measuring the main widget first makes its column count and tile size current for
            // this width.
            this.curMainWidget.measureForWidth(width);
            int columnCount = this.curMainWidget.getColumnCount();
            int tileSize = this.curMainWidget.getTileSize();
            float spacingRatio = SpeedDialWidget.SPACING_RATIO * 0.6F;
            // The folder shows one column fewer than the main grid but never fewer than two: 4
            // columns give 3, while 3 or 2 give 2.
            int folderColumns = Math.max(columnCount - 1, 2);
            int padding = Math.max((int)(spacingRatio * (float)tileSize), pageMargin);
            // Example with 4 columns, tile size 100, spacing ratio 0.1 and a 20 px margin:
            // folderColumns is 3, padding is max(10, 20) = 20, and panelWidth is 100 × (3 + 0.1 ×
            // 2) + 2 × 20 = 360.
            int panelWidth = (int)((float)tileSize * ((float)folderColumns + spacingRatio * (float)(folderColumns - 1)) + 2 * padding);
            this.folderWidget.setupFolderPanel(panelWidth, padding, folderColumns, spacingRatio, this.curMainWidget.getTileHeight());
        }

        // Super runs last, so the folder widget is measured with the panel values set above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Removes the tile from the source and appends it after the target's current tiles, taking the
     * index from WidgetManager's count for the target id. It then reports both ids and indexes as
     * message 390 to this layer's own handleMessage, which resets the drag state and passes the
     * message on to MaskView.
     */
    private void moveTile(TileView tile, SpeedDialWidget fromWidget, SpeedDialWidget toWidget) {
        int fromId = fromWidget.getWidgetId();
        int fromIndex = fromWidget.removeTile(tile);
        int toId = toWidget.getWidgetId();
        int toIndex = WidgetManager.getInstance().getTileCount(toId);
        toWidget.addTile(tile, toIndex);
        Message2 bundle = Message2.obtain().put(104, fromId).put(96, fromIndex).put(105, toId).put(97, toIndex);
        this.handleMessage(390, bundle, (Message2)null);
        bundle.recycle();
    }

    public final void focusTopWidget() {
        this.curMainWidget = this.topView.getCurrentWidget();
        if (this.curMainWidget != null) {
            this.dragLayer.setFocusedTilesView(this.curMainWidget, ViewUtil.getPositionIn(this.curMainWidget, this));
            this.dragLayer.setCanCheckOverlap(true);
        }

    }

    /**
     * Requires the drag layer that command 609 creates.
     */
    public final void stopDragging() {
        this.dragLayer.resetDragState();
        this.dragLayer.setCanCheckOverlap(false);
    }

    /**
     * Does nothing until the first 609 command has created the drag layer.
     */
    public final void startDrag(SpeedDialWidget widget, Point position, int tileIndex, int dragFlag, float touchX, float touchY) {
        if (this.dragLayer != null) {
            this.dragLayer.setFocusedTilesView(widget, position);
            this.dragLayer.startDrag(tileIndex, dragFlag, touchX, touchY);
        }

    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // During a drag, every touch goes straight to the drag layer and bypasses the mask's
        // normal dispatch to other children.
        return this.dragLayer != null && this.dragLayer.isDragging() ? this.dragLayer.dispatchTouchEvent(event) : super.dispatchTouchEvent(event);
    }

    public boolean handleMessage(int what, Message2 params, Message2 result) {
        boolean handled;
        switch(what) {
            case 369:
                // The folder is dissolved in WidgetManager only when close reports true.
                if (this.folderWidget.close()) {
                    WidgetManager.getInstance().dissolveFolder(this.folderWidget.getContentWidget().getWidgetId());
                }
                break;
            // Sent by moveTile. After the reset, break leads on to MaskView's handler, as it does
            // for 369 and 420.
            case 390:
                this.dragLayer.resetDragState();
                break;
            case 420:
                if (this.folderWidget != null) {
                    FluxAnimator.detach((View)this.folderWidget);
                }

                if (this.dragLayer != null) {
                    this.dragLayer.clearFolderWidget();
                    this.dragLayer.setCanCheckOverlap(true);
                }

                // Dropping the reference makes the next 620 command build a new folder widget.
                this.folderWidget = null;
                break;
            case 431:
                TileView folderTile = (TileView)params.getValue(76, true);
                // The tile dragged out of the folder moves to the main widget only if that widget
                // has room. Either way the folder closes, the drag stops and focus returns to the
                // main widget.
                if (!this.curMainWidget.isFull()) {
                    this.moveTile(folderTile, this.folderWidget.getContentWidget(), this.curMainWidget);
                    this.dragLayer.setSourceWidget(this.curMainWidget);
                }

                this.folderWidget.close();
                this.stopDragging();
                this.dragLayer.setFocusedTilesView(this.curMainWidget, ViewUtil.getPositionIn(this.curMainWidget, this));
                // Returns true without passing the message to MaskView; 1271 does the same.
                handled = true;
                return handled;
            case 1271:
                TileView draggedTile = (TileView)params.getValue(76, true);
                boolean toNext = (Boolean)params.getValue(446, true);
                // True picks the next neighbor and false the previous one; with no neighbor the
                // message is consumed with no effect.
                SpeedDialWidget targetWidget = this.topView.getNeighborWidget(toNext);
                if (targetWidget != null) {
                    // whether to switch pages or keep the focus on the source widget
                    boolean leavePage = true;
                    SpeedDialWidget sourceWidget = this.dragLayer.getSourceWidget();
                    // Dragging onto the source widget itself or onto a full widget skips the move
                    // and just changes page.
                    if (targetWidget != sourceWidget && !targetWidget.isFull()) {
                        this.moveTile(draggedTile, sourceWidget, targetWidget);
                        this.dragLayer.setSourceWidget(targetWidget);
                        WidgetManager widgetManager = WidgetManager.getInstance();
                        int sourceId = sourceWidget.getWidgetId();
                        FolderInfo folderInfo = WidgetManager.getFolderInfo(sourceId);
                        // After the move, the source decides the outcome. A valid folder left with
                        // one tile is dissolved, and any folder, non-page or now empty page
                        // changes page; only a page that still has tiles keeps the drag here.
                        // Example: a page dropping from 5 tiles to 4 keeps leavePage false.
                        if (folderInfo != null && folderInfo.isValid()) {
                            if (WidgetManager.getTileCount(sourceId) == 1) {
                                widgetManager.dissolveFolder(sourceId);
                                leavePage = true;
                            }
                        } else if (!WidgetManager.isPage(sourceId)) {
                            leavePage = true;
                        } else if (!WidgetManager.hasTiles(sourceId)) {
                            leavePage = true;
                        } else {
                            leavePage = false;
                        }
                    } else {
                        leavePage = true;
                    }

                    // When staying, the drag goes on over the target widget without scrolling;
                    // otherwise the top view scrolls one page in the drag direction and the drag
                    // ends.
                    if (!leavePage) {
                        this.dragLayer.setFocusedTilesView(targetWidget, ViewUtil.getPositionIn(targetWidget, this));
                        this.dragLayer.setCanCheckOverlap(true);
                    } else {
                        if (toNext) {
                            this.topView.scrollToNext();
                        } else {
                            this.topView.scrollToPrevious();
                        }

                        this.stopDragging();
                    }
                }

                handled = true;
                return handled;
        }

        handled = super.handleMessage(what, params, result);
        return handled;
    }

    public boolean processCommand(int command, Message2 params, Message2 result) {
        switch(command) {
            case 511:
                // Forwarded only when a folder widget exists.
                if (this.folderWidget != null) {
                    this.folderWidget.processCommand(command, params, result);
                }
                break;
            case 609:
                if (this.topView != null) {
                    // A repeated 609 during edit mode skips setup but still puts this layer into
                    // the result.
                    if (!this.editMode) {
                        this.editMode = true;
                        if (this.folderWidget != null) {
                            this.folderWidget.getContentWidget().setIsEditMode(true);
                        }

                        // When the params lack them, the tile index defaults to -1 and the drag
                        // widget to null; a null widget starts edit mode without a drag.
                        int tileIndex = (Integer)Message2.getOrDefault(params, 57, -1);
                        SpeedDialWidget dragWidget = (SpeedDialWidget)Message2.getOrDefault(params, 76, (Object)null);
                        Point position = null;
                        if (dragWidget != null) {
                            // The position is taken before the top view is detached and moved into
                            // this layer.
                            position = ViewUtil.getPositionIn(dragWidget, this);
                        }

                        FluxAnimator.detach((View)this.topView);
                        // The drag layer is created once and reused for later edit sessions; a
                        // folder already showing is handed to it when it is created.
                        if (this.dragLayer == null) {
                            this.dragLayer = new SpeedDialDragLayer(this.getContext(), this);
                            if (this.folderWidget != null && this.folderWidget.isShowing()) {
                                this.dragLayer.setFolderWidget(this.folderWidget);
                            }
                        }

                        // The top view goes to index 0 and the drag layer to the end, so the drag
                        // layer sits above the top view and any folder widget.
                        this.addView(this.topView, 0, ViewUtil.MATCH_PARENT_PARAMS);
                        this.addView(this.dragLayer, ViewUtil.MATCH_PARENT_PARAMS);
                        this.setLayoutSkippableViews(new View[]{this.topView});
                        if (dragWidget != null) {
                            // The drag flag has no default, so a drag widget must come with a
                            // value under key 101 or unboxing fails.
                            int dragFlag = (Integer)params.get(101);
                            float touchX = ((Float)Message2.getOrDefault(params, 66, 0f)).floatValue();
                            float touchY = ((Float)Message2.getOrDefault(params, 67, 0f)).floatValue();
                            this.startDrag(dragWidget, position, tileIndex, dragFlag, touchX, touchY);
                        }
                    }

                    result.put(76, this);
                }
                break;
            case 614:
                // Only acts during edit mode, so a second 614 does nothing.
                if (this.editMode) {
                    this.editMode = false;
                    if (this.folderWidget != null) {
                        this.folderWidget.getContentWidget().setIsEditMode(false);
                    }

                    // The drag ends and the mask clears before the top view is put back into its
                    // host container with fill-parent params.
                    this.dragLayer.endDrag();
                    this.clearMask();
                    FluxAnimator.detach((View)this.topView);
                    FluxAnimator.detach((View)this.dragLayer);
                    this.topView.getHostContainer().addView(this.topView, ViewUtil.MATCH_PARENT_PARAMS);
                }
                break;
            case 620:
                int folderIndex = (Integer)params.get(57);
                // Created once, so the tile operation listener set at that point stays even if
                // setTileOperationListener is called later.
                if (this.folderWidget == null) {
                    this.folderWidget = new SpeedDialFolderWidget(this.getContext(), this);
                    this.folderWidget.getContentWidget().setTileOperationListener(this.tileOperationListener);
                }

                this.folderWidget.setMainWidget(this.curMainWidget);
                // The folder's edit mode follows that of the current main widget.
                this.folderWidget.getContentWidget().setIsEditMode(this.curMainWidget.isEditMode());
                // A folder already attached here is neither added again nor reopened; only its
                // main widget and edit mode are updated.
                if (this.folderWidget != null && this.folderWidget.getParent() != this) {
                    // above the top view while it is hosted here in edit mode
                    byte insertIndex = 0;
                    if (this.editMode) {
                        insertIndex = 1;
                    }

                    this.addView(this.folderWidget, insertIndex, ViewUtil.MATCH_PARENT_PARAMS);
                    // Opens at the folder index from key 57, then registers with the drag layer if
                    // that exists.
                    this.folderWidget.open(folderIndex);
                    if (this.dragLayer != null) {
                        this.dragLayer.setFolderWidget(this.folderWidget);
                    }
                }

                result.put(76, this);
                break;
            case 627:
                int widgetId = (Integer)params.getValue(69, true);
                int tilePosition = (Integer)params.getValue(57, true);
                SpeedDialWidget widget = null;
                // The widget id is checked against the folder's content widget first, then looked
                // up in the top view; an unknown id refreshes nothing.
                if (this.folderWidget != null && widgetId == this.folderWidget.getContentWidget().getWidgetId()) {
                    widget = this.folderWidget.getContentWidget();
                } else {
                    widget = this.topView.findWidget(widgetId);
                }

                if (widget != null) {
                    widget.refreshTile(tilePosition);
                }
        }

        boolean handled = false;
        return handled;
    }
}
