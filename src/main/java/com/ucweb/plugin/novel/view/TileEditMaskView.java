/*
 * Acts as the edit-mode mask: entering edit mode moves the grid into this mask with a
 * TileDragGroup layered above it and starts dragging the tile described by the message.
 * exitEditMode ends the drag and hands the grid back to the given parent. While the drag group is
 * dragging, it receives every touch event in place of the mask's normal dispatch. Message 306
 * resets the drag group to IDLE before the mask's own handling.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.view.MaskView;
import com.ucweb.util.ViewLayoutUtils;

final class TileEditMaskView extends MaskView {
    final DraggableTilesWidget ownerWidget;
    /**
     * Created on the first entry to edit mode and reused on later entries.
     */
    private TileDragGroup tileLayer;

    /**
     * Makes repeated calls to enterEditMode or exitEditMode no-ops until the other one has run.
     */
    private boolean editing = false;

    private final NovelDraggableTilesView tileGrid;

    public TileEditMaskView(DraggableTilesWidget widget, Context context, MessageHandler callback, NovelDraggableTilesView gridView) {
        super(context, callback);
        ownerWidget = widget;
        this.setIsRecordPendingTouchWhenTouchDisabled(true);
        tileGrid = gridView;
    }

    public boolean isEditing() {
        return editing;
    }

    public void enterEditMode(Message2 msg) {
        if (!editing) {
            editing = true;

            NovelDraggableTilesView grid = tileGrid;
            if (grid != null) {
                grid.setIsEditMode(true);
                // The slot position defaults to -1 when key 53 is absent.
                int position = (Integer) Message2.getOrDefault(msg, 53 /* slot position */, -1);
                // Measured before the grid is removed, so it records where the grid sat relative
                // to this mask; once re-added it fills the mask instead.
                Point offset = ViewLayoutUtils.getRelativePosition(grid, this);

                FluxViewAnimator.removeFromParent((View) grid);

                TileDragGroup dragGroup = tileLayer;

                if (dragGroup == null) {
                    dragGroup = tileLayer = new TileDragGroup(ownerWidget, this.getContext(), this);
                }
                // The grid goes in at index 0 so the drag group, added after it, draws and
                // receives touches above it.
                addView(grid, 0, ViewLayoutUtils.FILL_PARAMS);
                addView(dragGroup, ViewLayoutUtils.FILL_PARAMS);
                setLayoutSkippableViews(grid);

                // begin drag
                do {
                    final NovelDraggableTilesView view = grid;
                    final int slot = position;

                    if (view != null) {
                        // The message must carry an Integer under key 95, because the value is
                        // unboxed with no default; the x and y values default to 0.
                        int index = (Integer) msg.get(95 /* pointer id */);
                        beginTileDrag(view, offset, slot, index, (Float) Message2.getOrDefault(msg, 62 /* x */, 0f), (Float) Message2.getOrDefault(msg, 63 /* y */, 0f));
                    }
                } while (false);
            }
        }
    }

    /**
     * Expects enterEditMode to have created tileLayer. The grid moves from this mask back into
     * gridParent, filling it, and the mask is removed from maskParent.
     */
    public void exitEditMode(ViewGroup gridParent, ViewGroup maskParent) {
        if (editing) {
            editing = false;
            tileGrid.setIsEditMode(false);
            // Ends any active drag before the views are removed; endDrag does nothing if no drag
            // is running.
            tileLayer.endDrag();
            clearSkippableViews();
            removeView(tileGrid);
            removeView(tileLayer);
            maskParent.removeView(this);
            gridParent.addView(tileGrid, ViewLayoutUtils.FILL_PARAMS);
            setLayoutSkippableViews(tileGrid);
        }
    }

    /**
     * Does nothing before the drag group exists; location becomes the touchOffset used to convert
     * between grid and drag-group coordinates.
     */
    public void beginTileDrag(NovelDraggableTilesView gridView, Point location, int position, int touchingPointerId, float x, float y) {
        if (tileLayer != null) {
            tileLayer.setGridAndOffset(gridView, location);
            tileLayer.beginDrag(position, touchingPointerId, x, y);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While a drag runs, events go straight to the drag group and bypass MaskView's dispatch.
        return (tileLayer != null && tileLayer.isDragging())
                ? tileLayer.dispatchTouchEvent(event)
                : super.dispatchTouchEvent(event);
    }

    @Override
    public boolean handleMessage(int id, Message2 args, Message2 result) {
        switch (id) {
            // The drag group must already exist for this message; the message is still passed on
            // to MaskView's handling afterwards.
            case 306:
                tileLayer.setState(TileDragGroup.IDLE);
                break;
        }
        return super.handleMessage(id, args, result);
    }
}
