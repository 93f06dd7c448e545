/*
 * Posted by setLevel; it passes the dispatcher's level, read when the task runs, to
 * onLevelChanged.
 */
package com.MelvaLor.webkit.utils;

final class LevelChangedRunnable
  implements Runnable
{
  final MemoryEventDispatcher owner;

  LevelChangedRunnable(MemoryEventDispatcher dispatcher)
  {
    this.owner = dispatcher;
  }

  public final void run()
  {
    this.owner.onLevelChanged(this.owner.level);
  }
}
