/*
 * A WebViewClient whose only override returns the default shouldOverrideUrlLoading decision for
 * every URL.
 */
package com.ucweb.web.android.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LazyWebViewClient extends WebViewClient {
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        String str = "Lazy WebViewClient: " + url;
        return super.shouldOverrideUrlLoading(view, url);
    }
}
