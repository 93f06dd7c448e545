package com.MelvaLor.webkit.utils;

import java.util.ArrayList;

/**
 * The listeners of the memory events: the checker's reporters and the engine's memory handlers.
 * MemoryManager hands each level and each check to all of them; every listener then runs its hook
 * on its own handler.
 */
public final class MemoryListenerManager
{
  private static final MemoryListenerManager instance = new MemoryListenerManager();
  private final ArrayList<MemoryEventDispatcher> listeners = new ArrayList<MemoryEventDispatcher>();

  public static MemoryListenerManager getInstance()
  {
    return instance;
  }

  /** A listener is kept once; null is ignored. */
  public final synchronized void register(MemoryEventDispatcher listener)
  {
    if ((listener != null) && (!this.listeners.contains(listener)))
      this.listeners.add(listener);
  }

  public final void addListener(MemoryEventDispatcher listener)
  {
    register(listener);
  }

  private synchronized MemoryEventDispatcher[] snapshot()
  {
    return this.listeners.toArray(new MemoryEventDispatcher[0]);
  }

  final void setLevel(int newLevel)
  {
    for (MemoryEventDispatcher d : snapshot())
      d.setLevel(newLevel);
  }

  final void check()
  {
    for (MemoryEventDispatcher d : snapshot())
      d.check();
  }
}
