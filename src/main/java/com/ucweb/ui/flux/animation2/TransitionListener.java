package com.ucweb.ui.flux.animation2;

/** Receives callbacks from a {@link Transition}. */
public abstract class TransitionListener {
    /** Called when the transition starts. */
    public void onStart() {}

    /** Called when the transition ends. */
    public void onStateChanged(Transition transition, boolean started) {}

    /** Called when the transition updates. */
    public void onUpdate(Transition transition) {}
}
