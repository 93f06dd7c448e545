/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had. A Robolectric
 * shadow of AndroidBootBridge: on a TV the main UI (type 2), the player (2 as well), the download
 * service (3) and the local file server (4) run in processes of their own, each with its own core.
 * In one JVM a process is known by the component that registers and later unregisters it (the
 * caller of nativeRegisterSo/nativeUnregisterSo). Registering keeps the handler that the core posts
 * that process's events on and, as the core loads the data it ships, fills the settings tree
 * (table 15) from the app's asset settings.json and the watch & shop table (66) from shop.json
 * once a run. It fails only when that data can't be
 * read. When the main UI's core unregisters, its process ends (MainActivity kills it after its
 * destroy): the stand-in's run state goes, and the next boot reads the saved settings and tables.
 */
package com.ucweb.bridge;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.ucweb.host.LoopbackWeb;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AndroidBootBridge.class, isInAndroidSdk = false)
public class ShadowAndroidBootBridge {
    /** One process's registration: its type and the handler its events are posted on. */
    static final class Registration {
        final int type;
        final Handler handler;

        Registration(int type, Handler handler) {
            this.type = type;
            this.handler = handler;
        }
    }

    static final class State {
        /** By registering component, in registration order. */
        final Map<String, Registration> processes = new LinkedHashMap<>();
        /** The registration made last: its process builds its event dispatcher next. */
        Registration last;
    }

    private static final int SETTINGS_TABLE = 15;
    private static final String SETTINGS_DATA = "settings.json";
    /** The watch & shop table: shop sites by video id ("video") and their search pages ("search"). */
    private static final int SHOP_TABLE = 66;
    private static final String SHOP_DATA = "shop.json";

    @Implementation
    protected static boolean nativeRegisterSo(Handler handler, AssetManager assetManager, int processType) {
        // RemoteHttpService registers without assets; the tree comes with a process that has them.
        if (assetManager != null) {
            try (InputStream data = assetManager.open(SETTINGS_DATA); InputStream shop = assetManager.open(SHOP_DATA)) {
                NativeTables.loadTree(SETTINGS_TABLE, data);
                // Its URLs name the loopback server that stands for the shops ({web}).
                NativeTables.loadTree(SHOP_TABLE, new java.io.ByteArrayInputStream(LoopbackWeb.resolve(
                        new String(shop.readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8)));
            } catch (IOException e) {
                return false;
            }
        }
        // RemoteHttpService registers with a null handler; its events go to the main thread.
        Registration registration =
                new Registration(processType, handler != null ? handler : new Handler(Looper.getMainLooper()));
        State state = NativeRun.state(State.class);
        synchronized (state) {
            state.processes.put(component(), registration);
            state.last = registration;
        }
        return true;
    }

    /** Each process unregisters its own core. */
    @Implementation
    protected static void nativeUnregisterSo() {
        String component = component();
        Registration gone;
        State state = NativeRun.state(State.class);
        synchronized (state) {
            gone = state.processes.remove(component);
        }
        if (gone != null && ShadowControllerBridge.ownsDispatcher(ShadowControllerBridge.PROCESS_UI, gone)) {
            NativeRun.end();
        }
    }

    /** The live registration of the calling component, else the last one made; null for none. */
    static Registration current() {
        String component = component();
        State state = NativeRun.state(State.class);
        synchronized (state) {
            Registration registration = state.processes.get(component);
            return registration != null ? registration : state.last;
        }
    }

    /** The handler of the live process of that type registered last, or null for none. */
    static Handler eventHandler(int processType) {
        Handler handler = null;
        State state = NativeRun.state(State.class);
        synchronized (state) {
            for (Registration registration : state.processes.values()) {
                if (registration.type == processType) {
                    handler = registration.handler;
                }
            }
        }
        return handler;
    }

    static boolean isRegistered(Registration registration) {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            return state.processes.containsValue(registration);
        }
    }

    /** The program's class that called into the core: the first frame outside the bridge and host. */
    private static String component() {
        return StackWalker.getInstance().walk(frames -> frames
                .map(StackWalker.StackFrame::getClassName)
                .filter(name -> !name.startsWith("com.ucweb.bridge.") && !name.startsWith("org.robolectric.")
                        && !name.startsWith("java.") && !name.startsWith("jdk.") && !name.startsWith("sun."))
                .findFirst().orElse(""));
    }
}
