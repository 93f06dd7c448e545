/*
 * Chooses the bridge object a plugin session exposes from the host's value for key 1, the key
 * PrimeScriptPlugin also switches on. Values 0 and 2 each get a JsBridge from a different package,
 * and any other value throws, so a new core type needs its own case here.
 */
package com.ucweb.web.factory;

import com.ucweb.core.ComponentRegistry;
import com.ucweb.web.android.view.JsBridge;
import com.ucweb.web.plugin.PluginContext;
import com.ucweb.web.plugin.PluginSession;


public final class PluginContextFactory {
    public static PluginContext createPluginContext(PluginSession host) {
        PluginContext context;

        switch (((Integer) host.getHostValue(1)).intValue()) {
            case 0:
                if (ComponentRegistry.getInstance().getNetworkComponent().readInt(26, 14) >= 17) {
                    context = new JsBridge(host);
                } else {
                    context = new JsBridge(host);
                }
                return context;
            case 2:
                context = new com.ucweb.web.view.JsBridge(host);
                return context;
            default:
                throw new RuntimeException("Unsupported CoreType for WebPluginContext");
        }
    }
}
