/*
 * Declares one static native call that takes two byte arrays and an int and returns a byte array.
 */
package com.ucweb.bridge;

public class ViewDataInfoBridge {
    public static native byte[] native_256DecodeData(byte[] bArr, byte[] bArr2, int i);
}
