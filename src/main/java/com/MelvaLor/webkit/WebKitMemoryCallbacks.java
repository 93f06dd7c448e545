/*
 * Forwards memory-trim notifications from the application context to the native WebView layer and
 * then to UCMobileWebKit; configuration and low-memory calls are ignored.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.content.res.Configuration;

import com.MelvaLor.webkit.helper.ContextHelper;

final class WebKitMemoryCallbacks implements ContextHelper.ComponentCallbacks2 {

    private static WebKitMemoryCallbacks instance = null;

    private WebKitMemoryCallbacks(Context context) {
        ContextHelper.registerComponentCallbacks(context, this);
    }

    /**
     * Creates and registers one instance on the application context; later calls do nothing.
     */
    static void install(Context context) {
        if (instance == null) {
            instance = new WebKitMemoryCallbacks(context.getApplicationContext());
        }
    }

    @Override
    public void onTrimMemory(int level) {
        WebView.nativeOnTrimMemory(level);
        UCMobileWebKit.getInstance().onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
