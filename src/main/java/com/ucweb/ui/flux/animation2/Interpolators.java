package com.ucweb.ui.flux.animation2;

import com.ucweb.ui.flux.animation.interpolator.EasingInterpolator;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;

/**
 * The shared easing curves of InterpolatorFactory, under the names the animation2 callers use.
 */
public final class Interpolators {

    private Interpolators() {
    }

    /**
     * The power-in curve; the progress bar eases in with create(1.5f).
     */
    public static EasingInterpolator create(final float base) {
        return InterpolatorFactory.powerIn(base);
    }

    public static EasingInterpolator powerOut(final float base) {
        return InterpolatorFactory.powerOut(base);
    }

    public static EasingInterpolator powerInOut() {
        return InterpolatorFactory.powerInOut();
    }

    public static EasingInterpolator backOut(final float tension) {
        return InterpolatorFactory.backOut(tension);
    }
}
