/*
 * Declares native calls that load and reload data by int id, read items as ints or byte strings,
 * set byte strings and delete entries, each keyed by an int and a byte array.
 */
package com.ucweb.bridge;

public class ResourceDataMgrBridge {
    public native boolean native_delete(int i, byte[] bArr);

    public native int native_getItemInt(int i, byte[] bArr);

    public native byte[] native_getItemString(int i, byte[] bArr);

    public native boolean native_load(int i);

    public native boolean native_reload(int i);

    public native boolean native_setString(int i, byte[] bArr, byte[] bArr2);
}
