/*
 * Lifecycle callback that clears the SyncManager singleton reference.
 */
package com.ucweb.service;

import com.ucweb.core.LifecycleCallback;

final class SyncResetTask extends LifecycleCallback {
   @Override
   public final boolean isDone() {
      SyncManager.instance = null;
      return true;
   }
}
