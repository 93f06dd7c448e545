/*
 * Wraps a WebViewCore as a PlaybackMarker, adding no methods of its own.
 */
package com.MelvaLor.webkit;

final class CoreCallbackAdapter implements PlaybackMarker {
   final WebViewCore core;

   CoreCallbackAdapter(WebViewCore core) {
      this.core = core;
   }
}
