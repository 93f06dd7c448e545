/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had. A Robolectric
 * shadow of ControllerBridge: each process type has its own core, so a dispatcher belongs to the
 * process type that registered just before it was built (TvController: 2, RemoteDownloadService:
 * 3). A native event reaches its process type's dispatcher through dispatchNativeMessage on the
 * handler given to AndroidBootBridge.nativeRegisterSo for that type.
 */
package com.ucweb.bridge;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = ControllerBridge.class, isInAndroidSdk = false)
public class ShadowControllerBridge {
    /** The process types: the main UI (action results) and the download service (10011-10014). */
    public static final int PROCESS_UI = 2;
    public static final int PROCESS_DOWNLOAD = 3;

    static final class State {
        final Map<Integer, ControllerBridge> dispatchers = new HashMap<>();
    }

    @RealObject
    private ControllerBridge realBridge;

    @Implementation
    protected void nativeConstructEventDispatcher() {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            state.dispatchers.put(ShadowAndroidBootBridge.lastRegisteredType(), realBridge);
        }
    }

    /**
     * Hands an event to the process type's dispatcher on its registered handler, as that process's
     * native loop would. Without a registration or a dispatcher the event is dropped.
     */
    public static void postEvent(int processType, final int what, final int arg1, final int arg2) {
        final ControllerBridge target;
        State state = NativeRun.state(State.class);
        synchronized (state) {
            target = state.dispatchers.get(processType);
        }
        Handler handler = ShadowAndroidBootBridge.eventHandler(processType);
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
