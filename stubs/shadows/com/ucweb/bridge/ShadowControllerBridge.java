/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had. A Robolectric
 * shadow of ControllerBridge: each process type has its own core, so a dispatcher belongs to the
 * process that registered it (TvController: 2, RemoteDownloadService: 3; the player registers 2
 * with no dispatcher and takes none of the main UI's events). A native event reaches its process
 * type's dispatcher through dispatchNativeMessage on the handler that the process registered.
 */
package com.ucweb.bridge;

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

    /** A dispatcher and the process registration it was built in. */
    private static final class Dispatcher {
        final ControllerBridge bridge;
        final ShadowAndroidBootBridge.Registration process;

        Dispatcher(ControllerBridge bridge, ShadowAndroidBootBridge.Registration process) {
            this.bridge = bridge;
            this.process = process;
        }
    }

    static final class State {
        final Map<Integer, Dispatcher> dispatchers = new HashMap<>();
    }

    @RealObject
    private ControllerBridge realBridge;

    @Implementation
    protected void nativeConstructEventDispatcher() {
        ShadowAndroidBootBridge.Registration process = ShadowAndroidBootBridge.current();
        if (process == null) {
            return;
        }
        State state = NativeRun.state(State.class);
        synchronized (state) {
            state.dispatchers.put(process.type, new Dispatcher(realBridge, process));
        }
    }

    static boolean ownsDispatcher(int processType, ShadowAndroidBootBridge.Registration process) {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            Dispatcher dispatcher = state.dispatchers.get(processType);
            return dispatcher != null && dispatcher.process == process;
        }
    }

    /**
     * Hands an event to the process type's dispatcher on its registered handler, as that process's
     * native loop would. Without a live registration or a dispatcher the event is dropped.
     */
    public static void postEvent(int processType, final int what, final int arg1, final int arg2) {
        final Dispatcher target;
        State state = NativeRun.state(State.class);
        synchronized (state) {
            target = state.dispatchers.get(processType);
        }
        if (target == null || !ShadowAndroidBootBridge.isRegistered(target.process)) {
            return;
        }
        target.process.handler.post(new Runnable() {
            @Override
            public void run() {
                target.bridge.dispatchNativeMessage(what, arg1, arg2);
            }
        });
    }
}
