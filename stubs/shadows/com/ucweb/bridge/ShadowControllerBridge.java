/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had. A Robolectric
 * shadow of ControllerBridge: the event dispatcher is the last bridge that asked for one, and each
 * native event reaches it through dispatchNativeMessage on the handler given to
 * AndroidBootBridge.nativeRegisterSo.
 */
package com.ucweb.bridge;

import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = ControllerBridge.class, isInAndroidSdk = false)
public class ShadowControllerBridge {
    static final class State {
        ControllerBridge dispatcher;
    }

    @RealObject
    private ControllerBridge realBridge;

    @Implementation
    protected void nativeConstructEventDispatcher() {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            state.dispatcher = realBridge;
        }
    }

    /**
     * Hands an event to the dispatcher on the registered handler, as the native loop would. Without
     * a registration or a dispatcher the event is dropped.
     */
    static void postEvent(final int what, final int arg1, final int arg2) {
        final ControllerBridge target;
        State state = NativeRun.state(State.class);
        synchronized (state) {
            target = state.dispatcher;
        }
        Handler handler = ShadowAndroidBootBridge.eventHandler();
        if (target == null || handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.dispatchNativeMessage(what, arg1, arg2);
            }
        });
    }
}
