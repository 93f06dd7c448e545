/*
 * Supplies a 400 ms back-in-out tile transition made of two property sets, modes 1 and 2, run
 * together from tag value 0. Unlike HideTilesAnimator, it overrides no recycle hook, so it does
 * not return tiles to the pool itself.
 */
package com.ucweb.ui.view;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation2.TransitionGroup;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.ui.flux.util.animation.AnimatorFactory;

final class ShowTilesAnimator extends AnimatorFactory {
    final DraggableTilesView$TilesContainer container;
    
    ShowTilesAnimator(final DraggableTilesView$TilesContainer container) {
        super();
        this.container = container;
    }
    
    @Override
    public final Transition obtain() {
        return TransitionGroup.together(new Transition[] { TransitionSet.createWithMode(1, new Object[0]).setTagValue(0), TransitionSet.createWithMode(2, new Object[0]).setTagValue(0) }).withDuration(400).withInterpolator(InterpolatorFactory.backInOut());
    }
}
