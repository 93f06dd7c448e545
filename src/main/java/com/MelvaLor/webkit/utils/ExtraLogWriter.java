package com.MelvaLor.webkit.utils;

import android.os.Handler;

/**
 * Holds the memory checker thread's handler for extra log output. Only the attach step is in the
 * first commit.
 */
final class ExtraLogWriter
{
  static Handler handler;

  static synchronized void attach(Handler paramHandler)
  {
    handler = paramHandler;
  }
}
