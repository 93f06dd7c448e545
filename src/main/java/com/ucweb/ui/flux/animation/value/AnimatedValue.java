package com.ucweb.ui.flux.animation.value;

import com.ucweb.ui.flux.animation.evaluator.Evaluator;

/**
 * A start and an end value and the value between them at a ratio. Without an evaluator the
 * subclasses interpolate by themselves.
 */
public abstract class AnimatedValue {

    protected Evaluator evaluator;

    public AnimatedValue setEvaluator(Evaluator evaluator) {
        this.evaluator = evaluator;
        return this;
    }

    public abstract AnimatedValue copy();

    public abstract void setStartValue(Object startValue);

    public abstract Object getStartValue();

    public abstract void setEndValue(Object endValue);

    public abstract Object getEndValue();

    /**
     * Sets the end value as the start value plus the offset.
     */
    public abstract void setOffsetValue(Object offsetValue);

    public abstract Object evaluate(float ratio);

    public float interpolate(float ratio) {
        return ((Number) evaluate(ratio)).floatValue();
    }

    public int interpolateInt(float ratio) {
        return ((Number) evaluate(ratio)).intValue();
    }
}
