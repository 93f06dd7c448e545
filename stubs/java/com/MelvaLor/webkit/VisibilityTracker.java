// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** Tells the engine which views are visible. */
final class VisibilityTracker {
    static void onVisibilityChanged(WebView view, boolean visible) {
    }
}
