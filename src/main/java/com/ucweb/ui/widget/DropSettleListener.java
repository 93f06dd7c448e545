/*
 * Runs when TileDragLayout's settle animation reports a state change, on every call whatever the
 * finished flag says. It adds the tile's animated translation to the relative position between the
 * layout and its grid, and removes the tile from the drag layer. It then drops the tile into
 * dialGrid at that point and clears the layout's drag references. owner.dragTile and
 * owner.dialGrid must still be set when it runs.
 */
package com.ucweb.ui.widget;

import android.graphics.Point;
import android.view.View;

import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;
import com.ucweb.ui.view.DraggableTilesView$TileView;
import com.ucweb.util.ViewLayoutUtils;

final class DropSettleListener extends TransitionListener {
    final TileDragLayout owner;

    DropSettleListener(TileDragLayout dragLayout) {
        owner = dragLayout;
    }

    @Override
    public final void onStateChanged(Transition transition, boolean finished) {
        DraggableTilesView$TileView tile = owner.dragTile;
        FluxViewAnimator animator
            = FluxViewAnimator.getOrCreate(tile);
        Point relPos = ViewLayoutUtils.getRelativePosition(
            owner, owner.dialGrid);
        float x = animator.getTranslationX() + (float) relPos.x;
        float y = animator.getTranslationY() + (float) relPos.y;
        FluxViewAnimator.removeFromParent((View) tile);
        owner.dialGrid.dropView(tile, x, y);
        owner.reset();
    }
}
