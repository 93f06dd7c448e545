/*
 * Runs a stored FrameCallback on a coming display frame through the thread's Choreographer.
 * schedule ignores null, posts the task only while no callback is stored and otherwise just swaps
 * the callback, and cancel clears the callback and removes the post.
 */
package com.ucweb.ui.flux.scheduler;

import android.view.Choreographer;

public final class ChoreographerScheduler implements FrameScheduler {

  private final Choreographer choreographer = Choreographer.getInstance();
  private final FrameCallbackTask callback = new FrameCallbackTask((byte) 0);

  @Override
  public final void schedule(FrameCallback fc) {
    if (fc != null) {
      if (callback.frameCallback == null) {
        choreographer.postFrameCallback(callback);
      }
      callback.frameCallback = fc;
    }
  }

  @Override
  public final void cancel() {
    if (callback.frameCallback != null) {
      callback.frameCallback = null;
      choreographer.removeFrameCallback(callback);
    }
  }
}
