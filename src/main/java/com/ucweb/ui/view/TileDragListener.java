/*
 * Receives drag starts and long presses on tiles; each boolean answer becomes what the gesture
 * handler returns for touch events.
 */
package com.ucweb.ui.view;

public interface TileDragListener {
    boolean onDragStart(DraggableTilesView draggableTilesView, int i, int i2, float f, float f2);

    boolean onLongPress(DraggableTilesView draggableTilesView, int i, int i2, float f, float f2);
}
