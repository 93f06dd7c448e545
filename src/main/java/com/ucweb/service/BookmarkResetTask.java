/*
 * Lifecycle callback that drops the BookmarkManager singleton and detaches all of its observers.
 */
package com.ucweb.service;

import com.ucweb.core.LifecycleCallback;

final class BookmarkResetTask extends LifecycleCallback {
   @Override
   public final boolean isDone() {
      BookmarkManager.instance = null;
      return true;
   }

   @Override
   public final boolean shouldRemove() {
      // Guards against the singleton already having been cleared.
      if (BookmarkManager.instance != null) {
         BookmarkManager.instance.unregisterAll();
      }

      return false;
   }
}
