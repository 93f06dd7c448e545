/*
 * Receives the what, arg1 and arg2 ints passed to ControllerBridge.dispatchNativeMessage.
 */
package com.ucweb.bridge;

public interface MessageListener {
    void onNativeMessage(int i, int i2, int i3);
}
