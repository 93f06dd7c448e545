/*
 * Wraps a custom view callback as a Lifecycle: onStart tells the WebView the custom view was
 * hidden, and onStop does nothing.
 */
package com.ucweb.web.android.view;

import android.webkit.WebChromeClient;

import com.ucweb.web.callback.Lifecycle;

public final class CustomViewCallbackAdapter implements Lifecycle {
    WebChromeClient.CustomViewCallback customViewCallback;

    public CustomViewCallbackAdapter(WebChromeClient.CustomViewCallback callback) {
        customViewCallback = callback;
    }

    @Override
    public final void onStart() {
        customViewCallback.onCustomViewHidden();
    }

    @Override
    public final void onStop() {
    }

}
