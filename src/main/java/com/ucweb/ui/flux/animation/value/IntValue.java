/*
 * Integer form of the animated value. It stores an int start and end, turns any Number setter
 * argument into an int with intValue() and null into zero, and interpolates to a rounded int
 * unless an evaluator is attached. evaluate boxes what interpolateInt returns, and copies share
 * the evaluator reference and copy both ints.
 */
package com.ucweb.ui.flux.animation.value;

import com.ucweb.ui.flux.animation.evaluator.Evaluator;

/**
 * Integer-represent animated value.
 */
public final class IntValue extends AnimatedValue {
    /**
     * Start int-represent value.
     */
    public int startValue;

    /**
     * End int-represent value.
     */
    public int endValue;

    @Override
    public AnimatedValue setEvaluator(Evaluator evaluator) {
        super.setEvaluator(evaluator);
        return this;
    }

    /**
     * Does the same as setEvaluator but returns IntValue, so a chained call can keep using the int
     * fields and methods.
     */
    public IntValue withEvaluator(Evaluator evaluator) {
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
            this.startValue = ((Number)startValue).intValue();
        } else {
            this.startValue = 0;
        }
    }

    @Override
    public Object getStartValue() {
        return startValue;
    }

    @Override
    public void setEndValue(Object endValue) {
        if (endValue != null) {
            this.endValue = ((Number)endValue).intValue();
        } else {
            this.endValue = 0;
        }
    }

    @Override
    public Object getEndValue() {
        return endValue;
    }

    @Override
    public void setOffsetValue(Object offsetValue) {
        if (offsetValue == null) {
            throw new RuntimeException("toValue can't be null");
        } else if (evaluator == null) {
            // The offset is added to the current start, so set the start before this call; start 3
            // and offset 4 give end 7.
            endValue = startValue + ((Number)offsetValue).intValue();
        } else {
            endValue = ((Number)evaluator.getOffsetValue()).intValue();
        }
    }

    @Override
    public Object evaluate(float ratio) {
        return interpolateInt(ratio);
    }

    @Override
    public final int interpolateInt(float ratio) {
        int value;
        if (evaluator == null) {
            // Adding 0.5 before the int cast rounds the scaled delta: start 10, end 20 and ratio
            // 0.25 give 2.5 + 0.5 = 3, so the value is 13.
            value = startValue + (int)((endValue - startValue) * ratio + 0.5F);
        } else {
            value = evaluator.evaluate(startValue, endValue, ratio);
        }
        return value;
    }

    private IntValue duplicate() {
        final IntValue copy = new IntValue();
        copy.evaluator = this.evaluator;
        copy.startValue = this.startValue;
        copy.endValue = this.endValue;
        return copy;
    }
}
