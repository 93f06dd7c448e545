package com.ucweb.ui.flux.animation;

import android.view.View;
import android.view.animation.Animation;

/**
 * Before API 12 there is no attach listener, so a layout puts the animation back on its view, as
 * AttachListener does on attach.
 */
final class ViewAnimationLayoutListener implements View.OnLayoutChangeListener {
  private final ViewAnimation animation;

  ViewAnimationLayoutListener(ViewAnimation animation) {
    this.animation = animation;
  }

  @Override
  public final void onLayoutChange(View v, int left, int top, int right, int bottom,
      int oldLeft, int oldTop, int oldRight, int oldBottom) {
    final Animation current = v.getAnimation();
    if (current != animation) {
      v.setAnimation(animation);
    }
  }
}
