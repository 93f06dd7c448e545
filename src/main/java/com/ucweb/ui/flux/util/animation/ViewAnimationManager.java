package com.ucweb.ui.flux.util.animation;

import android.view.View;

import com.ucweb.collect.ObjectPool;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

import java.util.ArrayList;

/**
 * This helper class manages view animators.
 */
public final class ViewAnimationManager {
    /** animator creator */
    final AnimatorFactory factory;

    /** animator pool for recycle the animators */
    ObjectPool<Transition> pool; // for lazy init

    /** animators */
    ArrayList<Transition> animators; // for lazy init

    /** corresponding views */
    ArrayList<View> views; // for lazy init

    /**
     * The listener for recycling the animator.
     */
    TransitionListener listener; // for lazy init

    /**
     * A factory is required; null throws IllegalArgumentException.
     */
    public ViewAnimationManager(AnimatorFactory factory) {
        if (factory == null) {
            throw new IllegalArgumentException();
        }

        this.factory = factory;
    }

    /**
     * Start animation immediately.
     *
     * @param view The view to be animate.
     */
    public final void start(View view) {
        start(view, 0);
    }

    /**
     * Start animation after delay.
     *
     * @param view       The view to be animate.
     * @param startDelay The start delay.
     */
    public final void start(View view, int startDelay) {
        // lazy init
        if (animators == null) {
            // All four members are created together on the first start. cancel relies on views
            // staying null until then.
            views = new ArrayList<View>();
            animators = new ArrayList<Transition>();

            // The pool callbacks and the recycler keep this manager so they can reach its lists,
            // factory and listener.
            pool = new ObjectPool<Transition>(16, 12, new AnimatorPoolFactory(this));
            listener = new AnimatorRecycler(this);
        }

        // views and animators are parallel lists: entry i of one belongs to entry i of the other.
        final int index = views.indexOf(view);
        if (index >= 0) {
            final Transition existing = animators.get(index);
            // If the factory says the running animator can be reused, starting the same view again
            // does nothing. Otherwise the old animator is reset before a new one is bound.
            if (factory.canReuse(existing)) {
                return;
            } else {
                existing.seekToDefault();
            }
        }

        final Transition animator = pool.obtain();

        // bind animator to view
        if (!factory.bindView(animator, view)) {
            animator.setTargets(view);
        }

        animator.setTargetValue(startDelay).reverse();
        views.add(view);
        animators.add(animator);
    }

    /**
     * Cancel the animation of a view.
     *
     * @param view The view to be cancel the animation.
     */
    public final void cancel(View view) {
        cancel(view, -1);
    }

    /**
     * Cancel/Finish the animation of a view.
     *
     * @param view The view to be cancel the animation.
     * @param mode The seek mode passed to the animator.
     */
    public final void cancel(View view, int mode) {
        // Does nothing before the first start, or for a view that has no entry. Only the first
        // matching entry is seeked.
        if (this.views != null) {
            final int index = views.indexOf(view);
            if (index >= 0) {
                final Transition animator = animators.get(index);
                animator.seek(mode);
            }
        }
    }
}
