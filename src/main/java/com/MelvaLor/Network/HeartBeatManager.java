/*
 * Counts heartbeats and network-state observations into one StatCounter, and keeps a per-day
 * heartbeat total that outlives the process. The total is written to two stores at once: a record
 * written through RecordWriter and the HB_LOCAL shared preferences. loadRecord only trusts a value
 * when both stores agree, and throws otherwise. getCount checks the stores and adds the day's
 * saved total into count on its first call; recordHeartbeat then saves count every 50 heartbeats,
 * restarting from 0 when the date has changed. A storage error on these paths sets the total to
 * 50000 and saves it; the public instance methods synchronize on the single instance.
 */
package com.MelvaLor.Network;

import android.content.SharedPreferences;

import com.MelvaLor.business.stat.collect.StatCategory;
import com.MelvaLor.webkit.UCMobileWebKit;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class HeartBeatManager
{
  /**
   * Day key in yyyy-MM-dd form, stored as HB_RECORD_DATE; a new day is detected by string
   * inequality.
   */
  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  /**
   * Opened lazily by ensurePrefs from the webkit context.
   */
  private static SharedPreferences prefs = null;
  private static HeartBeatManager instance = null;

  private com.MelvaLor.business.stat.collect.record.StatCounter stats = new com.MelvaLor.business.stat.collect.record.StatCounter(StatCategory.CORE_STAT, "HeartBeat");
  /**
   * Heartbeats counted for the current day, including the saved total that getCount adds on its
   * first call.
   */
  private int count = 0;
  private int lastLevel = 0;
  /**
   * Stays -1 until setLastSlot is called; slotId maps -1 to -1, which gives the key S-1H.
   */
  private int lastSlot = -1;
  private boolean initialized = false;

  private HeartBeatManager()
  {
  }

  public static synchronized HeartBeatManager getInstance()
  {
    if (instance == null) {
      instance = new HeartBeatManager();
    }
    return instance;
  }

  public synchronized void recordHeartbeat(int dnsIpCount, int heartbeatInterval)
  {
    // hbt counts calls and ivlTot sums intervals, while ctT and ctTot count and sum only positive
    // dnsIpCount values.
    this.stats.add("hbt", 1);
    if (dnsIpCount > 0) {
      this.stats.add("ctT", 1);
      this.stats.add("ctTot", dnsIpCount);
    }
    this.stats.add("ivlTot", heartbeatInterval);
    this.count += 1;
    // Persist the running total every 50 heartbeats.
    if ((this.count >= 50) && (this.count % 50 == 0)) {
      this.stats.commit();
      try {
        String today = dateFormat.format(new Date());
        // loadRecord throws when the two stores disagree, which lands in the catch and forces the
        // total to 50000.
        if (loadRecord("HB_RECORD_DATE", "").equals(today))
          saveRecord("HB_TOTAL", "" + this.count);
        else {
          this.count = 0;
          saveRecord("HB_RECORD_DATE", today);
          saveRecord("HB_TOTAL", "0");
        }
      } catch (Exception ex) {
        // The stat key is A followed by the message; getCount uses the prefix B, so the two call
        // sites stay apart.
        this.stats.add("A" + ex.getMessage(), 1);
        this.stats.commit();
        try {
          this.count = 50000;
          saveRecord("HB_TOTAL", "50000");
        } catch (Exception e1) {}
      }
    }
  }

  public synchronized void reportNetworkState()
  {
    NetworkMonitor.getInstance().refresh(0.5F);
    // hbmrt counts only active and stable states, and hhbt counts changes of level. The slot's HIT
    // key pairs with the TOTAL key counted by setLastSlot.
    if ((com.MelvaLor.Network.NetworkMonitor.getInstance().isActive()) && (com.MelvaLor.Network.NetworkMonitor.getInstance().isStable())) {
      this.stats.add("hbmrt", 1);
      int level = com.MelvaLor.Network.NetworkMonitor.getInstance().getLevel();
      if (this.lastLevel != level) {
        this.stats.add("hhbt", 1);
        this.lastLevel = level;
      }
      this.stats.add(slotKey(this.lastSlot, StatSlot.HIT), 1);
    }
  }

  public synchronized void setLastSlot(int slot) {
    this.lastSlot = slot;
    this.stats.add(slotKey(this.lastSlot, StatSlot.TOTAL), 1);
  }

  private static String slotKey(int slot, StatSlot type)
  {
    // For example, slot 3 with HIT gives S3H, and slot -100 with TOTAL gives S6T.
    return "S" + slotId(slot) + (type == StatSlot.HIT ? "H" : "T");
  }

  private static int slotId(int slot) {
    // Slots 1 to 5 keep their number, -100 maps to 6 and anything else to -1.
    switch (slot) {
    case 1:
      return 1;
    case 2:
      return 2;
    case 3:
      return 3;
    case 4:
      return 4;
    case 5:
      return 5;
    case -100:
      return 6;
    }
    return -1;
  }

  public synchronized int getCount()
  {
    int defaultCount = 50000;
    // Only the first call touches storage; later calls return count as it stands.
    if (!this.initialized) {
      this.initialized = true;
      // If the store check fails, the total is set to 50000, saved and returned without reading
      // the date.
      if (!checkLocalStore()) {
        try {
          this.count = 50000;
          saveRecord("HB_TOTAL", "50000");
          return defaultCount;
        } catch (Exception ex) {
          return defaultCount;
        }
      }
      try {
        String today = dateFormat.format(new Date());
        // On the same day, the saved total is added to heartbeats already counted in memory. On a
        // new day, the date and the in-memory count are saved instead.
        if (loadRecord("HB_RECORD_DATE", "").equals(today)) {
          String remoteStr = loadRecord("HB_TOTAL", "0");
          int remoteCount = parseIntOrDefault(remoteStr, 0);
          this.count += remoteCount;
        } else {
          saveRecord("HB_RECORD_DATE", today);
          saveRecord("HB_TOTAL", "" + this.count);
        }
      } catch (Exception ex) {
        this.stats.add("B" + ex.getMessage(), 1);
        this.stats.commit();
        try {
          this.count = 50000;
          saveRecord("HB_TOTAL", "50000");
        } catch (Exception e1) {}
      }
    }

    defaultCount = this.count;
    return defaultCount;
  }

  private static int parseIntOrDefault(String s, int defaultValue) {
    // Null or unparsable text gives the default; for example, abc with default 50000 gives 50000.
    int result = defaultValue;
    try {
      if (s != null)
        result = Integer.valueOf(s).intValue();
    }
    catch (Exception e) {
    }
    return result;
  }

  // Verifies the local preferences work and reconciles them with the record store.
  private synchronized boolean checkLocalStore() {
    try {
      // A write and read of CHECK confirms the preferences round-trip; a mismatch throws IOErr and
      // fails the check.
      putLocal("CHECK", "OK");
      if (!getLocal("CHECK", "_null").equals("OK")) {
        throw new Exception("IOErr");
      }

      Date today = new Date();
      String serverDateStr = com.MelvaLor.business.stat.core.model.RecordStore.read("HB_RECORD_DATE", "_null");
      String localDateStr = getLocal("HB_RECORD_DATE", "_null");
      // When the two dates differ, the record store's date wins unless it is _null, in which case
      // the local date is taken; the chosen date is then saved to both.
      if (!serverDateStr.equals(localDateStr)) {
        if (!serverDateStr.equals("_null"))
        {
          if (!localDateStr.equals("_null"));
        }
        else {
          serverDateStr = localDateStr;
        }
        saveRecord("HB_RECORD_DATE", serverDateStr);
      }

      if (!serverDateStr.equals("_null")) {
        Date serverDate = dateFormat.parse(serverDateStr);
        // Whole days since the stored date, truncated toward zero. A date two days ahead at 10:00
        // gives -1 and fails the check with DtNOK, while one day ahead gives 0.
        int diff = (int)((today.getTime() - serverDate.getTime()) / 86400000L);
        if (diff < 0) {
          throw new Exception("DtNOK");
        }
      }

      String serverValueStr = com.MelvaLor.business.stat.core.model.RecordStore.read("HB_TOTAL", "50000");
      String localValueStr = getLocal("HB_TOTAL", "50000");
      if (!serverValueStr.equals(localValueStr)) {
        // Differing totals are settled on the larger one, e.g. 120 and 300 give 300; an unparsable
        // side counts as 50000.
        int newValue = Math.max(parseIntOrDefault(serverValueStr, 50000), parseIntOrDefault(localValueStr, 50000));

        saveRecord("HB_TOTAL", "" + newValue);
      }
      return true;
    } catch (Exception ex) {
      // The exception message becomes the stat key, such as IOErr, DtNOK or CGEr.
      this.stats.add(ex.getMessage(), 1);
      this.stats.commit();
    }return false;
  }

  private synchronized void saveRecord(String key, String value)
    throws Exception
  {
    // A null or empty key skips the record store but is still written to preferences.
    if ((key != null) && (!key.equals(""))) {
      com.MelvaLor.business.stat.core.model.RecordWriter req = new com.MelvaLor.business.stat.core.model.RecordWriter(StatCategory.CORE_SERIALIZE, key, value);
      req.write();
    }

    putLocal(key, value);
  }

  private synchronized String loadRecord(String key, String defaultValue)
    throws Exception
  {
    String serverValue = com.MelvaLor.business.stat.core.model.RecordStore.read(key, defaultValue);
    String localValue = getLocal(key, defaultValue);
    // Both stores must hold exactly the same text, otherwise NtEq is thrown and the caller falls
    // into its error path.
    if (!serverValue.equals(localValue)) {
      throw new Exception("NtEq");
    }
    return serverValue;
  }

  private static void putLocal(String key, String value)
    throws Exception
  {
    ensurePrefs();

    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(key, value);
    com.MelvaLor.utils.PrefsHelper.apply(editor);
  }

  private static String getLocal(String key, String defaultValue) throws Exception {
    ensurePrefs();

    return prefs.getString(key, defaultValue);
  }

  private static void ensurePrefs() throws Exception {
    if (prefs == null)
      try {
        // Mode 0 opens private preferences; any failure while getting them is rethrown as CGEr.
        prefs = UCMobileWebKit.getInstance().getContext().getSharedPreferences("HB_LOCAL", 0);
      } catch (Exception e) {
        throw new Exception("CGEr");
      }
  }
}
