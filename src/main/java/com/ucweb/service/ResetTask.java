/*
 * Lifecycle callback that clears the AccountManager singleton reference.
 */
package com.ucweb.service;

import com.ucweb.core.LifecycleCallback;

final class ResetTask extends LifecycleCallback {
   @Override
   public final boolean isDone() {
      AccountManager.instance = null;
      return true;
   }
}
