// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** Applies window features a page asks for. */
class WindowFeatureHelper {
    WindowFeatureHelper(WebView webView) {
    }

    void setWindowFeature(String feature, String value) {
    }
}
