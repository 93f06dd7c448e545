package com.ucweb.ui.flux.scheduler;

/**
 * Receives a frame from a FrameScheduler; the time is in uptime milliseconds.
 */
public interface FrameCallback {

  void doFrame(long timestamp);
}
