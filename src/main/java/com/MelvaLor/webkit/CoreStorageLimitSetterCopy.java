/*
 * Passes each new storage limit straight to the core's native setter, along with the core's native
 * handle, like its twin class.
 */
package com.MelvaLor.webkit;

final class CoreStorageLimitSetterCopy implements QuotaCallback {
   final WebViewCore core;

   CoreStorageLimitSetterCopy(WebViewCore core) {
      this.core = core;
   }

   @Override
   public final void onStorageLimitChanged(long limit) {
      this.core.nativeSetNewStorageLimit(this.core.mNativeClass, limit);
   }
}
