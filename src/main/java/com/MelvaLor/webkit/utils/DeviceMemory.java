/*
 * Gathers device facts that the memory code builds on: total, free and cached memory from
 * /proc/meminfo, CPU count and top frequency from sysfs, process and system memory snapshots, and
 * display size, refresh rate and screen-size class. Everything is kept in static fields. init must
 * run first, because the system-memory and display getters read what it stores. File-based values
 * are read once and cached, with fallback values when a read fails.
 */
package com.MelvaLor.webkit.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.MelvaLor.webkit.helper.DisplayHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class DeviceMemory
{
  private static ActivityManager activityManager = null;
  private static Debug.MemoryInfo processMemInfo;
  private static ActivityManager.MemoryInfo memInfo;
  private static Display display = null;
  /**
   * Default used until init stores the display's own rate.
   */
  private static float refreshRate = 60.0F;
  /**
   * Zero means not read yet, so getTotalMemory parses the file again on each call until the total
   * is non-zero.
   */
  private static long memTotal = 0L;
  private static long memFree = 0L;
  private static long cached = 0L;
  private static int cpuCount = 0;
  /**
   * Cached in MHz; zero means not read yet.
   */
  private static int maxCpuFreqMhz = 0;
  private static final DisplayMetrics displayMetrics = new DisplayMetrics();
  private static final DisplayMetrics realMetrics = new DisplayMetrics();
  private static int screenLayout = 0;

  /**
   * Matches name against buffer byte by byte, comparing each byte with a char, so only ASCII names
   * work. The result is false unless the whole name fits with at least one byte after it.
   */
  private static boolean matchesAt(byte[] buffer, int offset, String name)
  {
    boolean bool = false;
    int j = name.length();
    if (offset + j < buffer.length)
    {
      for (int k = 0; k < j; k++)
      {
        if (buffer[(offset + k)] != name.charAt(k))
          return bool;
      }
      bool = true;
    }
    return bool;
  }

  // Reads the first number on the current line (a kB value) and returns it in bytes.
  private static long parseKbValue(byte[] buffer, int offset)
  {
    // Skips non-digit bytes until the newline (byte 10); 48..57 are the ASCII digits '0'..'9'.
    while ((offset < buffer.length) && (buffer[offset] != 10))
    {
      if ((buffer[offset] < 48) || (buffer[offset] > 57))
      {
        offset++;
        continue;
      }
      int i = offset + 1;
      while ((i < buffer.length) && (buffer[i] >= 48) && (buffer[i] <= 57))
        i++;
      // For "MemTotal:  3901234 kB" the digit run 3901234 becomes 3901234 * 1024 bytes; the String
      // constructor with high byte 0 maps each byte to one char.
      return Integer.parseInt(new String(buffer, 0, offset, i - offset)) * 1024L;
    }
    // A line with no digits, or the end of the buffer, gives 0.
    return 0L;
  }

  public static void init(Context context)
  {
    // Until this runs, activityManager is null and the display metrics read as zero.
    activityManager = (ActivityManager)context.getSystemService("activity");
    display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
    refreshRate = display.getRefreshRate();
    display.getMetrics(displayMetrics);
    DisplayHelper.copyMetrics(display, realMetrics);
    screenLayout = context.getResources().getConfiguration().screenLayout;
  }

  public static long getTotalMemory()
  {
    int k = 0;
    // Only parses when no total is cached; the three fields are reset and refilled together.
    if (memTotal == 0L)
    {
      try
      {
        // A single read of at most 1024 bytes, so only the start of /proc/meminfo is seen.
        byte[] arrayOfByte = new byte[1024];
        memTotal = 0L;
        memFree = 0L;
        cached = 0L;
        FileInputStream localFileInputStream = new FileInputStream("/proc/meminfo");
        int i = localFileInputStream.read(arrayOfByte);
        localFileInputStream.close();
        int j = arrayOfByte.length;
        int m = 0;
        // k is at a line start on every test, because each pass skips to the newline and k++ steps
        // past it, so "Cached" cannot match inside "SwapCached". The loop stops after three
        // matched lines.
        for (; (k < i) && (m < 3); k++)
        {
          if (matchesAt(arrayOfByte, k, "MemTotal"))
          {
            k += 8;
            memTotal = parseKbValue(arrayOfByte, k);
            m++;
          }
          else if (matchesAt(arrayOfByte, k, "MemFree"))
          {
            k += 7;
            memFree = parseKbValue(arrayOfByte, k);
            m++;
          }
          else if (matchesAt(arrayOfByte, k, "Cached"))
          {
            k += 6;
            cached = parseKbValue(arrayOfByte, k);
            m++;
          }
          while ((k < j) && (arrayOfByte[k] != 10))
            k++;
        }
      }
      catch (FileNotFoundException localFileNotFoundException)
      {
      }
      catch (IOException localIOException)
      {
      }
    }
    return memTotal;
  }

  public static int getTotalMemoryMb()
  {
    // Integer division truncates: 3,994,863,616 bytes gives 3809 MB.
    return (int)(getTotalMemory() / 1048576L);
  }

  public static Debug.MemoryInfo getProcessMemoryInfo()
  {
    // One MemoryInfo object is reused and refilled in place, so references returned earlier also
    // show the new figures.
    if (processMemInfo == null)
      processMemInfo = new Debug.MemoryInfo();
    Debug.getMemoryInfo(processMemInfo);
    return processMemInfo;
  }

  public static ActivityManager.MemoryInfo getSystemMemoryInfo()
  {
    if (memInfo == null)
      memInfo = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(memInfo);
    return memInfo;
  }

  public static int getCpuCount()
  {
    if (cpuCount > 0)
      return cpuCount;
    try
    {
      // Counts the entries CpuDirFilter accepts; an empty result counts as 1, and any exception,
      // including one from a null listing, also gives 1.
      File[] arrayOfFile = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter());
      cpuCount = arrayOfFile.length > 0 ? arrayOfFile.length : 1;
    }
    catch (Exception localException)
    {
      cpuCount = 1;
    }
    return cpuCount;
  }

  public static int getMaxCpuFreq()
  {
    if (maxCpuFreqMhz > 0)
      return maxCpuFreqMhz;
    try
    {
      byte[] arrayOfByte = new byte[128];
      FileInputStream localInputStream = new FileInputStream("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
      int i = localInputStream.read(arrayOfByte);
      localInputStream.close();
      // Drops the last byte read (the trailing newline), then turns kHz into MHz: "1800000\n"
      // gives 1800.
      maxCpuFreqMhz = Integer.parseInt(new String(arrayOfByte, 0, i - 1)) / 1000;
    }
    catch (IOException localIOException)
    {
      // 800 MHz is cached when the file cannot be read or does not parse.
      maxCpuFreqMhz = 800;
    }
    catch (NumberFormatException localNumberFormatException)
    {
      maxCpuFreqMhz = 800;
    }
    return maxCpuFreqMhz;
  }

  public static int getScreenHeight()
  {
    return displayMetrics.heightPixels;
  }

  public static int getScreenLongSide()
  {
    return Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
  }

  public static int getScreenShortSide()
  {
    return Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
  }

  public static int getRealWidth()
  {
    return realMetrics.widthPixels;
  }

  public static int getRealHeight()
  {
    return realMetrics.heightPixels;
  }

  public static int getRealLongSide()
  {
    return Math.max(realMetrics.widthPixels, realMetrics.heightPixels);
  }

  public static int getRealShortSide()
  {
    return Math.min(realMetrics.widthPixels, realMetrics.heightPixels);
  }

  public static float getRefreshRate()
  {
    return refreshRate;
  }

  public static boolean isLargeScreen()
  {
    // The low four bits are the SCREENLAYOUT_SIZE_MASK field; 3 and 4 mean large and extra-large.
    // Before init, screenLayout is 0, so this returns false.
    return (screenLayout & 0xF) >= 3;
  }
}
