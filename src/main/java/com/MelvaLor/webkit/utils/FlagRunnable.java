/*
 * Posted by MemoryEventDispatcher.setFlag; it passes the flag value current at run time to onFlag.
 */
package com.MelvaLor.webkit.utils;

final class FlagRunnable
  implements Runnable
{
  final MemoryEventDispatcher owner;

  FlagRunnable(MemoryEventDispatcher dispatcher)
  {
    this.owner = dispatcher;
  }

  public final void run()
  {
    this.owner.onFlag(this.owner.flag);
  }
}
