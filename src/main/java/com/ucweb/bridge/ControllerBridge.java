/*
 * Forwards messages from native code to a MessageListener as three ints, and declares native calls
 * that set up the dispatcher and send messages the other way.
 */
package com.ucweb.bridge;

import com.ucweb.annotation.CalledByNative;

public class ControllerBridge {
    private MessageListener listener = null;

    public ControllerBridge(MessageListener listener) {
        this.listener = listener;
    }

    @CalledByNative
    public void dispatchNativeMessage(int what, int arg1, int arg2) {
        // With no listener, incoming native messages are dropped.
        if (this.listener != null) {
            this.listener.onNativeMessage(what, arg1, arg2);
        }
    }

    public native void nativeConstructEventDispatcher();

    public native void sendNativeMessage(int i, int i2);
}
