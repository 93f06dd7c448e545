/*
 * Animated value for any object type that leaves all interpolation to the attached evaluator;
 * start and end are stored exactly as given, null included.
 */
package com.ucweb.ui.flux.animation.value;

import com.ucweb.ui.flux.animation.evaluator.Evaluator;

/**
 * User-defined animated value.
 */
public final class ObjectValue extends AnimatedValue {
    private Object startValue;
    private Object endValue;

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
        this.startValue = startValue;
    }

    @Override
    public Object getStartValue() {
        return startValue;
    }

    @Override
    public void setEndValue(Object endValue) {
        this.endValue = endValue;
    }

    @Override
    public Object getEndValue() {
        return endValue;
    }

    @Override
    public void setOffsetValue(Object offsetValue) {
        // The end comes from the evaluator's own offset value, so an evaluator has to be attached
        // before this call.
        endValue = evaluator.getOffsetValue();
    }

    @Override
    public Object evaluate(float ratio) {
        return evaluator.evaluate(startValue, endValue, ratio);
    }

    /**
     * Only references are copied: the copy shares the evaluator and the same start and end objects
     * with this instance.
     */
    private ObjectValue duplicate() {
        final ObjectValue copy = new ObjectValue();
        copy.evaluator = this.evaluator;
        copy.startValue = this.startValue;
        copy.endValue = this.endValue;
        return copy;
    }
}
