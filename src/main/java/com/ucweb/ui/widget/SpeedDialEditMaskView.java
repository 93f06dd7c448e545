/*
 * Hosts speed dial editing. Entering edit mode moves the speed dial widget into this mask with a
 * TileDragLayout above it, and exiting moves it into the container given. An optional folder
 * widget can be shown here and shares the edit flag. While a drag is active, the drag layout gets
 * every touch. Message 347 moves a tile from an open folder onto the main dial.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.service.BookmarkManager;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.view.DraggableTilesView;
import com.ucweb.ui.view.DraggableTilesView$TileView;
import com.ucweb.ui.view.MaskView;
import com.ucweb.util.ViewLayoutUtils;

final class SpeedDialEditMaskView extends MaskView {

    private final SpeedDialWidget speedDialWidget;
    private SpeedDialFolderWidget folderWidget;
    private TileDragLayout dragLayout;
    private boolean editMode = false;

    public SpeedDialEditMaskView(final Context context, final MessageHandler messageHandler, final SpeedDialWidget speedDialWidget) {
        super(context, messageHandler);
        setIsRecordPendingTouchWhenTouchDisabled(true);
        this.speedDialWidget = speedDialWidget;
    }

    public final void setFolderWidget(final SpeedDialFolderWidget folderWidget) {
        this.folderWidget = folderWidget;
        // folderWidget must be non-null; its grid takes on the speed dial's current edit mode at
        // once.
        this.folderWidget.getFolderGrid().setIsEditMode(speedDialWidget.isEditMode());
    }

    public final void showFolder(final int targetFolder) {
        // Nothing happens without a folder widget or when it is already a child, so a second show
        // adds nothing.
        if (null == folderWidget || folderWidget.getParent() == this) {
            return;
        }

        // In edit mode the speed dial is at index 0, so index 1 puts the folder above it and below
        // the drag layout. Outside edit mode the folder goes first.
        addView(folderWidget, editMode ? 1 : 0, ViewLayoutUtils.FILL_PARAMS);
        folderWidget.openFolder(targetFolder);
        if (null != dragLayout) {
            dragLayout.setFolder(folderWidget);
        }
    }

    public final void dismissFolder() {
        if (null != folderWidget) {
            FluxViewAnimator.removeFromParent(folderWidget);
        }
        if (null != dragLayout) {
            dragLayout.detachFolder();
            dragLayout.setDragEnabled(true);
        }
    }

    public final void enterEditMode(final Message2 msg, final Message2 ret) {
        if (editMode) {
            return;
        }

        editMode = true;
        speedDialWidget.setIsEditMode(true);
        if (null != folderWidget) {
            folderWidget.getFolderGrid().setIsEditMode(true);
        }

        // Key 53 defaults to -1. Key 72 may carry the widget where a drag began, and its start
        // point is measured before the speed dial is detached below.
        final int downBtnState = (Integer) Message2.getOrDefault(msg, 53, -1);
        final Point dragStart;
        final SpeedDialWidget dragSource = (SpeedDialWidget) Message2.getOrDefault(msg, 72, null);
        if (null != dragSource) {
            dragStart = ViewLayoutUtils.getRelativePosition(dragSource, this);
        } else {
            dragStart = null;
        }

        FluxViewAnimator.removeFromParent(speedDialWidget);
        // The drag layout is created once and then reused; if the folder is already open at that
        // time, it is handed the folder.
        if (null == dragLayout) {
            dragLayout = new TileDragLayout(getContext(), this);
            if (null != folderWidget && folderWidget.isOpened()) {
                dragLayout.setFolder(folderWidget);
            }
        }

        // The speed dial at index 0 and the drag layout added last means the drag layout draws on
        // top and receives touches first.
        addView(speedDialWidget, 0, ViewLayoutUtils.FILL_PARAMS);
        addView(dragLayout, ViewLayoutUtils.FILL_PARAMS);
        setLayoutSkippableViews(speedDialWidget);
        // A drag starts only when a source came in; key 95 must then be present, while keys 62 and
        // 63 default to 0. ret must be non-null.
        if (null != dragSource) {
            startDrag(dragSource, dragStart, downBtnState, ((Integer) msg.get(95)).intValue(),
                ((Float) Message2.getOrDefault(msg, 62, 0f)).floatValue(),
                ((Float) Message2.getOrDefault(msg, 63, 0f)).floatValue());
        }
        ret.put(72, this);
    }

    public final void exitEditMode(final ViewGroup container) {
        if (!editMode) {
            return;
        }

        // The flag is true only after enterEditMode, which always creates the drag layout, so the
        // drag layout used below is set.
        editMode = false;
        speedDialWidget.setIsEditMode(false);
        if (null != folderWidget) {
            folderWidget.getFolderGrid().setIsEditMode(false);
        }

        // The drag ends before the skippable views are cleared and the views removed.
        dragLayout.endDrag();
        clearSkippableViews();
        FluxViewAnimator.removeFromParent(speedDialWidget);
        FluxViewAnimator.removeFromParent(dragLayout);
        container.addView(speedDialWidget, ViewLayoutUtils.FILL_PARAMS);
    }

    public final void startDrag(final SpeedDialWidget view, final Point pos, final int downBtnState, final int primaryDownType, final float pressX, final float pressY) {
        // Before the first enterEditMode there is no drag layout, so the request is dropped.
        if (null == dragLayout) {
            return;
        }

        dragLayout.setDragSource(view, pos);
        dragLayout.startDrag(downBtnState, primaryDownType, pressX, pressY);
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        // While dragging, every touch goes only to the drag layout; otherwise the mask dispatches
        // as usual.
        return null != dragLayout && dragLayout.isDragging()
            ? dragLayout.dispatchTouchEvent(motionEvent)
            : super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final boolean handleMessage(final int msgId, final Message2 msg, final Message2 ret) {
        switch (msgId) {
            case 306:
                // Ends any drag and then lets the base handler process 306 as well.
                dragLayout.endDrag();
                return super.handleMessage(msgId, msg, ret);

            case 347:
                // Move the dragged tile out of the open folder onto the main speed dial.
                final DraggableTilesView$TileView item = (DraggableTilesView$TileView) msg.get(72, true);
                // folderWidget must be set. The source is the folder grid's id and the tile's
                // index within that grid.
                final SpeedDialWidget folderGrid = folderWidget.getFolderGrid();
                final int sourceId = folderGrid.getFolderId();
                final int sourcePosition = folderGrid.getTileIndex(item);

                final int destinationId = speedDialWidget.getFolderId();
                // The destination slot comes from the bookmark manager for the main dial's folder
                // id, and it is reserved for the tile before the move is sent.
                final int destinationPosition = BookmarkManager.getInstance().getItemField(destinationId);
                speedDialWidget.reserveSlot(item, destinationPosition);

                final Message2 moveMsg = Message2.obtain()
                    .put(98, sourceId)
                    .put(90, sourcePosition)
                    .put(99, destinationId)
                    .put(91, destinationPosition);
                // Keys 98 and 90 give the source and 99 and 91 the destination. Routing through
                // this view's own 306 case ends the drag before the base handler moves the tile.
                handleMessage(306, moveMsg, null);
                moveMsg.recycle();

                folderWidget.closeFolder();

                dragLayout.endDrag();
                // Dragging stays disabled until dismissFolder re-enables it, and the drag source
                // is reset to the main dial at its position in this mask.
                dragLayout.setDragEnabled(false);
                dragLayout.setDragSource(speedDialWidget, ViewLayoutUtils.getRelativePosition(speedDialWidget, this));
                return true;
        }

        return super.handleMessage(msgId, msg, ret);
    }
}
