/*
 * Marks the manager stopped and removes the pending screen and memory checks from the checker
 * handler, plus the refresh and sample tasks when useExtraTasks is set. The memory check tests
 * running before rescheduling, but the periodic tasks do not, which is why they must be removed
 * here.
 */
package com.MelvaLor.webkit.utils;

final class StopTasksRunnable implements Runnable
{
  final MemoryManager owner;

  StopTasksRunnable(MemoryManager manager)
  {
    this.owner = manager;
  }

  public final void run()
  {
    this.owner.running = false;
    this.owner.checkerThread.handler.removeCallbacks(this.owner.screenCheckTask);
    this.owner.checkerThread.handler.removeCallbacks(this.owner.memoryCheckTask);
    if (MemoryManager.useExtraTasks)
    {
      this.owner.checkerThread.handler.removeCallbacks(this.owner.refreshTask);
      this.owner.checkerThread.handler.removeCallbacks(this.owner.sampleTask);
    }
  }
}
