/*
 * Finishes a drag once the move transition started by TileDragGroup.endDrag reports a state
 * change, handing the lifted tile back to the grid. It converts the tile's animator translation
 * from the drag group's coordinates into the grid's, drops the tile there, and then clears the
 * group's grid and tile references. It also re-enables touch on the mask that endDrag disabled.
 */
package com.ucweb.plugin.novel.view;

import android.graphics.Color;
import android.graphics.Point;
import android.view.View;

import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;
import com.ucweb.ui.view.DraggableTilesView$TileView;
import com.ucweb.util.ViewLayoutUtils;

final class DragEndListener extends TransitionListener {
    final TileDragGroup owner;

    DragEndListener(TileDragGroup group) {
        owner = group;
    }

    @Override
    public void onStateChanged(Transition transition, boolean finished) {
        // The finished flag is not checked, so every state change reported for this transition
        // runs the handoff.
        DraggableTilesView$TileView tile = owner.draggingTile;

        FluxViewAnimator animator = FluxViewAnimator.getOrCreate(tile);
        // Adding the drag group's position inside the grid to the tile's translation gives the
        // drop point in grid coordinates; for example, a group at (0, -80) relative to the grid
        // and a translation of (100, 280) give (100, 200).
        Point point = ViewLayoutUtils.getRelativePosition(owner, owner.tileGrid);
        float x = point.x + animator.getTranslationX();
        float y = point.y + animator.getTranslationY();
        animator.setMode(1);
        FluxViewAnimator.removeFromParent((View) tile);

        tile.setBackgroundColor(Color.TRANSPARENT);

        owner.tileGrid.dropView(tile, x, y);
        // Clearing these means the next drag needs setGridAndOffset and beginDrag again before the
        // group touches the grid.
        owner.tileGrid = null;
        owner.draggingTile = null;
        owner.mask.setTouchEnabled(true);
    }
}
