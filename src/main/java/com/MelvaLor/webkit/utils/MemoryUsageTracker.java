/*
 * Turns memory readings into a level from 0 to 3 and gives a check delay for each level.
 * Thresholds come from a tolerance chosen by total memory and scaled by a percentage in a flag
 * file, and from histories stored under the app's data directory. When the stored maximum history
 * has data, its average is used directly. Otherwise getLevel feeds rolling histories of peak
 * combined usage and lowest free value, and recalculate rebuilds the thresholds whenever a record
 * call returns true. setHandler passes a Handler to every history that exists.
 */
package com.MelvaLor.webkit.utils;

import android.content.Context;
import android.os.Handler;

import com.MelvaLor.memory.MemoryHistory;
import com.MelvaLor.webkit.UCMobileWebKit;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MemoryUsageTracker
{
  private static final String[] levelNames = { "VeryGood", "Good", "Bad", "VeryBad" };
  /**
   * Milliseconds between checks, indexed by level 0..3: worse levels get checked more often.
   */
  static final int[] delays = { 12000, 10000, 8000, 5000 };
  MemoryHistory maxMemStore = null;
  MemoryHistory sampleStore = null;
  MemoryHistory primaryHistory = null;
  MemoryHistory secondaryHistory = null;
  /**
   * Used-memory figure from construction, subtracted in getAvailable; Integer.MAX_VALUE disables
   * that path.
   */
  int baseline = -1;
  /**
   * Rows are {low, high, large-device tolerance, other tolerance}, matched against total memory in
   * kB with inclusive bounds.
   */
  private final int[][] bandTable = { { 1, 102400, 20000, 20000 }, { 102401, 204800, 21000, 21000 }, { 204801, 307200, 22000, 22000 }, { 307201, 409600, 23000, 23000 }, { 409601, 512000, 24000, 24000 }, { 512001, 614400, 25000, 25000 }, { 614401, 716800, 26000, 26000 }, { 716801, 819200, 27000, 27000 }, { 819201, 921600, 28000, 28000 }, { 921601, 1024000, 30000, 30000 }, { 1024001, 1126400, 32000, 32000 }, { 1126401, 1228800, 34000, 34000 }, { 1228801, 1331200, 36000, 36000 }, { 1331201, 1433600, 38000, 38000 }, { 1433601, 1536000, 41000, 41000 }, { 1536001, 1638400, 44000, 44000 }, { 1638401, 1740800, 47000, 47000 }, { 1740801, 1843200, 50000, 50000 }, { 1843201, 1945600, 55000, 55000 }, { 1945601, 2048000, 60000, 60000 }, { 2048001, 2150400, 70000, 70000 }, { 2150401, 1073741824, 80000, 80000 } };
  private int tolerance = 30000;
  /**
   * Ascending used-memory limits for levels 0, 1 and 2; anything above freeLevels[2] is level 3.
   */
  private int[] freeLevels = { -1, -1, -1 };
  private boolean useSimpleMode = false;
  /**
   * Descending free-value limits: index 0 is the highest.
   */
  private int[] secondaryLevels = { -1, -1, -1 };
  private boolean useSecondary = false;
  private static float cachedScale = -1.0F;

  public MemoryUsageTracker(Context context, int totalMemoryKb, int usedMemoryKb)
  {
    selectTolerance(totalMemoryKb);
    String str = getDataDir(context);
    this.baseline = usedMemoryKb;
    File localFile = new File(str + "/UCMobile/MaxMemUsage.ser");
    // A MaxMemUsage.ser file is used as the stored maximum history if it exists; otherwise the
    // flag-file path is used.
    this.maxMemStore = new MemoryHistory(localFile.exists() ? localFile.getPath() : str + "/ucflags/827A75BB386A287702F870230721CABF", 5);
    this.sampleStore = new MemoryHistory(str + "/ucflags/819794B24B6DB86FDD41A9777934F310", 5);
    // The rolling histories are created only when their stored counterparts are empty, so each may
    // stay null.
    if (this.maxMemStore.isEmpty())
      this.primaryHistory = new MemoryHistory(str + "/ucflags/5E5650F748684AEBB4E02658A69D80A7", 10);
    if (this.sampleStore.isEmpty())
      this.secondaryHistory = new MemoryHistory(str + "/ucflags/9F86C6C3BD1477EA3556DFBB00F15F16", 10);
    recalculate();
  }

  public final void setHandler(Handler handler)
  {
    this.maxMemStore.setHandler(handler);
    this.sampleStore.setHandler(handler);
    if (this.primaryHistory != null)
      this.primaryHistory.setHandler(handler);
    if (this.secondaryHistory != null)
      this.secondaryHistory.setHandler(handler);
  }

  // Picks the tolerance of the band that contains the given value, or of the middle band if none does.
  private void selectTolerance(int totalMemoryKb)
  {
    int i = 0;
    while (true)
    {
      if (i >= this.bandTable.length)
      {
        i = -1;
        break;
      }
      // For example, 2,000,000 kB falls in {1945601, 2048000} and gives 60000. Values outside
      // every row use row 11 (22 / 2), which gives 34000.
      if ((this.bandTable[i][0] <= totalMemoryKb) && (totalMemoryKb <= this.bandTable[i][1]))
        break;
      i++;
    }
    if (i < 0)
      i = this.bandTable.length / 2;
    // Columns 2 and 3 are equal in every row, so both branches give the same tolerance.
    if (UCMobileWebKit.isLargeDevice())
      this.tolerance = this.bandTable[i][2];
    else
      this.tolerance = this.bandTable[i][3];
  }

  // Percentage from the flag file as a factor; values outside 10..1000 fall back to 1.0.
  private static float getScale()
  {
    float f;
    // With no MemoryManager instance, 1.0 is returned without caching, so a later call still reads
    // the file.
    if (MemoryManager.instance == null)
    {
      f = 1.0F;
    }
    else if (cachedScale > 0.0F)
    {
      f = cachedScale;
    }
    else
    {
      int i = -1;
      String str1 = MemoryManager.instance.context.getApplicationInfo().dataDir + "/ucflags/B2472ED967272F1B9EAA45CC78265D70";
      try
      {
        String str2 = MemoryManager.readFile(str1);
        // "ldp: 150" gives 150 and a factor of 1.5; "ldp: 5", no match or a read or parse error
        // gives 1.0.
        Matcher localMatcher = Pattern.compile("ldp:\\s*([\\d]+)\\s*").matcher(str2);
        if (localMatcher.find())
          i = Integer.parseInt(localMatcher.group(1));
      }
      catch (Throwable localThrowable)
      {
      }
      f = ((i < 10) || (i > 1000) ? 100 : i) / 100.0F;
      // cachedScale is static, so the first factor computed applies to every tracker for the rest
      // of the process.
      cachedScale = f;
    }
    return f;
  }

  public final int getAvailable()
  {
    if (this.useSimpleMode)
      return this.maxMemStore.getAverage();
    // 100000 is returned while there is no rolling peak to measure against, or while baseline is
    // Integer.MAX_VALUE.
    if ((this.primaryHistory == null) || (this.primaryHistory.isEmpty()) || (this.baseline == 2147483647))
      return 100000;
    int i = this.baseline;
    if ((this.secondaryHistory != null) && (!this.secondaryHistory.isEmpty()))
      i = Math.max(this.secondaryHistory.getMin(), i);
    // With a peak of 400000, baseline 150000 and a lowest free value of 180000, this gives 400000
    // - 180000 = 220000.
    return this.primaryHistory.getMax() - i;
  }

  /** The highest memory figure kept: the rolling history's, else the stored one's; 0 when none. */
  public final int getMaxUsage()
  {
    MemoryHistory history = (this.primaryHistory != null) && (!this.primaryHistory.isEmpty()) ? this.primaryHistory : this.maxMemStore;
    return history.isEmpty() ? 0 : history.getMax();
  }

  private void recalculate()
  {
    // A tolerance of 30000 with a factor of 1.5 gives a step of 45000.
    int i = (int)(this.tolerance * getScale());
    this.useSimpleMode = !this.maxMemStore.isEmpty();
    int j = getAvailable();
    // With 220000 available and a step of 30000, freeLevels becomes {130000, 160000, 190000}.
    this.freeLevels[2] = (j - i);
    this.freeLevels[1] = (j - i * 2);
    this.freeLevels[0] = (j - i * 3);
    if (!this.useSimpleMode)
    {
      this.useSecondary = !this.sampleStore.isEmpty();
      if (this.useSecondary)
      {
        int k = this.sampleStore.getAverage();
        // With an average of 50000 and a step of 30000, secondaryLevels becomes {140000, 110000,
        // 80000}.
        this.secondaryLevels[2] = (k + i);
        this.secondaryLevels[1] = (i * 2 + k);
        this.secondaryLevels[0] = (k + i * 3);
      }
    }
  }

  public final int getLevel(int usedMemory, int freeMemory)
  {
    int i = 0;
    int j = usedMemory + freeMemory;
    // The combined total is recorded only when the history is empty or the total is no more than
    // one tolerance below its average; a true result from either record call rebuilds the
    // thresholds.
    boolean bool1 = (this.primaryHistory != null) && ((this.primaryHistory.isEmpty()) || (j >= this.primaryHistory.getAverage() - this.tolerance)) ? this.primaryHistory.recordIfHigher(j) : false;
    boolean bool2 = (this.secondaryHistory != null) && ((this.secondaryHistory.isEmpty()) || (freeMemory <= this.secondaryHistory.getAverage() + this.tolerance)) ? this.secondaryHistory.recordIfLower(freeMemory) : false;
    if ((bool1) || (bool2))
      recalculate();
    // With freeLevels {130000, 160000, 190000}, used memory 150000 gives 1 and 200000 gives 3.
    int k = usedMemory <= this.freeLevels[0] ? 0 : usedMemory <= this.freeLevels[1] ? 1 : usedMemory <= this.freeLevels[2] ? 2 : 3;
    if ((!this.useSimpleMode) && (this.useSecondary))
    {
      // With secondaryLevels {140000, 110000, 80000}, freeMemory 120000 gives 1, 90000 gives 2,
      // 70000 gives 3, and 140000 or more gives 0.
      if (freeMemory < this.secondaryLevels[0])
        i = freeMemory >= this.secondaryLevels[1] ? 1 : freeMemory >= this.secondaryLevels[2] ? 2 : 3;
    }
    else
    {
      i = k;
    }
    return i;
  }

  private static String getDataDir(Context context)
  {
    // Fallback directory, used only if the application-info lookup throws.
    String str = "/data/local/tmp";
    try
    {
      String str2 = context.getApplicationInfo().dataDir;
      str = str2;
      return str;
    }
    catch (Exception localException)
    {
    }
    return str;
  }
}
