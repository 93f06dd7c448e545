/*
 * InputStream that serves the inclusive byte range startOffset..endOffset of a FileProxy task. It
 * calls the proxy's readFile and stop reflectively on the main thread. Each read starts at
 * startOffset plus bytesRead and is clamped to the range end. Once the end is passed, the stream
 * stops the task and removes its RemoteHttpService session.
 */
package com.ucweb.service;

import com.ucweb.util.MainThreadInvoker;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public final class ProxyFileInputStream extends InputStream {
  private String taskKey = null;
  private String url = null;
  private long startOffset = 0;
  private long endOffset = 0;
  private long bytesRead = 0;
  private boolean finished = false;
  private HttpServiceRef listener = null;

  private static Method readFileMethod = null;
  private static Method stopMethod = null;

  static {
    try {
      if (readFileMethod == null) {
        readFileMethod = FileProxy.class.getDeclaredMethod(
            "readFile", String.class, byte[].class, int.class, int.class, String.class);
      }
      if (stopMethod == null) {
        stopMethod = FileProxy.class.getDeclaredMethod("stop", String.class);
      }
    } catch (NoSuchMethodException ignored) {

    }
  }

  public ProxyFileInputStream(String taskKey, String url, long startOffset, long endOffset,
                              HttpServiceRef listener) {
    this.bytesRead = 0;
    this.startOffset = startOffset;
    this.taskKey = taskKey;
    this.url = url;
    this.endOffset = endOffset;
    this.finished = false;
    this.listener = listener;
    // Issues a stop for taskKey before any read. Passing false keeps the session entry.
    finish(false);
  }

  @Override
  public final int read() {
    int res = -1;
    byte[] buffer = new byte[1];
    final int r = read(buffer, 0, 1);
    if (-1 != r) {
      // Masking maps bytes to 0..255, so 0xFF is not mistaken for end of stream.
      res = buffer[0] & 0xFF;
    }
    return res;
  }

  @Override
  public final int read(byte[] b) throws IOException {
    return super.read(b);
  }

  @Override
  public final int read(byte[] buffer, int byteOffset, int byteCount) {
    int r = -1;
    final int realStart = (int) (startOffset + bytesRead);

    // Once finished, or past the end, every call returns -1. Example: start 100, end 199 and 90
    // bytes read give realStart 190, and a 20-byte request is clamped to 199 - 190 + 1 = 10 bytes.
    if (finished || realStart > endOffset) {
      return r;
    }
    else if (realStart + byteCount > endOffset)
    {
      // Clamp the request to the end of the range
      byteCount = (int) (endOffset - realStart) + 1;
    }

    // With offset 0 the proxy writes straight into the caller's buffer. Otherwise it writes into a
    // temporary array, and the r bytes read are copied to byteOffset.
    final byte[] target = byteOffset == 0 ? buffer : new byte[byteCount];
    r = (Integer) MainThreadInvoker.invokeOnMainThread(
        FileProxy.getInstance(), readFileMethod, taskKey, target, realStart, byteCount, url);
    if (target != buffer && r > 0) {
      System.arraycopy(target, 0, buffer, byteOffset, r);
    }

    // In the example, 190 + 10 = 200 passes 199, so the task is stopped and later reads return -1.
    if (realStart + r > endOffset) {
      finish(true);
      finished = true;
    }

    bytesRead += r;
    return r;
  }

  /**
   * Stops the FileProxy task when taskKey is set. With finished true and a listener present, it
   * also removes the task from RemoteHttpService.sessions.
   */
  public final void finish(boolean finished) {
    if (taskKey != null) {
      MainThreadInvoker.invokeOnMainThread(FileProxy.getInstance(), stopMethod, taskKey);
    }

    final HttpServiceRef ref = listener;
    if (ref != null && finished) {
      if (RemoteHttpService.sessions.containsKey(taskKey)) {
        RemoteHttpService.sessions.remove(taskKey);
      }
    }
  }
}
