/*
 * Reads the shared WebView.webViews map by key, synchronized on the map itself.
 */
package com.MelvaLor.webkit;

/**
 * Lookup of WebView instances by key.
 */
public final class WebViewRegistry {
    public static WebView getWebView(int mark) {
        synchronized (WebView.webViews) {
            return WebView.webViews.get(mark);
        }
    }

    /**
     * An unknown key counts as destroyed and returns true.
     */
    public static boolean isViewDestroyed(int mark) {
        synchronized (WebView.webViews) {
            WebView webView = WebView.webViews.get(mark);
            return webView == null ? true : webView.destroyed;
        }
    }
}
