/*
 * Declares native calls that get and set system info values as booleans, doubles, ints or byte
 * strings, each keyed by a byte array. It also declares calls to load, reload, save, reset to
 * defaults and update the config ini.
 */
package com.ucweb.bridge;

public class SystemInfoBridge {
    public native boolean native_getSystemInfoBool(byte[] bArr);

    public native double native_getSystemInfoDouble(byte[] bArr);

    public native int native_getSystemInfoInt(byte[] bArr);

    public native byte[] native_getSystemInfoString(byte[] bArr);

    public native boolean native_loadSystemInfo();

    public native boolean native_reloadSystemInfo();

    public native boolean native_resetToDefault();

    public native boolean native_saveSystemInfo(boolean z);

    public native boolean native_setSystemInfoBool(byte[] bArr, boolean z);

    public native boolean native_setSystemInfoDouble(byte[] bArr, double d);

    public native boolean native_setSystemInfoInt(byte[] bArr, int i);

    public native boolean native_setSystemInfoString(byte[] bArr, byte[] bArr2);

    public native boolean native_updateConfigIni();
}
