package com.MelvaLor.webkit.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.MelvaLor.webkit.IntCallback;
import com.ucweb.core.GlobalContext;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Watches the memory of the device on its own thread ("MemoryManager.Checker"). Every 9500 ms the
 * used and free memory are read and the registered listeners get a check; the memory check turns
 * the readings into a level 0 (very good) .. 3 (very bad) through MemoryUsageTracker and hands a
 * changed level to the listeners. Built on first use through InstanceHolder, which needs
 * appContext.
 */
public final class MemoryManager
{
  static Context appContext = GlobalContext.getAppContext();
  /** The built manager; null until InstanceHolder has built it. */
  static MemoryManager instance;
  /** Gets every level, besides the registered listeners. */
  public static IntCallback listener;
  /** Whether the periodic refresh and sample tasks run. */
  static boolean useExtraTasks = true;
  private static final MemoryListenerManager registry = MemoryListenerManager.getInstance();

  final Context context;
  final MemoryCheckerThread checkerThread;
  private MemoryUsageTracker tracker;
  volatile boolean running;
  /** Used memory in KB, read by refresh. */
  int currentValue;
  /** Free memory in KB, read by sample. */
  int sampleValue;
  int currentBand = -1;
  /** When the readings of the current check were taken. */
  long checkStart;
  final Runnable memoryCheckTask = new MemoryCheckRunnable(this);
  final Runnable refreshTask = new PeriodicRefreshRunnable(this);
  final Runnable sampleTask = new PeriodicSampleRunnable(this);
  final Runnable screenCheckTask = new ScreenCheckRunnable(this);

  MemoryManager(Context ctx)
  {
    // appContext is read when this class loads, which may come before the application context is
    // set; it is taken again here.
    if (ctx == null)
      ctx = appContext = GlobalContext.getAppContext();
    this.context = ctx;
    this.currentValue = MemoryStats.getUsedMemory();
    this.sampleValue = MemoryStats.getFreeMemory();
    this.checkStart = System.currentTimeMillis();
    instance = this;
    this.checkerThread = new MemoryCheckerThread(this);
    this.checkerThread.start();
  }

  public static MemoryManager getInstance()
  {
    return InstanceHolder.instance;
  }

  public static MemoryListenerManager getRegistry()
  {
    return registry;
  }

  /** Built on first use from the device's total memory, with the used memory at start as baseline. */
  final synchronized MemoryUsageTracker getTracker()
  {
    if (this.tracker == null)
      this.tracker = new MemoryUsageTracker(this.context, MemoryStats.getTotalMemory(), this.currentValue);
    return this.tracker;
  }

  /** Runs on the checker thread once its handler exists. */
  final void startTasks()
  {
    this.running = true;
    this.checkerThread.handler.post(this.screenCheckTask);
    if (useExtraTasks)
    {
      this.checkerThread.handler.post(this.refreshTask);
      this.checkerThread.handler.post(this.sampleTask);
    }
    this.checkerThread.handler.post(this.memoryCheckTask);
  }

  final void refresh()
  {
    this.currentValue = MemoryStats.getUsedMemory();
    this.checkStart = System.currentTimeMillis();
    registry.check();
  }

  final void sample()
  {
    this.sampleValue = MemoryStats.getFreeMemory();
  }

  final void onBandChanged(int band)
  {
    registry.setLevel(band);
  }

  final void onScreenSize(int height, int width)
  {
    MemoryStats.getInstance().report("ScrH", height);
    MemoryStats.getInstance().report("ScrW", width);
  }

  static int getScreenHeight()
  {
    DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
    return metrics.heightPixels;
  }

  static int getScreenWidth()
  {
    DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
    return metrics.widthPixels;
  }

  /** The whole file as text (ISO-8859-1). */
  static String readFile(String path) throws IOException
  {
    InputStream in = new FileInputStream(path);
    try
    {
      StringBuilder sb = new StringBuilder();
      byte[] buf = new byte[1024];
      int n;
      while ((n = in.read(buf)) > 0)
        sb.append(new String(buf, 0, n, "ISO-8859-1"));
      return sb.toString();
    }
    finally
    {
      in.close();
    }
  }
}
