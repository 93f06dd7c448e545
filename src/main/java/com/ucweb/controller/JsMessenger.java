/*
 * Holds the StateMachine listener and activity that JsMessageHandler uses, and queues work onto
 * that handler with delays: dialogs after 50 ms, a timeout after 10 seconds, and an upgrade check
 * after a configured number of seconds. release removes every queued message and clears the
 * handler, activity and view, so the scheduling methods must not run after it.
 */
package com.ucweb.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.ui.BaseTipView;

public final class JsMessenger {
   StateMachine listener;
   Activity activity;
   BaseTipView view;
   Handler handler;

   public JsMessenger(Activity activity, StateMachine listener, BaseTipView view) {
      this.listener = listener;
      this.activity = activity;
      this.view = view;
      this.handler = new JsMessageHandler(this);
   }

   final void postJsCallback(Message2 msg, int type) {
      // type travels as arg1 and selects the dialog kind in JsMessageHandler.
      Message message = this.handler.obtainMessage(1, type, 0, Message2.copy(msg));
      this.handler.sendMessageDelayed(message, 50L);
   }

   public final void scheduleTimeout() {
      Message message = this.handler.obtainMessage(8);
      this.handler.sendMessageDelayed(message, 10000L);
   }

   public final void scheduleUpgradeCheck() {
      Message message = this.handler.obtainMessage(5);
      int delaySeconds = SystemInfo.getInstance().getInt("delay_checkupgrade");
      // A negative setting falls back to 300 s (300000 ms); 0 posts without delay.
      if (delaySeconds < 0) {
         delaySeconds = 300;
      }

      this.handler.sendMessageDelayed(message, delaySeconds * 1000);
   }

   public final void release() {
      this.handler.removeCallbacksAndMessages(null);
      this.handler = null;
      this.activity = null;
      this.view = null;
   }
}
