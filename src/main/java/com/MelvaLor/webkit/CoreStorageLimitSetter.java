/*
 * Forwards each storage limit change to the core's native side, passing the core's native handle
 * with the new limit.
 */
package com.MelvaLor.webkit;

final class CoreStorageLimitSetter implements QuotaCallback {
   final WebViewCore core;

   CoreStorageLimitSetter(WebViewCore core) {
      this.core = core;
   }

   @Override
   public final void onStorageLimitChanged(long limit) {
      this.core.nativeSetNewStorageLimit(this.core.mNativeClass, limit);
   }
}
