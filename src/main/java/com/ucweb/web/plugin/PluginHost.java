/*
 * Contract a web core implements to carry plugins. PluginRegistry keys the host's session by
 * getCoreType, and PluginSession calls createContext once while it is being constructed.
 */
package com.ucweb.web.plugin;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;

public interface PluginHost extends CommandHandler, MessageHandler {
    PluginContext createContext(PluginSession pluginSession);

    Object getValue(int i);

    void evaluateConsole(Object obj, String str);

    void evaluateScript(String str);

    int getCoreType();
}
