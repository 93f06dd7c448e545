package com.MelvaLor.webkit.utils;

final class CheckRunnable
  implements Runnable
{
  final MemoryEventDispatcher owner;

  CheckRunnable(MemoryEventDispatcher dispatcher)
  {
    this.owner = dispatcher;
  }

  public final void run()
  {
    this.owner.onCheck();
  }
}
