/*
 * Delivers activity results carried in a Message2 to the BrowserController. Until the owner's
 * destroyed2 flag is set, each message is copied and re-sent through the owner's handler after
 * pollIntervalMs, so delivery waits for that flag.
 */
package com.ucweb.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ucweb.core.Message2;

final class ForwardingHandler extends Handler {
   final BrowserController owner;

   ForwardingHandler(BrowserController owner) {
      this.owner = owner;
   }

   @Override
   public final void handleMessage(Message msg) {
      if (!this.owner.destroyed2) {
         // Not ready yet; retry the same message later.
         Message copy = Message.obtain(msg);
         this.owner.handler.sendMessageDelayed(copy, this.owner.pollIntervalMs);
      } else if (msg != null && msg.obj != null) {
         // Keys 339, 340 and 341 hold the request code, result code and result Intent.
         Message2 message = (Message2)msg.obj;
         Integer requestCode = (Integer)message.get(339);
         Integer resultCode = (Integer)message.get(340);
         Intent data = (Intent)message.get(341);
         BrowserController.dispatchActivityResult(this.owner, requestCode, resultCode, data);
         message.recycle();
      }
   }
}
