/*
 * Declares native calls for resume, suspend and destroy events; for preparing actions, setting
 * their attributes as ints or bytes, and running them synchronously or asynchronously; and for
 * reading service values as ints or bytes.
 */
package com.ucweb.bridge;

public class ServiceManagerBridge {
    public native byte[] native_getServiceDataValue(int i, int i2, int i3);

    public native int native_getServiceIntValue(int i, int i2, int i3);

    public native boolean native_handleAsyncAction(int i, int i2, int i3);

    public native byte[] native_handleSyncAction(int i, int i2);

    public native void native_onDestroy();

    public native void native_onResume();

    public native void native_onSuspend();

    public native boolean native_prepareAction(int i);

    public native boolean native_setActionAttribute(int i, int i2, int i3);

    public native boolean native_setActionAttribute(int i, int i2, byte[] bArr);
}
