package com.ucweb.ui.view;

import android.view.View;
import com.ucweb.collect.ObjectPoolCallbacks;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.util.ViewLayoutUtils;

/**
 * Pool callbacks that create, show and recycle the tile views of a tiles container.
 */
final class TileViewFactory extends ObjectPoolCallbacks {
    final DraggableTilesView$TilesContainer container;
    
    TileViewFactory(final DraggableTilesView$TilesContainer container) {
        super();
        this.container = container;
    }
    
    @Override
    public final Object create() {
        final DraggableTilesView$TileView child = new DraggableTilesView$TileView(this.container.getContext());
        // Each tile is attached to the container as soon as it is created, so obtaining and
        // recycling only toggle visibility and never add or remove views.
        container.addView((View)child, ViewLayoutUtils.MATCH_PARAMS);
        return child;
    }
    
    @Override
    public final void destroy(final Object o) {
        FluxViewAnimator.removeFromParent((DraggableTilesView$TileView)o);
        container.removeView((View)o);
    }
    
    @Override
    public final void onAcquire(final Object o) {
        ((DraggableTilesView$TileView)o).setVisible(true);
    }
    
    @Override
    public final void onRecycle(final Object o) {
        final DraggableTilesView$TileView viewTag = (DraggableTilesView$TileView)o;
        // Tile content goes back to the adapter before the tile is parked; a tile
        // with no content skips this.
        if (viewTag.getContent() != null) {
            container.owner.mAdapter.recycleView(viewTag.getContent());
        }
        container.showAnimations.cancel((View)viewTag, 2);
        // Resetting the animator stops transform state left from earlier animations from showing
        // when the pooled tile is reused.
        FluxViewAnimator.getOrCreate((View)viewTag).reset();
        viewTag.setVisible(false);
    }
}
