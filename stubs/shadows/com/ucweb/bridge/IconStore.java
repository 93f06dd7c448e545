/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had: its icon store,
 * action 5's local operations. 26 saves an icon (17 key, 19 Base64 PNG, 24 type), 32 reads it back
 * (17 key, 24 type; reply record 25, the Base64 PNG, or no reply when there is none). The servers'
 * icon fetch (5/25, ProductServers) stores what it fetched here too.
 */
package com.ucweb.bridge;

import java.util.HashMap;
import java.util.Map;

final class IconStore implements NativeAction {
    static final int SAVE = 26;
    static final int READ = 32;
    private static final int ATTR_KEY = 17;
    private static final int ATTR_ICON = 19;
    private static final int ATTR_TYPE = 24;
    private static final int RECORD_ICON = 25;

    static final class State {
        final Map<String, String> icons = new HashMap<>();
    }

    static void put(String key, int type, String base64) {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            state.icons.put(type + " " + key, base64);
        }
    }

    static String get(String key, int type) {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            return state.icons.get(type + " " + key);
        }
    }

    @Override
    public byte[] handle(NativeRequest request) {
        String key = request.text(ATTR_KEY);
        int type = request.integer(ATTR_TYPE, 0);
        if (request.operation == SAVE && key != null && request.text(ATTR_ICON) != null) {
            put(key, type, request.text(ATTR_ICON));
        } else if (request.operation == READ && key != null && get(key, type) != null) {
            return new NativeReply().text(RECORD_ICON, get(key, type)).toBytes();
        }
        return null;
    }
}
