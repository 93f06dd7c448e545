/*
 * Holds a WebViewCore as a CoreEventListener and defines no methods.
 */
package com.MelvaLor.webkit;

final class CoreSubscriber implements CoreEventListener {
   final WebViewCore core;

   CoreSubscriber(WebViewCore core) {
      this.core = core;
   }
}
