package com.ucweb.ui.flux.animation;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * <p>Collects the animations queued within one window and flushes them together, either from
 * {@link ViewAnimation#handler} or on the next global layout.</p>
 */
final class WindowAnimator {

  /**
   * <p>Whether a flush is posted to the handler.</p>
   */
  boolean postPending = false;

  /**
   * <p>The root view of the window.</p>
   */
  final View rootView;

  /**
   * <p>The animations queued for the next flush.</p>
   */
  final ArrayList<ViewAnimation> animators;

  /**
   * <p>Flushes the queue on each global layout pass.</p>
   */
  private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

  /**
   * <p>Applies and clears the queued animations.</p>
   */
  final Runnable flushRunnable;

  public WindowAnimator(View view) {
    rootView = view.getRootView();
    animators = new ArrayList<ViewAnimation>();
    layoutListener = new WindowLayoutListener(this);
    flushRunnable = new BatchRunnable(this);
    view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
  }

  /**
   * Non-immediate calls post at most one flush, at the front of the handler queue. Immediate calls
   * flush synchronously, which also drains earlier entries. A flush skipped for a pending layout
   * keeps postPending set.
   */
  public final void enqueue(ViewAnimation animation, boolean immediate) {
    if (!immediate && !postPending) {
      postPending = true;
      ViewAnimation.handler.postAtFrontOfQueue(flushRunnable);
    }
    animators.add(animation);
    if (immediate) {
      flushRunnable.run();
    }
  }
}
