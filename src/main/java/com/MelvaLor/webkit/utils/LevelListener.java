/*
 * Registered by the checker thread. It passes each onLevel value to MemoryManager.listener when a
 * listener is set, and nothing happens when none is.
 */
package com.MelvaLor.webkit.utils;

import com.MelvaLor.webkit.IntCallback;

final class LevelListener extends MemoryEventDispatcher
{
  final MemoryCheckerThread owner;

  LevelListener(MemoryCheckerThread checkerThread)
  {
    this.owner = checkerThread;
  }

  @Override
  protected final void onLevel(int memoryLevel)
  {
    if (MemoryManager.listener != null)
      MemoryManager.listener.accept(memoryLevel);
  }

  @Override
  protected final void onCheck()
  {
    if (MemoryManager.listener != null)
    {
      IntCallback localIntCallback = MemoryManager.listener;
    }
  }
}
