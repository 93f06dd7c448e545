/*
 * Downloads files into one directory through a CommandHandler and records each finished file's
 * path in ResourceManager under its resource name. It also loads those files back as Drawables.
 * initDownloads must run before download, because download sends through the stored handler.
 * onDownloadsChanged then pairs finished tasks with the callbacks that download registered by URL.
 * Drawables come synchronously from a SparseBitmapCache or asynchronously through
 * DrawableLoadTask.
 */
package com.ucweb.service;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.ui.base.SparseBitmapCache;
import com.ucweb.util.FileNameUtils;
import com.ucweb.util.FileUtils;
import com.ucweb.util.ResourceSource;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SilentDownloadCache {
  private String downloadDir = null;
  private CommandHandler commandHandler = null;
  private Executor executor = null;
  /**
   * Pending callbacks keyed by URL. While an entry exists, that URL cannot be downloaded again
   * until onDownloadsChanged removes it.
   */
  private HashMap<String, DownloadCallback> callbacks =
      new HashMap<String, DownloadCallback>();
  private final SparseBitmapCache drawableLoader =
    new SparseBitmapCache();
  
  static SilentDownloadCache instance = null;
  public static SilentDownloadCache getInstance() {
    if (instance == null) {
      instance = new SilentDownloadCache();
      LifecycleDispatcher.addCallback(new DrawableCacheResetTask());
    }
    return instance;
  }
  
  public SilentDownloadCache() {
    // downloadDir is the platform path (default "/") plus the silent_download_path setting, each
    // ending in a separator. For example "/data" and "dl" give "/data/dl/". The directory is
    // created up front.
    final String PATH_PLACEHOLDER = "/";
    String downloadPath = PlatformInfoManager.getInstance().readString(
        24, PATH_PLACEHOLDER);
    if (!downloadPath.endsWith(File.separator)) {
      downloadPath += File.separator;
    }
    String downloadRoot = SystemInfo.getInstance().getString("silent_download_path");
    downloadPath += downloadRoot;
    if (!downloadPath.endsWith(File.separator)) {
      downloadPath += File.separator;
    }
    downloadDir = downloadPath;
    FileUtils.createDirectory(downloadDir);
  }

  public final void initDownloads(CommandHandler handler) {
    commandHandler = handler;
    final int count = VideoDownloadManager.getInstance().getTaskCount(
      1004);
    for (int i = 0; i < count; i++) {
      TaskBundle task = VideoDownloadManager.getInstance().getTaskAtIndex(
        1004, i);
      // Handles only group-1004 tasks whose field 24 is 7. Tasks not in category 1003 are enabled.
      // Category-1003 tasks have their path recorded under the name in field 19 and are then
      // disabled.
      if (task != null && task.getInt(24, 0) == 7) {
        if (task.getCategory() != 1003) {
          VideoDownloadManager.getInstance().setTaskEnabled(task.getTaskId(), true);
        } else {
          final String resourceName = task.getString(19, "");
          final String resourcePath = getDownloadPath(task);
          if (!TextUtils.isEmpty(resourcePath) && !TextUtils.isEmpty(resourceName)) {
            ResourceManager.getInstance().setString(resourceName, resourcePath);
          }
          VideoDownloadManager.getInstance().setTaskEnabled(task.getTaskId(), false);
        }
      }
    }
  }
  
  public final void download(String url, DownloadCallback callback) {
    CommandHandler handler = commandHandler;
    // Empty or already pending URLs are ignored. The file is named by the MD5 hex of the URL.
    if (!TextUtils.isEmpty(url) &&
        !callbacks.containsKey(url)) {
      final Message2 msg = Message2.obtain().put(37, url)
          .put(38, downloadDir)
          .put(273, md5(url));
      commandHandler.processCommand(1616, msg, null);
      msg.recycle();
      // With a null callback nothing is recorded, so the same URL can be requested again at once.
      if (callback != null) {
        callbacks.put(url, callback);
      }
    }
  }
  
  /**
   * Returns null if no path is mapped to the key or the file no longer exists.
   */
  public final Drawable loadDrawable(String key) {
    final String resourcePath = ResourceManager.getInstance().getString(key, "");
    if (resourcePath.isEmpty() || !new File(resourcePath).exists()) {
      return null;
    }

    return drawableLoader.getDrawable(resourcePath,
        ResourceSource.FILE_SYSTEM, -1, -1);
  }
  
  /**
   * Returns false without calling back when the file is missing. True means the callback will fire
   * from onPostExecute, possibly with null.
   */
  public final boolean loadDrawableAsync(String key, DrawableCallback callback) {
    final String resourcePath = ResourceManager.getInstance().getString(key, "");
    if (resourcePath.isEmpty() || !new File(resourcePath).exists()) {
      return false;
    }

    DrawableLoadTask task = new DrawableLoadTask(this, key, callback);
    // A platform value 26 (default 10) of 10 or less uses plain execute. Higher values use a
    // lazily created single-thread executor, and fall back to execute if that throws.
    if (PlatformInfoManager.getInstance().readInt(26, 10) <= 10) {
      task.execute();
    } else {
      if (executor == null) {
        executor = Executors.newSingleThreadExecutor();
      }
      try {
        task.executeOnExecutor(executor);
      } catch (Exception e) {
        task.execute();
      }
    }
    return true;
  }
  
  /**
   * Accepts null, but a Drawable that is not a BitmapDrawable throws ClassCastException. The
   * bitmap is recycled, so it must not be drawn afterwards.
   */
  public static void recycleDrawable(Drawable drawable) {
    BitmapDrawable bitmapDrawable =
        (BitmapDrawable) drawable;
    if (bitmapDrawable != null) {
      Bitmap bitmap = bitmapDrawable.getBitmap();
      if (bitmap != null) {
        bitmap.recycle();
      }
    }
  }

  /**
   * Gives the lowercase hex MD5 of the string's default-charset bytes, zero-padded per byte (0x0A
   * becomes "0a"), so 32 characters. If hashing throws, the URL's file name is used instead.
   */
  private static String md5(String str) {
    String digest;
    try {
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      md5.update(str.getBytes());
      byte[] bytes = md5.digest();
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < bytes.length; i++) {
        final String c = Integer.toHexString(bytes[i] & 0xFF);
        if (c.length() < 2) {
          sb.append(0);
        }
        sb.append(c);
      }
      digest = sb.toString();
    } catch (Exception e) {
      digest = FileNameUtils.getFileNameFromUrl(str);
    }
    return digest;
  }
  
  /**
   * Scans group-1004 tasks whose field 24 is 7 and whose category is 1003 (success) or 1004. The
   * callback is found only if field 19 equals the URL given to download, and its entry is removed
   * either way. Only tasks with a callback have their path recorded on success, their enabled flag
   * set to the opposite of success, and the callback invoked.
   */
  public final void onDownloadsChanged() {
    final int count = VideoDownloadManager.getInstance().getTaskCount(
        1004);
    HashMap<String, DownloadCallback> ref = callbacks;
    for (int i = 0; i < count; ++i) {
      TaskBundle task = VideoDownloadManager.getInstance().getTaskAtIndex(
          1004, i);
      if (task != null &&
          task.getInt(24, 0) == 7 &&
          (task.getCategory() == 1003 ||
              task.getCategory() == 1004)) {
        final String resourceName =
            task.getString(19, null);
        if (resourceName != null) {
          DownloadCallback callback =
              ref.get(resourceName);
          ref.remove(resourceName);
          boolean success = (task.getCategory() == 1003);
          final int videoStatus = task.getTaskId();
          if (callback != null) {
            if (success) {
              final String resourcePath = getDownloadPath(task);
              if (!TextUtils.isEmpty(resourcePath)) {
                ResourceManager.getInstance().setString(resourceName, resourcePath);
              }
            }
            VideoDownloadManager.getInstance().setTaskEnabled(
                videoStatus, !success);
            callback.onDownloadFinished(resourceName, success);
          }
        }
      }
    }
  }
  
  /**
   * Joins folder field 18 (default empty) and the task name into an absolute path. Returns null
   * for a null task.
   */
  private static String getDownloadPath(final TaskBundle task) {
    if (task == null) {
      return null;
    }
    final String folder = task.getString(
        18, "");
    final String name = task.getName();
    return new File(folder, name).getAbsolutePath();
  }
}
