package com.ucweb.ui.flux.scheduler;

import android.view.Choreographer;

/**
 * The choreographer callback of ChoreographerScheduler. A non-null frameCallback means a frame is
 * posted; it is cleared before delivery, so the callback can schedule the next frame.
 */
final class FrameCallbackTask implements Choreographer.FrameCallback {

  FrameCallback frameCallback;

  FrameCallbackTask(byte unused) {
  }

  @Override
  public final void doFrame(long frameTimeNanos) {
    final FrameCallback fc = frameCallback;
    frameCallback = null;
    if (fc != null) {
      // Choreographer's frame time shares the uptime clock, in nanoseconds.
      fc.doFrame(frameTimeNanos / 1000000L);
    }
  }
}
