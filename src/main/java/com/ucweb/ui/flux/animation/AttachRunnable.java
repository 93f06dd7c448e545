/*
 * For each animation in ViewAnimation.pending whose view still exists, registers a LayoutListener
 * that queues it once the view has a window, then lets update() post again.
 */
package com.ucweb.ui.flux.animation;

import android.view.View;

import java.util.ArrayList;

final class AttachRunnable implements Runnable {
  @Override
  public final void run() {
    ArrayList<ViewAnimation> pending = ViewAnimation.pending;

    for (int i = 0, n = pending.size(); i < n; ++i) {
      ViewAnimation animation = pending.get(i);
      View view = animation.viewRef.get();
      if (view != null) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(animation));
      }
    }
    ViewAnimation.runnablePosted = false;
  }
}
