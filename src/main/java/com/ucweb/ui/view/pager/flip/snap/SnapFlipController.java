/*
 * Settles progress on a whole page by animating linearly from the release value to its floor or
 * its ceiling.
 */
package com.ucweb.ui.view.pager.flip.snap;

import com.ucweb.ui.flux.animation2.PropertyAnimator;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.ui.view.pager.flip.FlipController;

public final class SnapFlipController extends FlipController {

    PropertyAnimator flux = PropertyAnimator.create().withInterpolator(InterpolatorFactory.LINEAR).withListener(new SnapFlipListener(this));

    private int duration = DURATION;
    private int velocityThreshold = VELOCITY_THRESHOLD;

    private static final int DURATION = 200;
    private static final int VELOCITY_THRESHOLD = 50;

    public final void shortenDuration() {
        duration = 100;
    }

    @Override
    public final void settle(final float progress, final float velocity) {
        boolean snapToClose = progress - (float) Math.floor(progress) <= 0.5f;

        final boolean quickSnap = velocity >= velocityThreshold;
        final boolean backflow = velocity <= 0.0f;

        // Settles on the lower page only for a positive velocity that is fast or past the middle
        snapToClose = !backflow && (!snapToClose || quickSnap);
        // With the threshold 50: 2.3 at velocity 10 goes to 3, 2.7 at velocity 10 goes to 2, 2.3
        // at velocity 60 goes to 2, and any velocity of zero or less goes to the ceiling; a whole
        // number has equal floor and ceiling and does not move.
        final float target = snapToClose ? (float) Math.floor(progress) : (float) Math.ceil(progress);

        flux.setFrom(progress).setTo(target).setDuration(duration);
        flux.start();
        // Signals the listener after the animation starts, which puts the progress controller into
        // the settling state 2.
        notifyDragStarted();
    }

    @Override
    public final void cancel() {
        flux.withFraction(0f);
    }
}
