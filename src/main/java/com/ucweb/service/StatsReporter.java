/*
 * Sends statistics and feature queries through native action 7 of ActionService. Each static
 * method first calls prepareAction(7), sets its input attributes, then issues a synchronous
 * request with its own operation number. It returns false when preparation fails. The getInstance
 * singleton has no fields, and all the work is done in static methods.
 */
package com.ucweb.service;

import android.text.TextUtils;

import com.ucweb.controller.RecordTable;

public final class StatsReporter {
   private static StatsReporter instance = null;

   public static StatsReporter getInstance() {
      if (instance == null) {
         instance = new StatsReporter();
      }

      return instance;
   }

   private StatsReporter() {
   }

   public static boolean startTimer() {
      if (ActionService.prepareAction(7)) {
         ActionService.requestSync(7, 42);
         // True means the request was issued; the reply is not inspected.
         return true;
      } else {
         return false;
      }
   }

   public static boolean stopTimer() {
      if (ActionService.prepareAction(7)) {
         ActionService.requestSync(7, 43);
         return true;
      } else {
         return false;
      }
   }

   /**
    * The four integers go to attributes 103 to 106 in argument order.
    */
   public static boolean reportEvent(int category, int action, int label, int value) {
      if (ActionService.prepareAction(7)) {
         ActionService.setIntAttribute(7, 103, category);
         ActionService.setIntAttribute(7, 104, action);
         ActionService.setIntAttribute(7, 105, label);
         ActionService.setIntAttribute(7, 106, value);
         ActionService.requestSync(7, 44);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Appends the string at attribute 103 of the reply. A missing reply or a missing string leaves
    * output unchanged and returns false.
    */
   public static boolean appendReport(StringBuilder output) {
      if (ActionService.prepareAction(7)) {
         RecordTable table = ActionService.requestSync(7, 47);
         if (table != null) {
            String buffer = table.getString(103);
            if (buffer != null) {
               output.append(buffer);
               return true;
            }
         }
      }

      return false;
   }

   public static boolean isFeatureOn(String feature) {
      if (ActionService.prepareAction(7)) {
         ActionService.setStringAttribute(7, 107, feature);
         RecordTable table = ActionService.requestSync(7, 46);
         if (table != null) {
            // Only an integer value of exactly 1 counts as on; any other value, or no reply, gives
            // false.
            return 1 == (Integer)table.getInt2(104);
         }
      }

      return false;
   }

   public static boolean resetTimer() {
      if (ActionService.prepareAction(7)) {
         ActionService.requestSync(7, 48);
         return true;
      } else {
         return false;
      }
   }

   /**
    * The convenience variants default the value to 1 and leave the label out.
    */
   public static boolean recordEvent(int eventType) {
      return recordEventFull(eventType, null, 1);
   }

   public static boolean recordEventWithValue(int eventType, int value) {
      return recordEventFull(eventType, null, value);
   }

   public static boolean recordEventWithLabel(int eventType, String label) {
      return recordEventFull(eventType, label, 1);
   }

   public static boolean recordEventFull(int eventType, String label, int value) {
      if (ActionService.prepareAction(7)) {
         ActionService.setIntAttribute(7, 100, eventType);
         ActionService.setIntAttribute(7, 102, value);
         // A null or empty label skips the string attribute entirely.
         if (!TextUtils.isEmpty(label)) {
            ActionService.setStringAttribute(7, 101, label);
         }

         ActionService.requestSync(7, 45);
         return true;
      } else {
         return false;
      }
   }
}
