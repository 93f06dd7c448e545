/*
 * Stand-in for the product's native web core (libWebCore_UC), which can't be had. A Robolectric
 * shadow of InnerCodec: the codec is not here and no decoder is written, so both directions hand
 * the bytes back unchanged, whatever the algorithm.
 */
package com.MelvaLor.utils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.MelvaLor.utils.InnerCodec", isInAndroidSdk = false)
public class ShadowInnerCodec {
    @Implementation
    protected static byte[] nativeEncode(byte[] src, int algo) {
        return src;
    }

    @Implementation
    protected static byte[] nativeDecode(byte[] src, int algo) {
        return src;
    }
}
