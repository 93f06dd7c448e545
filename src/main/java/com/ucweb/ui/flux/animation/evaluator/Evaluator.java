package com.ucweb.ui.flux.animation.evaluator;

/**
 * Computes an animated value between two end values, for values that are not plain numbers.
 */
public abstract class Evaluator {

    public abstract Object evaluate(final Object fromValue, final Object toValue, final float fraction);

    public abstract int evaluate(final int fromValue, final int toValue, final float fraction);

    /**
     * The end value that an offset animation runs to.
     */
    public abstract Object getOffsetValue();
}
