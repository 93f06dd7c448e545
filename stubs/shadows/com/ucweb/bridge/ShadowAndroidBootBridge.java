/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had. A Robolectric
 * shadow of AndroidBootBridge: on a TV the main UI (type 2), the download service (3) and the local
 * file server (4) run in processes of their own, each with its own core. Registering keeps the
 * handler that the core posts that process type's events on and, as the core loads the data it
 * ships, fills the settings tree (table 15) from the app's asset settings.json once a run. It fails
 * only when that data can't be read.
 */
package com.ucweb.bridge;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AndroidBootBridge.class, isInAndroidSdk = false)
public class ShadowAndroidBootBridge {
    static final class State {
        final Map<Integer, Handler> eventHandlers = new HashMap<>();
        /** The process type that registered last: the one whose dispatcher is built next. */
        int lastType;
    }

    private static final int SETTINGS_TABLE = 15;
    private static final String SETTINGS_DATA = "settings.json";

    @Implementation
    protected static boolean nativeRegisterSo(Handler handler, AssetManager assetManager, int processType) {
        // RemoteHttpService registers without assets; the tree comes with a process that has them.
        if (assetManager != null) {
            try (InputStream data = assetManager.open(SETTINGS_DATA)) {
                NativeTables.loadTree(SETTINGS_TABLE, data);
            } catch (IOException e) {
                return false;
            }
        }
        State state = NativeRun.state(State.class);
        synchronized (state) {
            // RemoteHttpService registers with a null handler; its events go to the main thread.
            state.eventHandlers.put(processType, handler != null ? handler : new Handler(Looper.getMainLooper()));
            state.lastType = processType;
        }
        return true;
    }

    /** Each process unregisters its own core; in one JVM the last registered type is taken. */
    @Implementation
    protected static void nativeUnregisterSo() {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            state.eventHandlers.remove(state.lastType);
        }
    }

    /** The handler given at the process type's registration, or null while it is not registered. */
    static Handler eventHandler(int processType) {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            return state.eventHandlers.get(processType);
        }
    }

    static int lastRegisteredType() {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            return state.lastType;
        }
    }
}
