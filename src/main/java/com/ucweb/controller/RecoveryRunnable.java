/*
 * Has the BrowserController fill a new Bundle, sends it to the SessionRecovery handler as message
 * 1, then clears saveScheduled so scheduleSave can post again. Any Throwable is swallowed.
 */
package com.ucweb.controller;

import android.os.Bundle;
import android.os.Message;

final class RecoveryRunnable implements Runnable {
   final SessionRecovery owner;

   RecoveryRunnable(SessionRecovery owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      try {
         Bundle state = new Bundle();
         this.owner.owner.sendBundle(state);
         Message.obtain(this.owner.handler, 1, state).sendToTarget();
         this.owner.saveScheduled = false;
      } catch (Throwable ignored) {
      }
   }
}
