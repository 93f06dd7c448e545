/*
 * Turns command IDs into statistics events on the service singleton. Because that class shares
 * this class's simple name, it is always written with its full package name. onCommand and
 * onSecondaryCommand each switch on the command ID and record labelled events for the IDs they
 * handle. Any other ID falls back to a SparseIntArray of plain event IDs and is dropped when
 * absent from it. lineNumber persists across calls: command 9 sets it, commands 70 and 73 and
 * secondary commands 11, 152 and 245 clear it, and the page-view command 1136 reports it.
 * reportBundle is static and needs no instance; it turns a Bundle keyed by event-ID strings into
 * labelled or counted events.
 */
package com.ucweb.tv.controller;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.ucweb.core.Message2;
import com.ucweb.service.TaskBundle;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.tv.remote.MouseNavigator;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Records statistics events.
 */
public final class StatsReporter {

  /**
   * Fallback table for onCommand IDs that its switch does not handle, with 64 as the initial
   * capacity. Only 1137 and 1138 are filled, mapping to 354 and 355.
   */
  private final SparseIntArray actionEventIds = new SparseIntArray(64);
  /**
   * Fallback table for onSecondaryCommand, holding the single mapping 867 to 131.
   */
  private final SparseIntArray commandEventIds = new SparseIntArray(64);
  /**
   * Cached singleton, used for unlabelled recordEvent calls. Labelled events call getInstance each
   * time instead.
   */
  private com.ucweb.service.StatsReporter statsService;

  /**
   * Mapping network type name to stats event ID.
   */
  private final HashMap<String, Integer> networkTypeIds = new HashMap<String, Integer>(20);

  /**
   * Zero means no line is set. When positive, each counted page view also records event 398 with
   * label "pv" plus this value, so 3 gives "pv3".
   */
  private int lineNumber = 0;

  /**
   * The network keys are lowercase because command 1136 lowercases the type before looking it up.
   */
  public StatsReporter() {
    actionEventIds.put(1137, 354);
    actionEventIds.put(1138, 355);
    commandEventIds.put(867, 131);
    networkTypeIds.put("wifi", 179);
    networkTypeIds.put("cmwap", 176);
    networkTypeIds.put("cmnet", 178);
    networkTypeIds.put("uniwap", 177);
    networkTypeIds.put("uninet", 180);
    networkTypeIds.put("3gwap", 181);
    networkTypeIds.put("3gnet", 182);
    networkTypeIds.put("ctwap", 183);
    networkTypeIds.put("ctnet", 184);
    networkTypeIds.put("net", 185);
    statsService = com.ucweb.service.StatsReporter.getInstance();
  }

  /**
   * Records statistics for a primary command.
   * @param command Command ID.
   * @param msg Passed parameters. 
   */
  public final void onCommand(int command, Message2 msg) {
    // Stays true for every ID the switch handles, so a handled ID never reaches the fallback
    // table, even if that table also maps it.
    boolean report = true;
    switch (command) {
      case 9:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(397, "total");
        // Key 92 is the line number. When it is absent, 0 is stored, which turns off the "pv" line
        // label.
        lineNumber = (Integer) Message2.getOrDefault(msg, 92, Integer.valueOf(0));
        break;
      case 25:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(378, "omnibox");
        break;
      case 26:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(380, "refresh");
        break;
      case 27:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(381, "bookmark");
        break;
      case 28:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(376, "back");
        break;
      case 29:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(377, "foward");
        break;
      case 30:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(379, "home");
        break;
      case 31:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(383, "dl");
        break;
      case 32:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(382, "settings");
        break;
      case 35:
        // Records only when flag 29 is true: first the fixed "pv" label, then a label built from
        // keys 30 to 32. For example, 2, 5, 0 gives "2_5" and 2, 5, 7 gives "2_5_7", because the
        // third part is appended only when it is positive.
        if ((Boolean) Message2.getOrDefault(msg, 29, Boolean.valueOf(false))) {
          com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(392, "pv");
          int first = (Integer) Message2.getOrDefault(msg, 30, Integer.valueOf(0));
          int second = (Integer) Message2.getOrDefault(msg, 31, Integer.valueOf(0));
          int third = (Integer) Message2.getOrDefault(msg, 32, Integer.valueOf(0));
          String label = first + "_" + second;
          String fullLabel = third > 0 ? label + "_" + third : label;
          com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(392, fullLabel);
        }
        break;
      case 41:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(395, "click_result");
        break;
      // Records the same click_result event as command 41, plus a line label taken from key 92.
      // When the key is absent the line defaults to 1, giving "line1".
      case 54: {
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(395, "click_result");
        int line = (Integer) Message2.getOrDefault(msg, 92, Integer.valueOf(1));
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(396, "line" + line);
        break;
      }
      case 70:
      case 73:
        lineNumber = 0;
        break;
      case 101:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(394, "result");
        break;
      case 102: {
        // Keys 24 and 25 are read without defaults. vtype 0 records the web label. vtype 1 records
        // "short" or long by key 25. Any other vtype records only the video and vchannel_flv
        // events.
        int vtype = (Integer) msg.get(24);
        String videoLength = (String) msg.get(25);
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(403, "video");
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(399, "vchannel_flv");
        if (vtype == 0) {
          com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(402, "vtype_web");
        } else if (1 == vtype) {
          if ("short".equals(videoLength)) {
            com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(400,
                "vtype_extshort");
          } else {
            com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(401,
                "vtype_extlong");
          }
        }
        break;
      }
      case 109: {
        int line = (Integer) Message2.getOrDefault(msg, 92, Integer.valueOf(1));
        int entry = (Integer) Message2.getOrDefault(msg, 53, Integer.valueOf(1));
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(393,
            line + "_ent" + entry);
        break;
      }
      case 136: {
        // The label is the local hour from 0 to 23, so a command at 14:30 records "14".
        String hour = String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(356, hour);
        break;
      }
      case 520: {
        TaskBundle task = (TaskBundle) msg.get(185);
        // Counts only tasks whose field 14 is 1004. The default of 1003 means a task without that
        // field is not counted. A request URL ending in ".apk" adds the apkfail event.
        if ((null != task) && (1004 == task.getInt(14, 1003))) {
          com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(420, "fail");
          String requestUrl = (String) Message2.getOrDefault(msg, 37, "");
          if (!TextUtils.isEmpty(requestUrl) && requestUrl.endsWith(".apk")) {
            com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(421, "apkfail");
          }
        }
        break;
      }
      case 662: {
        // Any non-empty URL records a page view, and a URL ending in ".apk" also records the apk
        // event.
        String url = (String) Message2.getOrDefault(msg, 37, "");
        if (!TextUtils.isEmpty(url)) {
          com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(418, "pv");
          if (url.endsWith(".apk")) {
            com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(419, "apk");
          }
        }
        break;
      }
      case 672:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(403, "video");
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(404, "vchannel_web");
        break;
      case 1136: {
        boolean isInternal = (Boolean) Message2.getOrDefault(msg, 480, Boolean.valueOf(false));
        boolean isRestored = (Boolean) Message2.getOrDefault(msg, 343, Boolean.valueOf(false));
        String url = (String) Message2.getOrDefault(msg, 37, null);
        // Restored pages, internal pages, empty URLs and the internal view URL are not counted.
        // Every other page raises the stored "pv_counter" by one through a read followed by a
        // write.
        if (!isRestored && !isInternal && !TextUtils.isEmpty(url)
            && !url.equals("local:///internal_view_url")) {
          int pvCount = SystemInfo.getInstance().getInt("pv_counter");
          SystemInfo systemInfo = SystemInfo.getInstance();
          int newCount = pvCount + 1;
          systemInfo.setInt("pv_counter", newCount);
          String pegMessage = "peg PV: " + url + ", count: " + newCount;
          // Network type; the mobile type is used when not on Wi-Fi.
          String netType = PlatformInfoManager.getInstance().readString(18, "other");
          // Examples: a type of "WIFI" in field 18 becomes "wifi" and records 179. A non-Wi-Fi
          // type with "CMNET" in field 19 becomes "cmnet" and records 178. An unmapped name such
          // as "lte" records 186.
          String normalizedType = (!"wifi".equalsIgnoreCase(netType)
              ? PlatformInfoManager.getInstance().readString(19, "other") : netType)
              .toLowerCase(Locale.ENGLISH);
          Integer type = networkTypeIds.get(normalizedType);
          if (null != type) {
            statsService.recordEvent(type.intValue());
          } else {
            statsService.recordEvent(186);
          }
          // getHost returns null for a URL with no authority, and isEmpty treats that the same as
          // an empty host, so no host event is recorded.
          String host = Uri.parse(url).getHost();
          if (!TextUtils.isEmpty(host)) {
            com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(188, host);
          }
          if (lineNumber > 0) {
            com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(398,
                "pv" + lineNumber);
          }
          // Records event 427 only when mouse mode is on and MouseNavigator.isServiceEnabled
          // returns true for this URL.
          if (MouseNavigator.isMouseModeEnabled() && MouseNavigator.isServiceEnabled(url)) {
            com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(427,
                "blacklist_pv");
          }
          // Records event 426 when transcoding is enabled and the page URL starts with the
          // configured trans_server_url.
          String transServerUrl = SystemInfo.getInstance().getString("trans_server_url");
          if (!TextUtils.isEmpty(url) && TranscodeUtils.isTranscodeEnabled()
              && url.startsWith(transServerUrl)) {
            com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(426, "pv");
          }
        }
        break;
      }
      default:
        report = false;
        break;
    }
    // Example: an unhandled command 1137 records event 354, while an ID in neither the switch nor
    // the table records nothing.
    if (!report) { // Simple mapping.
      int index = actionEventIds.indexOfKey(command);
      if (index >= 0) {
        statsService.recordEvent(actionEventIds.valueAt(index));
      }
    }
  }

  /**
   * Records statistics for a secondary command.
   * @param command Command ID.
   * @param msg Passed parameters. 
   */
  public final void onSecondaryCommand(int command, Message2 msg) {
    boolean report = true;
    switch (command) {
      // These secondary IDs share the primary 70 and 73 effect: they clear the line number, so
      // later page views stop adding the line label.
      case 11:
      case 152:
      case 245:
        lineNumber = 0;
        break;
      case 19:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(375, "menu");
        break;
      case 153:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(422, "videoswitched");
        break;
      case 154:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(422, "switch");
        break;
      case 155:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(422, "sucess");
        break;
      case 156:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(422, "gotopage");
        break;
      case 177:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(425, "search");
        break;
      case 178:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(425, "url");
        break;
      case 179:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(428, "pv");
        break;
      case 180:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(429, "itempage");
        break;
      case 203:
        // The two labels come straight from keys 27 and 28, with an empty string when a key is
        // absent.
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(
            423, (String) Message2.getOrDefault(msg, 27, ""));
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(
            424, (String) Message2.getOrDefault(msg, 28, ""));
        break;
      case 448:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(391, "resume");
        break;
      case 449:
        com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(390, "cancel");
        break;
      default:
        report = false;
        break;
    }
    // Example: secondary command 867 records event 131, and any other unhandled ID records
    // nothing.
    if (!report) { // Simple mapping.
      int index = commandEventIds.indexOfKey(command);
      if (index >= 0) {
        statsService.recordEvent(commandEventIds.valueAt(index));
      }
    }
  }

  /**
   * Reports statistics data.
   * @param bundle Report data, keyed by event ID.
   */
  public static void reportBundle(Bundle bundle) {
    // A null bundle records nothing. Each key must parse as an integer, because new
    // Integer(String) throws NumberFormatException otherwise. Keys outside the cases below are
    // skipped.
    if (null != bundle) { // Report contents.
      for (String key : bundle.keySet()) {
        int eventID = new Integer(key);
        switch (eventID) {
          case 384: {
            // Events 384 and 388 pass the stored string through as the label unchanged.
            String value = bundle.getString(key);
            com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(eventID, value);
            break;
          }
          case 385:
            // Events 385, 389, 390 and 391 use fixed labels and ignore the bundle value.
            com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(eventID, "100plus");
            break;
          case 386: {
            // Counted events take the label from the case and the count from getInt. Bundle.getInt
            // returns 0 when the value is not an int.
            int count = bundle.getInt(key);
            com.ucweb.service.StatsReporter.getInstance().recordEventFull(eventID, "buffer", count);
            break;
          }
          case 387: {
            int count = bundle.getInt(key);
            com.ucweb.service.StatsReporter.getInstance().recordEventFull(eventID, "error", count);
            break;
          }
          case 388: {
            String value = bundle.getString(key);
            com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(eventID, value);
            break;
          }
          case 389:
            com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(eventID, "crash");
            break;
          case 390:
            com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(eventID, "cancel");
            break;
          case 391:
            com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(eventID, "resume");
            break;
          case 405: {
            String value = bundle.getString(key);
            // The value must parse as an integer. Values over 100 fold into one bucket, so "250"
            // becomes "100plus" while "42" and "100" stay as they are.
            if (Integer.valueOf(value).intValue() > 100) {
              value = "100plus";
            }
            com.ucweb.service.StatsReporter.getInstance().recordEventWithLabel(eventID, value);
            break;
          }
          case 406: {
            // Events 406 to 417 all follow one pattern: the int value is sent as the count, with a
            // fixed label for each event, such as "menu" for 406 and "pause" for 417.
            int count = bundle.getInt(key);
            com.ucweb.service.StatsReporter.getInstance().recordEventFull(eventID, "menu", count);
            break;
          }
          case 407: {
            int count = bundle.getInt(key);
            com.ucweb.service.StatsReporter.getInstance().recordEventFull(eventID, "next", count);
            break;
          }
          case 408: {
            int count = bundle.getInt(key);
            com.ucweb.service.StatsReporter.getInstance().recordEventFull(eventID, "pre", count);
            break;
          }
          case 409: {
            int count = bundle.getInt(key);
            com.ucweb.service.StatsReporter.getInstance().recordEventFull(eventID, "occur", count);
            break;
          }
          case 410: {
            int count = bundle.getInt(key);
            com.ucweb.service.StatsReporter.getInstance().recordEventFull(eventID, "yes", count);
            break;
          }
          case 411: {
            int count = bundle.getInt(key);
            com.ucweb.service.StatsReporter.getInstance().recordEventFull(
                eventID, "flower_menu", count);
            break;
          }
          case 412: {
            int count = bundle.getInt(key);
            com.ucweb.service.StatsReporter.getInstance().recordEventFull(
                eventID, "egg_menu", count);
            break;
          }
          case 413: {
            int count = bundle.getInt(key);
            com.ucweb.service.StatsReporter.getInstance().recordEventFull(
                eventID, "flower_back", count);
            break;
          }
          case 414: {
            int count = bundle.getInt(key);
            com.ucweb.service.StatsReporter.getInstance().recordEventFull(
                eventID, "egg_back", count);
            break;
          }
          case 415: {
            int count = bundle.getInt(key);
            com.ucweb.service.StatsReporter.getInstance().recordEventFull(
                eventID, "exit_back", count);
            break;
          }
          case 416: {
            int count = bundle.getInt(key);
            com.ucweb.service.StatsReporter.getInstance().recordEventFull(eventID, "quit", count);
            break;
          }
          case 417: {
            int count = bundle.getInt(key);
            com.ucweb.service.StatsReporter.getInstance().recordEventFull(eventID, "pause", count);
            break;
          }
          default:
            break;
        }
      }
    }
  }
}
