// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.view.KeyEvent;

/** Owns the input connection of the focused field and passes keys to the core. */
public class InputHelper {
    private final WebViewInputConnection inputConnection;

    InputHelper(WebView webView, WebViewCore core) {
        inputConnection = new WebViewInputConnection(webView);
    }

    static void onHardKeyDown() {
    }

    static void onHardKeyUp() {
    }

    WebViewInputConnection getInputConnection() {
        return inputConnection;
    }

    void restartInput() {
    }

    void sendKey(int cmd, int direction, KeyEvent event) {
    }
}
