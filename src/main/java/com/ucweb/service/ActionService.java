/*
 * Static wrapper that routes every call to one shared ServiceManagerBridge. It converts between
 * Java strings and UTF-8 bytes, and it turns missing or invalid native results into defaults.
 * Callers in this package use it in sequence: prepareAction for an action number, then any
 * set*Attribute calls, then requestSync or requestAsync. A synchronous reply comes back as a byte
 * array, which is wrapped in a RecordTable and parsed before it is returned.
 */
package com.ucweb.service;

import com.ucweb.bridge.ServiceManagerBridge;
import com.ucweb.controller.RecordTable;
import com.ucweb.util.MessageParser;

import java.io.UnsupportedEncodingException;

public final class ActionService {
   private static final ServiceManagerBridge bridge = new ServiceManagerBridge();

   public static boolean prepareAction(int action) {
      return bridge.native_prepareAction(action);
   }

   public static void resume() {
      bridge.native_onResume();
   }

   public static void suspend() {
      bridge.native_onSuspend();
   }

   public static void destroy() {
      bridge.native_onDestroy();
   }

   public static boolean setStringAttribute(int action, int attr, String value) {
      boolean result = false;
      // A null value is never forwarded; the method returns false without calling the bridge.
      if (value != null) {
         try {
            result = bridge.native_setActionAttribute(action, attr, value.getBytes("UTF-8"));
         } catch (UnsupportedEncodingException e) {
            result = false;
         }
      }

      return result;
   }

   public static boolean setBytesAttribute(int action, int attr, byte[] value) {
      return bridge.native_setActionAttribute(action, attr, value);
   }

   public static boolean setIntAttribute(int action, int attr, int value) {
      return bridge.native_setActionAttribute(action, attr, value);
   }

   public static boolean requestAsync(int action, int operation) {
      // Plain async requests pass 0 as the extra argument.
      return bridge.native_handleAsyncAction(action, operation, 0);
   }

   public static boolean requestAsyncWithArg(int action, int operation, int arg) {
      return bridge.native_handleAsyncAction(action, operation, arg);
   }

   public static RecordTable requestSync(int action, int operation) {
      RecordTable result = null;
      byte[] data = bridge.native_handleSyncAction(action, operation);
      // An empty reply, or one whose first byte is 0, yields null, and so does a reply that
      // MessageParser rejects.
      if (data != null && data.length > 0 && data[0] != 0) {
         result = new RecordTable(data);
         if (!MessageParser.parse(result)) {
            result = null;
         }
      }

      return result;
   }

   public static String getStringAttribute(int action, int attr, String defaultValue, int extra) {
      String result = "";

      try {
         byte[] value = bridge.native_getServiceDataValue(action, attr, extra);
         // A null native value returns defaultValue at once, and an empty decoded string also
         // falls back to it below.
         if (value == null) {
            return defaultValue;
         }

         result = new String(value, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         result = "";
      }

      if (result.length() <= 0) {
         result = defaultValue;
      }

      return result;
   }

   public static byte[] getBytesAttribute(int extra) {
      return bridge.native_getServiceDataValue(20, 134, extra);
   }

   public static int getIntAttribute(int action, int attr, int defaultValue, int index) {
      int result = bridge.native_getServiceIntValue(action, attr, index);
      // Negative native results mean no value. A result of 0 or above passes through, while -1,
      // for example, becomes defaultValue.
      if (result < 0) {
         result = defaultValue;
      }

      return result;
   }
}
