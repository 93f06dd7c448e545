/*
 * Calls the manager's refresh, then removes any other pending copy and reposts itself on the
 * checker handler 9.5 seconds later.
 */
package com.MelvaLor.webkit.utils;

final class PeriodicRefreshRunnable
  implements Runnable
{
  final MemoryManager owner;

  PeriodicRefreshRunnable(MemoryManager manager)
  {
    this.owner = manager;
  }

  public final void run()
  {
    this.owner.refresh();
    this.owner.checkerThread.handler.removeCallbacks(this.owner.refreshTask);
    this.owner.checkerThread.handler.postDelayed(this.owner.refreshTask, 9500L);
  }
}
