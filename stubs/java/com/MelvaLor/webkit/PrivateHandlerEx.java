// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** The view's handler with drag notices. */
class PrivateHandlerEx extends PrivateHandler {
    PrivateHandlerEx(WebView webView) {
    }

    void onDragStarted(int what) {
    }
}
