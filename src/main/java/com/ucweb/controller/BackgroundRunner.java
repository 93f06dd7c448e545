/*
 * Thread whose run calls ControllerHost.reportStep with "01" and the host's session, then, while
 * holding the host's lock, posts a CallbackRunnable through MainHandler so the callback runs
 * there.
 */
package com.ucweb.controller;

import com.ucweb.ui.util.MainHandler;

final class BackgroundRunner extends Thread {
   final ControllerHost owner;
   final TaskCallback callback;

   BackgroundRunner(ControllerHost owner, TaskCallback callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void run() {
      String session = this.owner.session;
      ControllerHost.reportStep(this.owner, "01", this.owner.session);
      synchronized(this.owner) {
         MainHandler.post(new CallbackRunnable(this));
      }
   }
}
