package com.MelvaLor.webkit.utils;

import com.MelvaLor.webkit.IntCallback;

final class LevelListener extends MemoryEventDispatcher
{
  final MemoryCheckerThread owner;

  LevelListener(MemoryCheckerThread paramMemoryCheckerThread)
  {
    this.owner = paramMemoryCheckerThread;
  }

  @Override
  protected final void onLevel(int paramInt)
  {
    // Each level is forwarded to the static listener if one is set. Otherwise it is dropped.
    if (MemoryManager.listener != null)
      MemoryManager.listener.accept(paramInt);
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
