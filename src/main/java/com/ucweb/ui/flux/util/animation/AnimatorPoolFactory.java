/*
 * Pool callbacks that tie pooled animators to one manager. New animators come from the manager's
 * factory, acquired ones get the manager's listener, and recycled ones lose it and are dropped
 * from the manager's view lists.
 */
package com.ucweb.ui.flux.util.animation;

import android.view.View;

import com.ucweb.collect.ObjectPoolCallbacks;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

/**
 * Pool callbacks for pooling view animators.
 */
final class AnimatorPoolFactory extends ObjectPoolCallbacks {
    final ViewAnimationManager owner;

    AnimatorPoolFactory(ViewAnimationManager owner) {
        this.owner = owner;
    }

    @Override
    public final Object create() {
        return owner.factory.obtain();
    }

    @Override
    public final void onAcquire(Object item) {
        ((Transition)item).setListener(owner.listener);
    }

    @Override
    public final void onRecycle(Object item) {
        final Transition animator = (Transition)item;
        animator.setListener((TransitionListener)null);

        // views and animators are parallel lists. The view is read before removal, and both
        // entries go at the same index so the lists stay aligned.
        final int index = owner.animators.lastIndexOf(animator);
        if (index >= 0) {
            final View view = owner.views.get(index);

            owner.animators.remove(index);
            owner.views.remove(index);

            owner.factory.onViewRecycled(view);
        }
    }
}
