/*
 * Supplies a tile transition and hooks into the tile view lifecycle for a tiles container. obtain
 * builds a 250 ms back-in transition of two property sets, modes 6 and 12, run together from tag
 * value 0 to target 1. bindView switches the view's FluxViewAnimator to mode 3 with propagation
 * cleared. onViewRecycled switches it back to mode 1 before returning the tile to the container's
 * pool.
 */
package com.ucweb.ui.view;

import android.view.View;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation2.TransitionGroup;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.ui.flux.util.animation.AnimatorFactory;

final class FadeTileAnimator extends AnimatorFactory {
    final DraggableTilesView$TilesContainer container;
    
    FadeTileAnimator(final DraggableTilesView$TilesContainer container) {
        super();
        this.container = container;
    }
    
    @Override
    public final Transition obtain() {
        return TransitionGroup.together(new Transition[] { TransitionSet.createWithMode(6, new Object[0]).setTarget(1.0f).setTagValue(0.0f), TransitionSet.createWithMode(12, new Object[0]).setTarget(1.0f).setTagValue(0.0f) }).withDuration(250).withInterpolator(InterpolatorFactory.backIn()).withDefaultStopMode(1);
    }
    
    @Override
    public final boolean bindView(final Transition transition, final View view) {
        FluxViewAnimator.getOrCreate(view).setMode(3).clearPropagation();
        return false;
    }
    
    @Override
    public final void onViewRecycled(final View view) {
        FluxViewAnimator.getOrCreate(view).setMode(1);
        // The cast requires every recycled view to be a tile view.
        container.viewPool.recycle((DraggableTilesView$TileView)view);
    }
}
