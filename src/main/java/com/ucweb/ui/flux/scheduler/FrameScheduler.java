/*
 * Contract for requesting a FrameCallback on a later frame and for withdrawing that request.
 */
package com.ucweb.ui.flux.scheduler;

public interface FrameScheduler {

  void schedule(FrameCallback fc);

  void cancel();
}
