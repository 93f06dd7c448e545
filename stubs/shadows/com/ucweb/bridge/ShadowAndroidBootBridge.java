/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had. A Robolectric
 * shadow of AndroidBootBridge: registering the process with the native side always succeeds and
 * keeps the handler that native events are posted on.
 */
package com.ucweb.bridge;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AndroidBootBridge.class, isInAndroidSdk = false)
public class ShadowAndroidBootBridge {
    static final class State {
        Handler eventHandler;
    }

    @Implementation
    protected static boolean nativeRegisterSo(Handler handler, AssetManager assetManager, int processType) {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            // RemoteHttpService registers with a null handler; its events go to the main thread.
            state.eventHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
        }
        return true;
    }

    @Implementation
    protected static void nativeUnregisterSo() {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            state.eventHandler = null;
        }
    }

    /** The handler given at registration, or null while the process is not registered. */
    static Handler eventHandler() {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            return state.eventHandler;
        }
    }
}
