/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had. A Robolectric
 * shadow of the TV InitializationManager: converting an older version's native data has nothing
 * to convert, since the stand-in's tables hold no older data.
 */
package com.ucweb.tv.controller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.ucweb.tv.controller.InitializationManager", isInAndroidSdk = false)
public class ShadowInitializationManager {
    @Implementation
    protected void nativeConvertOldData(int previousVersion, int currentVersion) {
    }
}
