package com.ucweb.ui.flux.animation;

import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * <p>Queues an animation once its view has been attached to a window.</p>
 */
final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private final ViewAnimation animation;

  public LayoutListener(ViewAnimation animation) {
    this.animation = animation;
  }

  @Override
  public final void onGlobalLayout() {
    final View view = animation.viewRef.get();
    if (view != null) {
      // Wait until the view is attached to a window.
      final IBinder root = view.getWindowToken();
      // A global layout can fire before the window token exists. The listener stays registered
      // until one appears, then flushes immediately and removes itself.
      if (root != null) {
        ViewAnimation.getHolder(root, view).enqueue(animation, true);
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }
    }
  }
}
