/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had. A Robolectric
 * shadow of ResourceDataMgrBridge: the product keeps its texts and file names in native tables
 * that are not here, so nothing is decoded and no text is made up: an item answers its own key,
 * or the value stored under that key with setString. A URL or a path is no text's key: it answers
 * only what was stored under it (a fetched file's saved path), else nothing.
 */
package com.ucweb.bridge;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ResourceDataMgrBridge.class, isInAndroidSdk = false)
public class ShadowResourceDataMgrBridge {
    static final class State {
        final Map<String, byte[]> stored = new HashMap<>();
    }

    @Implementation
    protected boolean native_load(int tabId) {
        return true;
    }

    @Implementation
    protected boolean native_reload(int tabId) {
        return true;
    }

    @Implementation
    protected byte[] native_getItemString(int tabId, byte[] key) {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            byte[] value = state.stored.get(name(tabId, key));
            String text = new String(key, StandardCharsets.UTF_8);
            return value != null || text.contains("://") || text.startsWith("/") ? value : key;
        }
    }

    @Implementation
    protected boolean native_setString(int tabId, byte[] key, byte[] value) {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            state.stored.put(name(tabId, key), value);
        }
        return true;
    }

    private static String name(int tabId, byte[] key) {
        return tabId + ":" + new String(key, StandardCharsets.UTF_8);
    }
}
