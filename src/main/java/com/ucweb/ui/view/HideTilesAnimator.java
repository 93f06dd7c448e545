/*
 * Supplies a tile transition and, when a view is recycled, returns that tile to the container's
 * view pool. obtain builds a 400 ms back-in-out group of two property sets, modes 1 and 2, run
 * together from tag value 0. It builds the same transition as ShowTilesAnimator; the recycle step
 * is what sets the two apart.
 */
package com.ucweb.ui.view;

import android.view.View;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation2.TransitionGroup;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.ui.flux.util.animation.AnimatorFactory;

final class HideTilesAnimator extends AnimatorFactory {
    final DraggableTilesView$TilesContainer container;
    
    HideTilesAnimator(final DraggableTilesView$TilesContainer container) {
        super();
        this.container = container;
    }
    
    @Override
    public final Transition obtain() {
        return TransitionGroup.together(new Transition[] { TransitionSet.createWithMode(1, new Object[0]).setTagValue(0), TransitionSet.createWithMode(2, new Object[0]).setTagValue(0) }).withDuration(400).withInterpolator(InterpolatorFactory.backInOut());
    }
    
    @Override
    public final void onViewRecycled(final View view) {
        // hand the tile back to the pool once its animation is done
        container.viewPool.recycle((DraggableTilesView$TileView)view);
    }
}
