/*
 * Advances a RotatingDrawable by 5 degrees on each animator update and asks it to redraw.
 */
package com.ucweb.tv.ui.view;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class RotateFrameListener extends TransitionListener
{
    final RotatingDrawable owner;
    
    RotateFrameListener(final RotatingDrawable rotatingDrawable)
    {
        super();
        this.owner = rotatingDrawable;
    }
    
    @Override
    public final void onUpdate(final Transition transition)
    {
        final RotatingDrawable owner = this.owner;
        // The int cast drops any fraction of the angle, and % 360 wraps it, so 355 steps to 0 and
        // the angle stays within 0..355.
        owner.angle = ((int) owner.angle + 5) % 360;
        this.owner.invalidateSelf();
    }
}
