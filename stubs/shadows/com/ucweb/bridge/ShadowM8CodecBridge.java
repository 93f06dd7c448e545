/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had. A Robolectric
 * shadow of M8CodecBridge: the codec is not here and no decoder is written, so both directions hand
 * the bytes back unchanged.
 */
package com.ucweb.bridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = M8CodecBridge.class, isInAndroidSdk = false)
public class ShadowM8CodecBridge {
    @Implementation
    protected static byte[] nativeM8Decode(byte[] data) {
        return data;
    }

    @Implementation
    protected static byte[] nativeM8Encode(byte[] data) {
        return data;
    }
}
