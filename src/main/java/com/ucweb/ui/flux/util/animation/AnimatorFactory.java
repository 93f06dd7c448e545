package com.ucweb.ui.flux.util.animation;

import android.view.View;

import com.ucweb.ui.flux.animation2.Transition;

/**
 * Callback for produce/dispose view animators.
 */
public abstract class AnimatorFactory {
    /**
     * Obtain a view animator.
     */
    public abstract Transition obtain();

    /**
     * Check whether a view animator can re-use directly.
     *
     * @param animator The questioned view animator.
     * @return True if re-use-able or vice versa.
     */
    public boolean canReuse(Transition animator) {
        // The default false means start always resets an existing animator and binds a new one.
        return false;
    }

    /**
     * Called to bind a view animator to a view.
     *
     * @param view     The animation view.
     * @param animator The view animator.
     * @return True if bound, false to set the view as the animator's target.
     */
    public boolean bindView(Transition animator, View view) {
        // The default false makes the manager call setTargets with the view.
        return false;
    }

    /**
     * Called to dispose the resources that is bound to view.
     *
     * @param view The view has been disposed.
     */
    public void onViewRecycled(View view) {

    }
}
