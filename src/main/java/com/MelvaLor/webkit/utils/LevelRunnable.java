/*
 * Posted by setLevel after the level-changed task; it passes the level current at run time to
 * onLevel.
 */
package com.MelvaLor.webkit.utils;

final class LevelRunnable
  implements Runnable
{
  final MemoryEventDispatcher owner;

  LevelRunnable(MemoryEventDispatcher dispatcher)
  {
    this.owner = dispatcher;
  }

  public final void run()
  {
    this.owner.onLevel(this.owner.level);
  }
}
