/*
 * Declares native methods that turn a byte range into int or float arrays.
 */
package com.ucweb.ui.vg;

public class VgUtils {
	public static native int[] native_bytesToInts(byte[] bytes, int offset, int count);
	public static native float[] native_bytesToFloats(byte[] bytes, int offset, int count);
}
