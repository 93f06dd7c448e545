package com.MelvaLor.Network;

import android.os.Bundle;

/**
 * A page load that waits in HttpAuthHandler2's queue for credentials: it is sent the
 * "onHttpAuth" event and later gets the user's answer (nulls when cancelled).
 */
interface LoadListener {
  boolean isSynchronous();

  void postEvent(int what, Bundle data);

  void handleAuthResponse(String username, String password);
}
