/*
 * Posted by BackgroundRunner through MainHandler; it calls the runner's callback onFinished only
 * if a callback was supplied.
 */
package com.ucweb.controller;

final class CallbackRunnable implements Runnable {
   final BackgroundRunner thread;

   CallbackRunnable(BackgroundRunner thread) {
      this.thread = thread;
   }

   @Override
   public final void run() {
      if (this.thread.callback != null) {
         this.thread.callback.onFinished();
      }
   }
}
