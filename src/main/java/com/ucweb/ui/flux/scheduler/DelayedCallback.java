package com.ucweb.ui.flux.scheduler;

import android.os.SystemClock;

/**
 * The delayed runnable of HandlerScheduler, with the same pending rule as FrameCallbackTask.
 */
final class DelayedCallback implements Runnable {

  FrameCallback frameCallback;

  DelayedCallback(byte unused) {
  }

  @Override
  public final void run() {
    final FrameCallback fc = frameCallback;
    frameCallback = null;
    if (fc != null) {
      fc.doFrame(SystemClock.uptimeMillis());
    }
  }
}
