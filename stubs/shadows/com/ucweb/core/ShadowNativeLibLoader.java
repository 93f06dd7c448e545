/*
 * Stand-in for the product's native libraries (libBrowserShell_UC, libcrypto, libssl,
 * libWebCore_UC), which can't be had. A Robolectric shadow of NativeLibLoader: the native methods
 * are stood in for by the other shadows in stubs/, so there is no library to load for any id.
 */
package com.ucweb.core;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.ucweb.core.NativeLibLoader", isInAndroidSdk = false)
public class ShadowNativeLibLoader {
    @Implementation
    protected static void loadLibraries(int id) {
    }
}
