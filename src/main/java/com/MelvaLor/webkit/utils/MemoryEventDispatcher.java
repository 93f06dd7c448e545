/*
 * Base class for memory events. Each setter stores a value and posts a task that later calls the
 * matching overridable hook with the value read at run time. Because each task is removed before
 * it is posted again, several calls before the handler runs give one callback with the latest
 * value.
 */
package com.MelvaLor.webkit.utils;

import android.os.Handler;

import com.MelvaLor.utils.SafeHandler;

public class MemoryEventDispatcher
{
  private Handler handler = null;
  /**
   * Starts at 1 and the flag at false until a setter changes them.
   */
  int level = 1;
  boolean flag = false;
  private final Runnable levelTask = new LevelRunnable(this);
  private final Runnable levelChangedTask = new LevelChangedRunnable(this);
  private final Runnable checkTask = new CheckRunnable(this);
  private final Runnable flagTask = new FlagRunnable(this);

  public MemoryEventDispatcher()
  {
    this.handler = new SafeHandler();
  }

  protected void onLevel(int memoryLevel)
  {
  }

  protected void onCheck()
  {
  }

  protected void onLevelChanged(int memoryLevel)
  {
  }

  protected void onFlag(boolean value)
  {
  }

  /**
   * The level-changed task is posted before the level task, so on this handler onLevelChanged runs
   * ahead of onLevel for the same update.
   */
  protected final void setLevel(int newLevel)
  {
    this.level = newLevel;
    this.handler.removeCallbacks(this.levelChangedTask);
    this.handler.post(this.levelChangedTask);
    this.handler.removeCallbacks(this.levelTask);
    this.handler.post(this.levelTask);
  }

  /**
   * Repeated calls before the task runs collapse into a single onCheck.
   */
  protected final void check()
  {
    this.handler.removeCallbacks(this.checkTask);
    this.handler.post(this.checkTask);
  }

  protected final void setFlag(boolean value)
  {
    this.flag = value;
    this.handler.removeCallbacks(this.flagTask);
    this.handler.post(this.flagTask);
  }
}
