/*
 * Process-wide support for playback statistics: it hands out stat records, adds and flushes
 * submitted ones through one shared category list, keeps a map of live trackers keyed by source
 * URL, and lazily reads a CPU model string from /proc/cpuinfo. Trackers are created on first
 * lookup and removed by the reporting handler once their record is sent.
 */
package com.MelvaLor.MediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

public final class PlaybackStats {
  /**
   * Indexed by tracker op numbers: 0 to 10 directly, and op+10 gives the alternate code for an op
   * 0 to 9 that was pending.
   */
  public static final String[] codes = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a1", "u1", "u2", "u3", "u4", "u5", "a2", "a3", "u8", "u9"};
  private static com.MelvaLor.business.stat.collect.record.StatRecordList statSender = new com.MelvaLor.business.stat.collect.record.StatRecordList(com.MelvaLor.business.stat.collect.StatCategory.CORE_STAT, "u3js_vs");
  
  private static HashMap<String, PlaybackTracker> trackers;
  private static String cpuModel;
  
  public static final com.MelvaLor.business.stat.collect.record.StatRecord getStat() {
    com.MelvaLor.business.stat.collect.record.StatRecordList group = statSender;
    return com.MelvaLor.business.stat.collect.record.StatRecordList.newEntry();
  }
  
  public static final void submit(com.MelvaLor.business.stat.collect.record.StatRecord record) {
    statSender.add(record);
    statSender.flush();
  }
  
  /**
   * An unseen key gets a new tracker that is stored, so later calls with the same URL share it
   * until removeTracker.
   */
  public static final PlaybackTracker getTracker(String key) {
    PlaybackTracker localPlaybackTracker;
    if (trackers.containsKey(key)) {
      localPlaybackTracker = trackers.get(key);
    }
    else {
      localPlaybackTracker = new PlaybackTracker(key);
      trackers.put(key, localPlaybackTracker);
    }
    return localPlaybackTracker;
  }
  
  public static final void removeTracker(String key) {
    if (trackers.containsKey(key)) {
      trackers.remove(key);
    }
  }
  
  static
  {
    trackers = new HashMap();
    cpuModel = null;
  }
  
  public static String getCpuModel() {
    // A null cache means either the first call or an earlier scan that matched nothing, so the
    // file is read again on each such call; any exception is swallowed and leaves null.
    if (cpuModel == null) {
      try (BufferedReader localBufferedReader = new BufferedReader(new FileReader(new File("/proc/cpuinfo")))) {
        String str;
        int i;
        while ((str = localBufferedReader.readLine()) != null) {
          if (!str.trim().equals(""))
          {
            String[] arrayOfString = str.split(":");
            if ((arrayOfString.length > 1) && (arrayOfString[0].contains("Processor"))) {
              // Example: the value ' ARMv7 Processor rev 0 (v7l)' finds ARM at 1 and keeps the two
              // characters after it, 'v7'; a value without ARM uses the text inside its first
              // parentheses.
              i = arrayOfString[1].indexOf("ARM");
              if (i != -1) {
                if (arrayOfString[1].length() > i + 5) {
                  cpuModel = arrayOfString[1].substring(i + 3, i + 5);
                } else {
                  cpuModel = arrayOfString[1].substring(i);
                }
                return cpuModel;
              }
              i = arrayOfString[1].indexOf("(");
              if (i != -1) {
                int j = arrayOfString[1].indexOf(")");
                if (j != -1) {
                  cpuModel = arrayOfString[1].substring(i + 1, j);
                  return cpuModel;
                }
              }
            }
          } 
        }
      } catch (Exception e) {
        e.toString();
      }
    }
    return cpuModel;
  }
}
