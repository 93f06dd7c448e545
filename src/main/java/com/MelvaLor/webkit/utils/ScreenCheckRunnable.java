/*
 * While the manager is running, reads the screen height and width from MemoryManager and passes
 * them to onScreenSize in that order.
 */
package com.MelvaLor.webkit.utils;

final class ScreenCheckRunnable
  implements Runnable
{
  final MemoryManager owner;

  ScreenCheckRunnable(MemoryManager manager)
  {
    this.owner = manager;
  }

  public final void run()
  {
    if (this.owner.running)
    {
      int i = MemoryManager.getScreenHeight();
      int j = MemoryManager.getScreenWidth();
      this.owner.onScreenSize(i, j);
    }
  }
}
