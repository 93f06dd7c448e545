/*
 * Posts a stored FrameCallback to run 10 ms later on a Handler bound to the constructing thread's
 * Looper. schedule ignores null and posts only while no callback is stored, and cancel clears the
 * callback and removes the post.
 */
package com.ucweb.ui.flux.scheduler;

import android.os.Handler;

public final class HandlerScheduler implements FrameScheduler {

  private final Handler handler = new Handler();
  private final DelayedCallback delayedTask = new DelayedCallback((byte) 0);

  @Override
  public final void schedule(FrameCallback fc) {
    if (fc != null) {
      if (delayedTask.frameCallback == null) {
        handler.postDelayed(delayedTask, 10L);
      }
      delayedTask.frameCallback = fc;
    }
  }

  @Override
  public final void cancel() {
    if (delayedTask.frameCallback != null) {
      delayedTask.frameCallback = null;
      handler.removeCallbacks(delayedTask);
    }
  }
}
