package com.ucweb.plugin.novel.view;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.DraggableTilesView;
import com.ucweb.ui.view.TileDragListener;
import com.ucweb.util.ViewLayoutUtils;

/**
 * Tile gestures of the book grid: a long press on a book opens the edit mask and lifts the book; a
 * drag in edit mode lifts the book under the pointer. The add-books slot never moves, and nothing
 * moves while books are being selected.
 */
final class TilesDragListener implements TileDragListener {
    final DraggableTilesWidget widget;

    TilesDragListener(DraggableTilesWidget widget) {
        this.widget = widget;
    }

    private static boolean isMovable(DraggableTilesView gridView, int index) {
        Object item = gridView.getTileView(index);
        if (!(item instanceof TileSlotCallback)) {
            return false;
        }
        TileSlotCallback slot = (TileSlotCallback) item;
        return !slot.isAvailable() && !slot.isLocked();
    }

    @Override
    public boolean onLongPress(DraggableTilesView gridView, int index, int pointerId, float x, float y) {
        if (!isMovable(gridView, index)) {
            return false;
        }
        DraggableTilesWidget.attachTileGrid(widget);
        // The keys TileEditMaskView.enterEditMode reads: slot, pointer id and touch point.
        Message2 msg = Message2.obtain()
                .put(53, Integer.valueOf(index))
                .put(95, Integer.valueOf(pointerId))
                .put(62, Float.valueOf(x))
                .put(63, Float.valueOf(y));
        widget.tileGrid.enterEditMode(msg);
        msg.recycle();
        return true;
    }

    @Override
    public boolean onDragStart(DraggableTilesView gridView, int index, int pointerId, float x, float y) {
        TileEditMaskView mask = widget.tileGrid;
        if (mask == null || !mask.isEditing() || !isMovable(gridView, index)) {
            return false;
        }
        mask.beginTileDrag((NovelDraggableTilesView) gridView,
                ViewLayoutUtils.getRelativePosition(gridView, mask), index, pointerId, x, y);
        return true;
    }
}
