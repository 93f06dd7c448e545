/*
 * Declares static native calls that encode and decode byte arrays.
 */
package com.ucweb.bridge;

public class M8CodecBridge {
    public static native byte[] nativeM8Decode(byte[] bArr);

    public static native byte[] nativeM8Encode(byte[] bArr);
}
