package com.MelvaLor.webkit.utils;

final class CheckRunnable
  implements Runnable
{
  final MemoryEventDispatcher owner;

  CheckRunnable(MemoryEventDispatcher paramMemoryEventDispatcher)
  {
    this.owner = paramMemoryEventDispatcher;
  }

  public final void run()
  {
    this.owner.onCheck();
  }
}
