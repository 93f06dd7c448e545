/*
 * Holds a float start and end and gives the in-between value for a ratio, by straight-line
 * interpolation or by passing both ends to an attached evaluator. Setters turn any Number into a
 * float and treat null as zero, and setOffsetValue derives the end from the start. copy and clone
 * each build a new instance with the same evaluator reference and both floats.
 */
package com.ucweb.ui.flux.animation.value;

import com.ucweb.ui.flux.animation.evaluator.Evaluator;

/**
 * Float-based animated value.
 */
public final class FloatValue extends AnimatedValue {
    /**
     * Start float value.
     */
    public float startValue = 0f;

    /**
     * End float value.
     */
    public float endValue = 0f;

    @Override
    public AnimatedValue setEvaluator(Evaluator evaluator) {
        super.setEvaluator(evaluator);
        return this;
    }

    @Override
    public AnimatedValue copy() {
        return duplicate();
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    @Override
    public void setStartValue(Object startValue) {
        if (startValue != null) {
            // Any Number subclass is narrowed with floatValue(), and a non-Number argument fails
            // with a ClassCastException.
            this.startValue = ((Number)startValue).floatValue();
        } else {
            this.startValue = 0f;
        }
    }

    @Override
    public Object getStartValue() {
        return startValue;
    }

    @Override
    public void setEndValue(Object endValue) {
        if (endValue != null) {
            this.endValue = ((Number)endValue).floatValue();
        } else {
            this.endValue = 0f;
        }
    }

    @Override
    public Object getEndValue() {
        return endValue;
    }

    @Override
    public void setOffsetValue(Object offsetValue) {
        if (offsetValue == null) {
            throw new RuntimeException("offsetValue can't be null");
        } else if (evaluator == null) {
            // Without an evaluator the offset is added to the current start, so start 10 and
            // offset 5 give end 15; set the start first.
            endValue = startValue + ((Number)offsetValue).floatValue();
        } else {
            endValue = ((Number)evaluator.getOffsetValue()).floatValue();
        }
    }

    @Override
    public Object evaluate(float ratio) {
        return interpolate(ratio);
    }

    @Override
    public final float interpolate(float ratio) {
        float value;
        if (evaluator == null) {
            // Linear blend: start 0, end 100 and ratio 0.3 give 30, and ratios outside 0..1 go
            // past the ends.
            value = startValue + (endValue - startValue) * ratio;
        } else {
            value = ((Number) evaluator.evaluate(startValue, endValue, ratio)).floatValue();
        }
        return value;
    }

    private FloatValue duplicate() {
        final FloatValue copy = new FloatValue();
        copy.evaluator = this.evaluator;
        copy.startValue = this.startValue;
        copy.endValue = this.endValue;
        return copy;
    }
}
