package com.MelvaLor.webkit.utils;

import com.MelvaLor.business.stat.collect.StatCategory;
import com.MelvaLor.business.stat.collect.record.StatRecord;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Memory figures of the device (in KB, from /proc/meminfo) and the memory stat: report puts one
 * named value into the "core_mem" stat and sends it.
 */
public final class MemoryStats
{
  private static final MemoryStats instance = new MemoryStats();
  private final StatRecord stat = new StatRecord(StatCategory.CORE_STAT, "core_mem");

  public static MemoryStats getInstance()
  {
    return instance;
  }

  public final void report(String key, int value)
  {
    synchronized (this.stat)
    {
      this.stat.put(key, value);
      this.stat.send();
    }
  }

  public final MemoryUsageTracker getUsageTracker()
  {
    return MemoryManager.getInstance().getTracker();
  }

  /** Makes every memory listener check now (on their own handlers). */
  public static void checkMemory()
  {
    MemoryManager.getRegistry().check();
  }

  public static int getTotalMemory()
  {
    return readMemInfo("MemTotal");
  }

  /** Free memory, page cache included. */
  public static int getFreeMemory()
  {
    return readMemInfo("MemFree") + readMemInfo("Cached");
  }

  public static int getUsedMemory()
  {
    return Math.max(getTotalMemory() - getFreeMemory(), 0);
  }

  /** The KB value of one /proc/meminfo line, or 0 when it cannot be read. */
  static int readMemInfo(String key)
  {
    try
    {
      Matcher m = Pattern.compile("(?m)^" + key + ":\\s*(\\d+)").matcher(MemoryManager.readFile("/proc/meminfo"));
      if (m.find())
        return (int)Math.min(Long.parseLong(m.group(1)), Integer.MAX_VALUE);
    }
    catch (Exception localException)
    {
    }
    return 0;
  }
}
