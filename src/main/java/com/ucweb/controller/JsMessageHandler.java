/*
 * Runs the work JsMessenger queues, switching on msg.what. Case 1 titles a JavaScript dialog with
 * its origin and pushes the dialog, confirm or prompt handler chosen by arg1. Case 2 fills the
 * title and text of a geolocation prompt. Cases 4, 5 and 6 forward to the StateMachine listener as
 * messages 404, 407 and 583, and case 8, sent by scheduleTimeout, goes to processCommand as
 * command 840.
 */
package com.ucweb.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.ucweb.controller.command.GeolocationCommandHandler;
import com.ucweb.controller.command.JsConfirmHandler;
import com.ucweb.controller.command.JsDialogCommandHandler;
import com.ucweb.controller.command.JsPromptHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.util.FileNameUtils;

final class JsMessageHandler extends Handler {
   final JsMessenger outer;

   JsMessageHandler(JsMessenger outer) {
      this.outer = outer;
   }

   @Override
   public final void handleMessage(Message msg) {
      switch(msg.what) {
         case 1:
            JsMessenger messenger = this.outer;
            // arg1 comes from postJsCallback's type: 1 dialog, 2 confirm, 3 prompt; any other
            // value pushes nothing.
            int jsType = msg.arg1;
            Message2 message = (Message2)msg.obj;
            message.get(37);
            message.get(146);
            message.get(181);
            String origin = (String)message.get(37);
            // Key 60 gets the title, formed by putting the origin from key 37 into the resource
            // format string.
            message.put(60, String.format(ResourceManager.getInstance().getString("javascript_message_title_format", "JavaScript"), origin));
            switch(jsType) {
               case 1:
                  messenger.listener.push(JsDialogCommandHandler.getInstance(), message, null);
                  break;
               case 2:
                  messenger.listener.push(JsConfirmHandler.getInstance(), message, null);
                  break;
               case 3:
                  // The prompt handler gets key 146's text wrapped in a one-element array under
                  // key 205.
                  message.put(205, new String[]{(String)message.get(146)});
                  messenger.listener.push(JsPromptHandler.getInstance(), message, null);
                  break;
               default:
                  String error = "Unkonw js type : " + jsType;
            }

            // Reached for every arg1 value, including unknown ones.
            message.recycle();
            break;
         case 2:
            JsMessenger geoMessenger = this.outer;
            Message2 geoMessage = (Message2)msg.obj;
            // host is the origin asking for the position, under key 255.
            String host = (String)geoMessage.get(255);
            // Title and text both come from the share_position resource; only the text has the
            // host substituted.
            String title = ResourceManager.getInstance().getString("share_position", "position");
            Activity activity = geoMessenger.activity;
            String text = FileNameUtils.format(ResourceManager.getInstance().getString("share_position", "position"), host);
            geoMessage.put(60, title);
            geoMessage.put(146, text);
            geoMessenger.listener.push(GeolocationCommandHandler.getInstance(), geoMessage, null);
            geoMessage.recycle();
            break;
         case 4:
            JsMessenger messenger404 = this.outer;
            Message2 message404 = (Message2)msg.obj;
            messenger404.listener.handleMessage(404, message404, null);
            message404.recycle();
            break;
         case 5:
            JsMessenger upgradeMessenger = this.outer;
            // Case 5 carries no payload, so a fresh Message2 is obtained and recycled here.
            Message2 upgradeMessage = Message2.obtain();
            upgradeMessenger.listener.handleMessage(407, upgradeMessage, null);
            upgradeMessage.recycle();
            break;
         case 6:
            JsMessenger messenger583 = this.outer;
            Message2 message583 = (Message2)msg.obj;
            messenger583.listener.handleMessage(583, message583, null);
            message583.recycle();
            break;
         case 8:
            JsMessenger timeoutMessenger = this.outer;
            Message2 timeoutMessage = (Message2)msg.obj;
            timeoutMessenger.listener.processCommand(840, timeoutMessage, null);
      }
   }
}
