/*
 * Lets native code read and write settings held by a PlatformInfoImpl, one integer key per value.
 * When platformInfo is null, each accessor returns a fixed fallback: -1 for int and long reads,
 * 0.0 for doubles, false for booleans and setters, and null for strings. Strings go back to native
 * code as UTF-8 bytes.
 */
package com.ucweb.bridge;

import com.ucweb.annotation.CalledByNative;
import com.ucweb.sysinfo.PlatformInfoImpl;

import java.io.UnsupportedEncodingException;

public class PlatformInfoBridge {
    private final PlatformInfoImpl platformInfo;

    public native void native_contruct();

    public native byte[] native_getPlatformAdapterValue(int i);

    public PlatformInfoBridge(PlatformInfoImpl platformInfo) {
        this.platformInfo = platformInfo;
    }

    @CalledByNative
    private long getInt64(int key) {
        if (this.platformInfo == null) {
            return -1;
        }
        return this.platformInfo.getLong(key);
    }

    @CalledByNative
    private int getInt(int key) {
        if (this.platformInfo != null) {
            return this.platformInfo.getInt(key, -1);
        }
        return -1;
    }

    @CalledByNative
    private long getInt64(int key, byte[] path) {
        // The path bytes are decoded with the platform default charset, and this happens before
        // the null check, unlike the UTF-8 handling in getString.
        String path2 = new String(path);
        if (this.platformInfo == null) {
            return -1;
        }
        return this.platformInfo.getLongByPath(key, path2);
    }

    @CalledByNative
    private byte[] getString(int key) {
        byte[] data = null;
        if (this.platformInfo == null) {
            return null;
        }
        try {
            // A missing key yields "", so native code gets an empty array rather than null.
            return this.platformInfo.getString(key, "").getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return data;
        }
    }

    @CalledByNative
    private double getDouble(int key) {
        if (this.platformInfo != null) {
            return this.platformInfo.getDouble(key, 0.0d);
        }
        return 0.0d;
    }

    @CalledByNative
    private boolean getBool(int key) {
        if (this.platformInfo == null) {
            return false;
        }
        return this.platformInfo.getBoolean(key);
    }

    @CalledByNative
    private boolean setInt(int key, int value) {
        if (this.platformInfo != null) {
            // Only int and double writes reach platformInfo, and its result is passed back as the
            // success flag.
            return this.platformInfo.setInt(key, value);
        }
        return false;
    }

    // Strings are never stored; always reports failure.
    @CalledByNative
    private boolean setString(int key, byte[] value) {
        String key2 = null;
        try {
            key2 = new String(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        if (this.platformInfo != null && key2 != null) {
            PlatformInfoImpl info = this.platformInfo;
        }
        return false;
    }

    @CalledByNative
    private boolean setDouble(int key, double value) {
        if (this.platformInfo != null) {
            return this.platformInfo.setDouble(key, value);
        }
        return false;
    }

    // Booleans are never stored; always reports failure.
    @CalledByNative
    private boolean setBool(int key, boolean value) {
        if (this.platformInfo != null) {
            PlatformInfoImpl info = this.platformInfo;
        }
        return false;
    }
}
