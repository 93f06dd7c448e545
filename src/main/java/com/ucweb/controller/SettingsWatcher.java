/*
 * Each refresh compares three TabManager values with the readings saved by the previous call. A
 * count under key 18 is mirrored into SystemInfo as private_browsing. A change in the mode under
 * key 12 sends message 141 to the owner. A new session id under key 11 can trigger
 * BrowserController.refreshSettings.
 */
package com.ucweb.controller;

import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;
import com.ucweb.sysinfo2.SystemInfo;

/**
 * Synchronizes settings between the tab model and system info.
 *
 * <p>Mirrors private browsing into system info, notifies the controller when
 * the mode value changes, and refreshes settings when the session changes.
 */
final class SettingsWatcher implements Refreshable {
   final BrowserController owner;
   private boolean privateBrowsing;
   private int lastMode;
   private int lastSessionId;

   SettingsWatcher(BrowserController owner) {
      this.owner = owner;
      this.privateBrowsing = false;
      this.lastMode = 0;
      this.lastSessionId = -1;
   }

   @Override
   public final void refresh() {
      boolean needsRefresh = true;
      int privateCount = TabManager.getInstance().getInt(18);
      // Writes and saves only when the count crosses zero; e.g. going from 2 to 3 changes nothing.
      if (this.privateBrowsing != privateCount > 0) {
         this.privateBrowsing = privateCount > 0;
         SystemInfo.getInstance().setBool("private_browsing", this.privateBrowsing);
         SystemInfo.getInstance().save();
      }

      int mode = TabManager.getInstance().getInt(12);
      if (this.lastMode != mode) {
         this.lastMode = mode;
         this.owner.handleMessage(141, null, null);
      }

      int sessionId = TabManager.getInstance().getInt(11);
      // A session id of -1 never triggers a refresh but is still recorded below.
      if (this.lastSessionId != sessionId && sessionId != -1) {
         // The refresh is skipped when flag 22 of the previous session is set and flag 30 is equal
         // for the old and new sessions.
         if (TabManager.getInstance().getBool(22, this.lastSessionId)
             && TabManager.getInstance().getBool(30, this.lastSessionId)
                == TabManager.getInstance().getBool(30, sessionId)) {
            needsRefresh = false;
         }

         if (needsRefresh && !BrowserController.isDesktopMode()) {
            BrowserController.refreshSettings(this.owner);
         }
      }

      if (this.lastSessionId != sessionId) {
         this.lastSessionId = sessionId;
      }
   }
}
