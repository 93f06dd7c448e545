package com.ucweb.ui.flux.animation2;

/**
 * Extracts index-specified properties.
 * @see TransitionSet#setStateProvider(StateProvider)
 */
public abstract class StateProvider {
    /** Indicates whether a start value is applied to each property by its index. */
    public boolean isSequential() {return false;}

    /** Indicates whether needs to apply unique value. */
    public boolean isAbsolute() {return false;}

    /** Return the applied start value by specified index. */
    public Object getStartValue(int index) {return null;}

    /** Return the end value by specified index. */
    public Object getEndValue(int index) {return null;}

    /** Return the unique value for the {@link #isAbsolute()}. */
    public Object getTag() {return null;}
}
