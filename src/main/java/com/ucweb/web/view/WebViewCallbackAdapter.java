package com.ucweb.web.view;

import com.MelvaLor.webkit.ActionCallback;
import com.ucweb.web.callback.Lifecycle;

/**
 * Maps onStart and onStop to onAccept and onCancel on the wrapped callback, which must not be
 * null.
 */
public final class WebViewCallbackAdapter implements Lifecycle {

    ActionCallback webViewCallback;

    public WebViewCallbackAdapter(ActionCallback webViewCallback) { 
        this.webViewCallback = webViewCallback;
    }

    @Override
    public final void onStart() {
        webViewCallback.onAccept();
    }

    @Override
    public final void onStop() {
        webViewCallback.onCancel();
    }

}
