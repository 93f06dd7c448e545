package com.ucweb.ui.flux.animation;

import android.view.View;

/**
 * View pivots are in pixels, so a size change applies the animator's pivot fractions again.
 */
final class ViewPropertyLayoutListener implements View.OnLayoutChangeListener {
  private final ViewPropertyAnimator animator;

  ViewPropertyLayoutListener(ViewPropertyAnimator animator) {
    this.animator = animator;
  }

  @Override
  public final void onLayoutChange(View v, int left, int top, int right, int bottom,
      int oldLeft, int oldTop, int oldRight, int oldBottom) {
    if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
      animator.setPivotX(animator.pivotXFraction);
      animator.setPivotY(animator.pivotYFraction);
    }
  }
}
