/*
 * Flushes a window's queued animations on each global layout, applying batches BatchRunnable
 * skipped while a layout was pending.
 */
package com.ucweb.ui.flux.animation;

import android.view.ViewTreeObserver;

final class WindowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final WindowAnimator holder;

  WindowLayoutListener(WindowAnimator holder) {
    this.holder = holder;
  }

  @Override
  public final void onGlobalLayout() {
    holder.flushRunnable.run();
  }
}
