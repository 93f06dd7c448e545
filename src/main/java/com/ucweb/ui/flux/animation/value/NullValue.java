/*
 * A stateless animated value that does nothing, shared as one instance: setters ignore their
 * argument, and getters and evaluate return null.
 */
package com.ucweb.ui.flux.animation.value;

/**
 * A null value that performs no operation.
 */
public final class NullValue extends AnimatedValue {
    public static final NullValue INSTANCE = new NullValue();

    @Override
    public void setStartValue(Object startValue) {

    }

    @Override
    public Object getStartValue() {
        return null;
    }

    @Override
    public void setEndValue(Object endValue) {

    }

    @Override
    public Object getEndValue() {
        return null;
    }

    @Override
    public void setOffsetValue(Object offsetValue) {

    }

    @Override
    public Object evaluate(float ratio) {
        return null;
    }

    @Override
    public final AnimatedValue copy() {
        // There is no state to copy, so the shared instance itself is returned and every copy is
        // identical to INSTANCE.
        return INSTANCE;
    }

    @Override
    public final Object clone() {
        return INSTANCE;
    }

    private NullValue() {
    }
}
