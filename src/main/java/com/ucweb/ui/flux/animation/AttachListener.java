/*
 * Sets the given ViewAnimation on the view again each time it is attached to a window; detaching
 * changes nothing.
 */
package com.ucweb.ui.flux.animation;

import android.view.View;

final class AttachListener implements View.OnAttachStateChangeListener {
  final ViewAnimation animation;

  AttachListener(ViewAnimation animation) {
    this.animation = animation;
  }

  @Override
  public final void onViewDetachedFromWindow(View v) {
    // ignored
  }

  @Override
  public final void onViewAttachedToWindow(View v) {
    v.setAnimation(animation);
  }
}
