/*
 * Declares static native calls that register native code with a Handler, an AssetManager and an
 * int, and that unregister it.
 */
package com.ucweb.bridge;

import android.content.res.AssetManager;
import android.os.Handler;

public class AndroidBootBridge {
    public static native boolean nativeRegisterSo(Handler handler, AssetManager assetManager, int i);

    public static native void nativeUnregisterSo();
}
