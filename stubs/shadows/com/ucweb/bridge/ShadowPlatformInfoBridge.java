/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had. A Robolectric
 * shadow of PlatformInfoBridge: the native platform adapter holds the build's own flags and paths,
 * which Android does not report; it answers no value, so PlatformInfoImpl uses its own defaults.
 */
package com.ucweb.bridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.ucweb.bridge.PlatformInfoBridge", isInAndroidSdk = false)
public class ShadowPlatformInfoBridge {
    @Implementation
    protected void native_contruct() {
    }

    @Implementation
    protected byte[] native_getPlatformAdapterValue(int infoType) {
        return null;
    }
}
