package com.MelvaLor.webkit;

/**
 * Holds a WebView reference next to its owner.
 */
public final class WebViewHolder {

    final WebView owner;

    private WebView webView;

    /**
     * The argument becomes the fixed owner. The held view stays null until setWebView is called.
     */
    public WebViewHolder(WebView webView) {
        this.owner = webView;
    }

    public synchronized void setWebView(WebView webView) {
        this.webView = webView;
    }

    public synchronized WebView getWebView() {
        return webView;
    }
}
