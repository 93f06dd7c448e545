/*
 * Schedules account sync through native action 18 and handles its results. requestSync needs a
 * non-empty AccountManager token; it issues an asynchronous request with a delay and records the
 * check time in SystemInfo. On a successful result whose attribute is 5001, onSyncResult schedules
 * the next run and records the success time. It then refreshes every registered listener, whatever
 * the result. The singleton registers a SyncResetTask when it is first created.
 */
package com.ucweb.service;

import android.text.TextUtils;

import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.controller.RecordTable;
import com.ucweb.model.Refreshable;
import com.ucweb.model.TabStore;
import com.ucweb.sysinfo2.SystemInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public final class SyncManager {
   static SyncManager instance = null;
   private final ArrayList<Refreshable> listeners = new ArrayList<>();
   private int resultCode;

   public static SyncManager getInstance() {
      if (instance == null) {
         instance = new SyncManager();
         LifecycleDispatcher.addCallback(new SyncResetTask());
      }

      return instance;
   }

   private SyncManager() {
   }

   public final void addListener(Refreshable listener) {
      this.listeners.add(listener);
   }

   private void notifyListeners() {
      Iterator<Refreshable> iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         Refreshable listener = iterator.next();
         listener.refresh();
      }

   }

   /**
    * Returns false without requesting anything when the token is empty or the action cannot be
    * prepared. checkOnly is sent as 1 or 0. The check time is recorded, formatted as yyyy-MM-dd
    * HH:mm, when the request is issued rather than when it completes.
    */
   public static boolean requestSync(boolean checkOnly, int delayMillis) {
      boolean result = false;
      AccountManager.getInstance();
      String token = AccountManager.getToken();
      if (!TextUtils.isEmpty(token) && ActionService.prepareAction(18)) {
         ActionService.setIntAttribute(18, 174, 5001);
         ActionService.setStringAttribute(18, 175, token);
         int check = checkOnly ? 1 : 0;
         ActionService.setIntAttribute(18, 176, check);
         ActionService.requestAsyncWithArg(18, 118, delayMillis);
         SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
         String currentTime = sdf.format(new Date());
         SystemInfo.getInstance().setString("last_sync_check_time", currentTime);
         result = true;
      }

      return result;
   }

   public final void onSyncResult(boolean success, int operation, int syncType) {
      // syncType is stored before anything else, so getResultCode reflects the latest result even
      // when that result was not a success.
      this.resultCode = syncType;
      int attribute = ActionService.getIntAttribute(18, 191, -1, operation);
      switch(attribute) {
      case 5001:
         if (success) {
            int syncInterval = SystemInfo.getInstance().getInt("sync_interval");
            // The reschedule delay is at least 3600000 ms, one hour: a stored interval of 600000
            // is raised to 3600000, while 7200000 is kept.
            if (syncInterval < 3600000) {
               syncInterval = 3600000;
            }

            requestSync(false, syncInterval);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            String currentTime = sdf.format(new Date());
            SystemInfo.getInstance().setString("last_sync_success_time", currentTime);
            TabStore.notifyAllInstances();
         }
      }

      // Listeners refresh after every result, successful or not.
      this.notifyListeners();
   }

   public static int getSyncInterval() {
      // Returns 1 when the action cannot be prepared or no reply arrives.
      int minutes = 1;
      if (ActionService.prepareAction(18)) {
         ActionService.setIntAttribute(18, 174, 5001);
         RecordTable result = ActionService.requestSync(18, 119);
         if (result != null) {
            minutes = (Integer)result.getInt2(193);
         }
      }

      return minutes;
   }

   public static void cancelSync() {
      if (ActionService.prepareAction(23)) {
         ActionService.requestSync(23, 145);
      }

   }

   public final int getResultCode() {
      return this.resultCode;
   }
}
