/*
 * Background thread that owns the memory-check Looper and handler. run prepares the Looper, builds
 * the handler, hands it to the log writer and the tracker, registers the reporters and a
 * LevelListener, lowers its priority, starts the manager's tasks and then loops. looper and
 * handler stay null until run sets them, so tasks must not be posted to handler before then. Any
 * exception ends the thread silently.
 */
package com.MelvaLor.webkit.utils;

import android.os.Looper;

import com.MelvaLor.memory.HwAccelReporter;
import com.MelvaLor.memory.MaxMemoryReporter;
import com.MelvaLor.memory.MemLevelReporter;
import com.MelvaLor.memory.MemoryUsageReporter;
import com.MelvaLor.memory.ReportCounter;
import com.MelvaLor.utils.SafeHandler;

final class MemoryCheckerThread extends Thread
{
  public Looper looper;
  public SafeHandler handler;
  final MemoryManager owner;

  public MemoryCheckerThread(MemoryManager manager)
  {
    super((ThreadGroup)null, "MemoryManager.Checker");
    this.owner = manager;
  }

  public final void run()
  {
    try
    {
      Looper.prepare();
      this.looper = Looper.myLooper();
      this.handler = new SafeHandler(this.looper);
      ExtraLogWriter.attach(this.handler);
      this.owner.getTracker().setHandler(this.handler);
      MemoryManager.getRegistry().register(new MemoryUsageReporter());
      MemoryManager.getRegistry().register(new MemLevelReporter(this.owner.context));
      MemoryManager.getRegistry().register(new MaxMemoryReporter());
      MemoryManager.getRegistry().register(new ReportCounter());
      MemoryManager.getRegistry().register(new HwAccelReporter());
      MemoryManager.getRegistry().register(new LevelListener(this));
      // 10 is THREAD_PRIORITY_BACKGROUND.
      android.os.Process.setThreadPriority(10);
      // Called only after handler exists, because the tasks post themselves to
      // checkerThread.handler.
      this.owner.startTasks();
      Looper.loop();
    }
    catch (Exception localException)
    {
    }
  }
}
