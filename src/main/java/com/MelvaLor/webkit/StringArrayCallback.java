/*
 * Takes a string array result and posts it to the WebViewCore as message 181.
 */
package com.MelvaLor.webkit;

final class StringArrayCallback implements ResultCallback<String[]> {
   final WebViewCore core;

   StringArrayCallback(WebViewCore core) {
      this.core = core;
   }

   @Override
   public final void accept(String[] values) {
      this.core.postCoreMessage(181, values);
   }
}
