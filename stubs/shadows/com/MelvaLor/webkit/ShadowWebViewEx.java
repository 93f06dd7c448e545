/*
 * Stand-in for the product's native web core (libWebCore_UC), which can't be had. A Robolectric
 * shadow of WebViewEx's native methods that a page load reaches: the core keeps no preread page
 * (the stand-in reads no page ahead), so none can be gone forward to, and it is told of a finished
 * page with nothing to do for it (it renders nothing).
 */
package com.MelvaLor.webkit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(className = "com.MelvaLor.webkit.WebViewEx", isInAndroidSdk = false)
public class ShadowWebViewEx extends ShadowViewGroup {
    @Implementation
    protected boolean nativeCanGoPrereadPage() {
        return false;
    }

    @Implementation
    protected void nativeNotifyPageLoadFinished(int nativeClass, boolean finished) {
    }
}
