/*
 * Holds the details of one upgrade: the target version, the download URL, the silent flag and the
 * save path, all set by setUpgradeInfo. It runs the upgrade flow from those details. It starts a
 * check through ActionService, posts delayed check and retry runnables on MainHandler, and asks
 * the controller to download. It also scans the VideoDownloadManager task lists for a finished
 * upgrade package. setUpgradeInfo has to run before requestDownload, findDownloadTask or
 * notifyDownloadComplete, because those methods read the stored fields. A package is accepted by
 * reading its archive versionName and comparing it, segment by dotted segment, with the target
 * version and the installed version.
 */
package com.ucweb.tv.controller;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.ucweb.controller.RecordTable;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.service.ActionService;
import com.ucweb.service.FileEntry;
import com.ucweb.service.TaskBundle;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.tv.ui.view.ToastDuration;
import com.ucweb.tv.ui.view.ToastHelper;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.util.FileNameUtils;

import java.io.File;

/**
 * Handles program upgrade checks and downloads.
 */
public final class CachePaths {

  /**
   * When this is null or empty, requestDownload does nothing. For type-1001 tasks, findValidTask
   * derives the expected file name from it.
   */
  private String downloadUrl;
  private String savePath;
  /**
   * Sent under key 101 in both the download command and the completion message.
   */
  private boolean silentMode;
  /**
   * A type-1003 package must be at least this version to count as valid. It is also sent under key
   * 268 on completion.
   */
  private String targetVersion;

  /**
   * Fallback delay in seconds, used when the "delay_checkupgrade" setting is zero or negative. 300
   * becomes a 300000 ms post.
   */
  private static int checkDelaySeconds = 300;
  private static int retryDelaySeconds = 30;
  /**
   * Both runnables are created on first use and then reused. A later schedule cancels the pending
   * post of the same instance before posting it again.
   */
  private Runnable checkTask;
  private Runnable retryTask;

  /**
   * Package-private so that CheckUpgradeTask can send its message through it.
   */
  TvController callback;
  private Context context;

  public CachePaths(Context context, TvController controller) {
    this.callback = controller;
    this.context = context;
  }

  /**
   * Sets upgrade task info.
   * 
   * @param version New version.
   * @param url Upgrade URL.
   * @param silent Whether the upgrade is silent.
   * @param savePath Save path.
   */
  public final void setUpgradeInfo(String version, String url, 
      boolean silent, String savePath) {
    targetVersion = version;
    downloadUrl = url;
    silentMode = silent;
    this.savePath = savePath;
  }

  /**
   * Requests the upgrade download.
   */
  public final void checkUpgrade() {
    // Passes false, so finished tasks in list 1004 are left as they are.
    requestDownload(false);
  }

  /**
   * Schedules a delayed upgrade check.
   */
  public final void scheduleCheck() {
    // For example, a setting of 60 posts after 60000 ms, while 0 or a negative value falls back to
    // 300000 ms.
    int delayTime = SystemInfo.getInstance().getInt("delay_checkupgrade");
    if (delayTime <= 0) {
      delayTime = checkDelaySeconds;
    }
    if (null == checkTask) {
      checkTask = new CheckUpgradeTask(this);
    } else {
      MainHandler.cancel(checkTask);
    }
    MainHandler.postDelayed(checkTask, delayTime * 1000);
  }

  /**
   * Schedules retry upgrade.
   */
  public final void scheduleRetry() {
    if (null == retryTask) {
      retryTask = new RetryUpgradeTask(this);
    } else {
      MainHandler.cancel(retryTask);
    }
    // Uses the fixed 30-second delay, which gives a 30000 ms post, with no setting lookup.
    MainHandler.postDelayed(retryTask, retryDelaySeconds * 1000);
  }

  /**
   * Starts upgrade check.
   * 
   * @param silent Whether to suppress the hint message.
   */
  public static void startUpgradeCheck(boolean silent) {
    // The first pass asks synchronously, with request 14, whether a check is running. Field 29
    // equal to 1 means one is running: a toast is shown unless silent, and the method returns. A
    // null record falls through to starting a new check.
    if (ActionService.prepareAction(3)) {
      ActionService.setIntAttribute(3, 89, 0);
      RecordTable record = ActionService.requestSync(3, 14);
      // A check that is already running only shows a hint.
      if ((null != record)
          && (1 == ((Integer) record.getInt2(29)).intValue())) {
        if (!silent) {
          ResourceManager rm = ResourceManager.getInstance();
          ToastHelper.show(
              11, rm.getString("ischecking", "checking"),
              ToastDuration.Short);
        }
        return;
      }
    }
    // Prepares action 3 again and fires asynchronous request 13. Attribute 87 carries the silent
    // flag as 1 or 0, and attribute 88 is set to 6. If preparation fails, nothing is started.
    if (ActionService.prepareAction(3)) {
      ActionService.setIntAttribute(3, 89, 0);
      ActionService.setIntAttribute(3, 87, silent ? 1 : 0);
      ActionService.setIntAttribute(3, 88, 6);
      ActionService.requestAsync(3, 13);
    }
  }

  /**
   * Downloads upgrade.
   * @param cancelExisting Whether to clean up finished tasks first.
   */
  public final void requestDownload(boolean cancelExisting) {
    // A null or empty URL turns the whole call into a no-op, including the cleanup.
    if (!TextUtils.isEmpty(downloadUrl)) {
      if (cancelExisting) {
        cleanupFinishedTasks();
      }
      // The URL goes under key 37 and the silent flag under key 101. The message is recycled as
      // soon as processCommand returns.
      Message2 m = Message2.obtain().put(37, downloadUrl)
          .put(101, silentMode);
      callback.processCommand(1619, m, null);
      m.recycle();
    }
  }

  /**
   * @return A valid upgrade download task, or null.
   */
  public final TaskBundle findDownloadTask() {
    // List 1005 is searched before list 1004, and the first valid task wins. Returns null when
    // neither list has a valid task.
    TaskBundle task = findValidTask(1005);
    if (null == task) {
      task = findValidTask(1004);
    }
    return task;
  }

  /**
   * Notifies application of download completion.
   * @param task Download task.
   */
  public final void notifyDownloadComplete(TaskBundle task) {
    if (null != task) {
      String path = task.getString(18, "");
      String name = task.getString(17, "");
      // The file is rebuilt from field 18 (directory) and field 17 (name). If it no longer exists,
      // message 762 is not sent.
      File file = new File(path, name);
      if (file.exists()) {
        Message2 m = Message2.obtain().put(268, targetVersion)
            .put(269, savePath)
            .put(37, downloadUrl)
            .put(101, silentMode)
            .put(26, false)
            .put(219, new FileEntry(file));
        callback.handleMessage(762, m, null);
      }
    }
  }

  /**
   * Clears finished tasks in table 1004 whose type is not 1003.
   */
  public static void cleanupFinishedTasks() {
    // The count is read once before the loop. A task gets setTaskEnabled(id, true) when its status
    // is 8 and field 14 is anything but 1003. Since field 14 defaults to 1004, a task without that
    // field also qualifies.
    int total = VideoDownloadManager.getInstance().getTaskCount(1004);
    for (int i = 0; i < total; ++i) {
      TaskBundle task = VideoDownloadManager.getInstance().getTaskAtIndex(1004, i);
      int status = task.getInt(24, 0);
      int statusCode = task.getInt(14, 1004);
      if ((8 == status) && (1003 != statusCode)) {
        VideoDownloadManager.getInstance().setTaskEnabled(task.getTaskId(), true);
      }
    }
  }

  /**
   * Returns the first task in the list that is non-null and has status 1 or 8, and that passes the
   * check for its field-14 type. Tasks of any type other than 1001 or 1003 are passed to
   * setTaskEnabled(id, true).
   */
  private TaskBundle findValidTask(int statusCode) {
    int totalTasks = VideoDownloadManager.getInstance().getTaskCount(statusCode);
    for (int i = 0; i < totalTasks; ++i) {
      TaskBundle task = VideoDownloadManager.getInstance().getTaskAtIndex(statusCode, i);
      boolean valid = false;
      if (null == task) { // Bypass invalid task.
        continue;
      }
      String path = task.getString(18, "");
      String name = task.getString(17, "");
      int status = task.getInt(24, 0);
      int type = task.getInt(14, 1004);
      if ((status != 1) && (status != 8)) {
        continue;
      }
      switch (type) {
        case 1001:
          String urlName = FileNameUtils.getFileNameFromUrl(downloadUrl);
          // Type 1001 is valid only when the task name equals the file name derived from
          // downloadUrl.
          valid = urlName.equals(task.getName());
          break;
        case 1003:
          File file = new File(path, name);
          // A missing path, or one that is a directory, is passed to setTaskEnabled and stays
          // invalid.
          if (file.isDirectory() || !file.exists()) {
            VideoDownloadManager.getInstance().setTaskEnabled(task.getTaskId(), true);
            break;
          }
          // getPackageArchiveInfo returns null for a file it cannot parse. That case, or an empty
          // versionName, leaves the task invalid without calling setTaskEnabled.
          PackageInfo info = 
            context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
          if ((null == info) || TextUtils.isEmpty(info.versionName)) {
            break;
          }
          // The package must reach the target version and be newer than the installed one.
          valid = (compareVersions(info.versionName, targetVersion) >= 0)
              && (compareVersions(
              info.versionName, SystemInfo.getInstance().getString("version")) > 0);
          if (!valid) {
            VideoDownloadManager.getInstance().setTaskEnabled(task.getTaskId(), true);
          }
          break;
        default:
          VideoDownloadManager.getInstance().setTaskEnabled(task.getTaskId(), true);
          break;
      }
      if (valid) {
        return task;
      }
    }
    return null;
  }

  /**
   * Returns a positive value when v1 is newer, a negative value when v2 is newer, and 0 when they
   * are equal. Segments are compared as integers, so "10.0" against "9.9" gives 1. When the shared
   * segments match, the longer version wins: "1.2" against "1.2.0" gives -1.
   */
  private static int compareVersions(String v1, String v2) {
    int result = 0;
    boolean v1Valid = !TextUtils.isEmpty(v1);
    boolean v2Valid = !TextUtils.isEmpty(v2);
    if (v1Valid && v2Valid) {
      if (!v1.equals(v2)) {
        String[] seq1 = v1.split("\\.");
        String[] seq2 = v2.split("\\.");
        int minLen = Math.min(seq1.length, seq2.length);
        // A segment that is not an integer, met before the first difference, throws
        // NumberFormatException. The exception is swallowed and the method returns 0.
        try {
          for (int i = 0; i < minLen; ++i) {
            int segment1 = Integer.parseInt(seq1[i]);
            int segment2 = Integer.parseInt(seq2[i]);
            if (segment1 != segment2) {
              result = segment1 - segment2;
              break;
            }
          }
          if (0 == result) {
            result = seq1.length - seq2.length;
          }
        } catch (Exception ignored) { // NOPMD.
        }
      }
    } else {
      // Only one side is empty, so the non-empty side ranks higher. For example, "1.0" against ""
      // gives 1 - 0 = 1.
      result = (v1Valid ? 1 : 0) - (v2Valid ? 1 : 0);
    }
    return result;
  }
}
