/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had. A Robolectric
 * shadow of VgUtils: VgDecoder passes a byte count and reads every other field little-endian, so
 * the count bytes at offset become count / 4 little-endian ints or floats.
 */
package com.ucweb.ui.vg;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = VgUtils.class, isInAndroidSdk = false)
public class ShadowVgUtils {
    @Implementation
    protected static int[] native_bytesToInts(byte[] bytes, int offset, int count) {
        int[] values = new int[count / 4];
        ByteBuffer.wrap(bytes, offset, count).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(values);
        return values;
    }

    @Implementation
    protected static float[] native_bytesToFloats(byte[] bytes, int offset, int count) {
        float[] values = new float[count / 4];
        ByteBuffer.wrap(bytes, offset, count).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer().get(values);
        return values;
    }
}
