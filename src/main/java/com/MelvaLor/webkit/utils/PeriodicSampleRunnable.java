/*
 * Calls the manager's sample, then removes any other pending copy and reposts itself on the
 * checker handler 10 seconds later.
 */
package com.MelvaLor.webkit.utils;

final class PeriodicSampleRunnable
  implements Runnable
{
  final MemoryManager owner;

  PeriodicSampleRunnable(MemoryManager manager)
  {
    this.owner = manager;
  }

  public final void run()
  {
    this.owner.sample();
    this.owner.checkerThread.handler.removeCallbacks(this.owner.sampleTask);
    this.owner.checkerThread.handler.postDelayed(this.owner.sampleTask, 10000L);
  }
}
