/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had. A Robolectric
 * shadow of AndroidBootBridge: registering the process with the native side keeps the handler that
 * native events are posted on and, as the core loads the data it ships, fills the settings tree
 * (table 15) from the app's asset settings.json once a run. It fails only when that data can't be
 * read.
 */
package com.ucweb.bridge;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AndroidBootBridge.class, isInAndroidSdk = false)
public class ShadowAndroidBootBridge {
    static final class State {
        Handler eventHandler;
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
