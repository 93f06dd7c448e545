/*
 * Links grid gestures to MyNaviView. A long press outside edit mode on an item that isn't an add
 * item sends the grid, index and coordinates to the parent handler as message 295. A drag start on
 * an index from 0 up to below getItemField for the grid's folder begins a drag on
 * naviView.controller, with the grid's position relative to that controller. Both return true only
 * when they act.
 */
package com.ucweb.ui.widget;

import com.ucweb.core.Message2;
import com.ucweb.service.BookmarkManager;
import com.ucweb.ui.view.DraggableTilesView;
import com.ucweb.util.ViewLayoutUtils;

final class TileDragListener implements com.ucweb.ui.view.TileDragListener {
    final MyNaviView naviView;

    TileDragListener(MyNaviView view) {
        naviView = view;
    }

    @Override
    public final boolean onLongPress(DraggableTilesView gridView, int index,
                                    int x, float y, float z) {
        SpeedDialWidget$SpeedDialItemView item =
            (SpeedDialWidget$SpeedDialItemView) gridView.getTileView(index);
        // A null view, an add item or edit mode leaves the press unhandled, so false is returned.
        if (!gridView.isEditMode() && item != null && !item.isAddItem()) {
            Message2 msg = Message2.obtain()
                .put(72, gridView)
                .put(53, Integer.valueOf(index))
                .put(95, Integer.valueOf(x))
                .put(62, Float.valueOf(y))
                .put(63, Float.valueOf(z));
            naviView.parentHandler.handleMessage(295, msg, null);
            msg.recycle();
            return true;
        }
        return false;
    }

    @Override
    public final boolean onDragStart(DraggableTilesView gridView, int index,
                                    int x, float y, float z) {
        SpeedDialWidget grid = (SpeedDialWidget) gridView;
        if (index >= 0) {
            BookmarkManager.getInstance();
            // An index at or past that value is rejected, e.g. a value of 8 rejects index 8, and
            // the drag doesn't start.
            if (index < BookmarkManager.getItemField(grid.getFolderId())) {
                naviView.controller.startDrag(grid,
                    ViewLayoutUtils.getRelativePosition(gridView, naviView.controller),
                    index, x, y, z);
                return true;
            }
        }
        return false;
    }
}
