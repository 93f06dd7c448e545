/*
 * Periodic memory check. While the manager is running, it asks the tracker for a level, reports
 * band changes and reschedules itself with the delay for that level.
 */
package com.MelvaLor.webkit.utils;

final class MemoryCheckRunnable
  implements Runnable
{
  final MemoryManager owner;

  MemoryCheckRunnable(MemoryManager manager)
  {
    this.owner = manager;
  }

  public final void run()
  {
    if (this.owner.running)
    {
      // The starting delay uses the current band, clamped to 0 if negative; it stays in use if
      // getLevel throws.
      long j = MemoryUsageTracker.delays[Math.max(this.owner.currentBand, 0)];
      try
      {
        int i = this.owner.getTracker().getLevel(this.owner.currentValue, this.owner.sampleValue);
        j = MemoryUsageTracker.delays[i];
        if (i != this.owner.currentBand)
          this.owner.onBandChanged(i);
        this.owner.currentBand = i;
        return;
      }
      catch (Exception localException)
      {
      }
      finally
      {
        this.owner.checkerThread.handler.removeCallbacks(this.owner.memoryCheckTask);
        // Runs even after the return above. The delay is measured from checkStart: a delay of 8000
        // with checkStart 1000 ms ago posts in 7000 ms.
        this.owner.checkerThread.handler.postDelayed(this.owner.memoryCheckTask, j + this.owner.checkStart - System.currentTimeMillis());
      }
    }
  }
}
