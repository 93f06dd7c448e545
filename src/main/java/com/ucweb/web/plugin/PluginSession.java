/*
 * Binds one PluginHost to the plugins running on it, holding one WebPlugin instance per enabled
 * plugin id. Instances are created on construction and added or removed as PluginRegistry changes.
 * Script calls enter through the PluginContext, and invokeCallback resolves them by ucid; output
 * goes to the host through sendToHost and evaluateScript. After destroy the host reference is
 * null, which isDetached reports.
 */
package com.ucweb.web.plugin;

import android.util.SparseArray;

import com.ucweb.core.Message2;

public final class PluginSession {
    private final PluginContext context;
    private PluginHost host;
    private final SparseArray<WebPlugin> plugins;
    private final PluginRegistry registry;

    PluginSession(PluginHost pluginHost, PluginRegistry pluginRegistry) {
        this.plugins = new SparseArray();
        if (pluginHost == null) {
            throw new RuntimeException("host can't be null");
        }
        this.host = pluginHost;
        this.registry = pluginRegistry;
        // The context is created before loadPlugins, so it already exists while plugins are
        // attached during construction.
        this.context = pluginHost.createContext(this);
        loadPlugins();
    }

    private void loadPlugins() {
        SparseArray pluginInfos = PluginRegistry.getInstance().getPluginInfos();
        int count = pluginInfos.size();
        for (int i = 0; i < count; i++) {
            PluginInfo pluginInfo = (PluginInfo) pluginInfos.valueAt(i);
            if (pluginInfo.isEnabled()) {
                attachPlugin(pluginInfo);
            }
        }
    }

    public final void logToConsole(Object obj) {
        if (this.host != null) {
            PluginHost host = this.host;
            PluginConfig.getInstance();
            // Uses the same name that WebPlugin.translateScript puts in place of $JAVA$ in
            // scripts.
            host.evaluateConsole(obj, "Console");
        }
    }

    final boolean processCommand(int pluginId, int messageId, Message2 param, Message2 param2) {
        WebPlugin plugin = this.plugins.get(pluginId);
        return plugin != null ? plugin.processCommand(messageId, param, param2) : false;
    }

    final boolean routeMessage(int pluginId, int messageId, Message2 param) {
        return this.registry.sendToPlugin(pluginId, messageId, param);
    }

    final void sendToHost(Message2 msg) {
        if (this.host != null) {
            // Does nothing once the session has been destroyed.
            this.host.handleMessage(247, msg, null);
        }
    }

    final void evaluateScript(String what) {
        // Empty scripts are skipped, so the PrimeScriptPlugin injection loop sends nothing for
        // core types whose cached script is empty.
        if (what != null && !what.isEmpty()) {
            this.host.evaluateScript(what);
        }
    }

    final int getCoreType() {
        return this.host.getCoreType();
    }

    public final Object getHostValue(int key) {
        return this.host.getValue(key);
    }

    final boolean isDetached() {
        return this.host == null;
    }

    final PluginContext getContext() {
        return this.context;
    }

    final Object invokeCallback(int i, int type, Object... argObjs) {
        int pluginId = PluginInfo.getPluginIdFromUcid(i);
        PluginInfo pluginInfo = this.registry.getPluginInfo(pluginId);
        // Returns null when this session has no instance of the plugin, for example after it was
        // unregistered.
        WebPlugin plugin = this.plugins.get(pluginId);
        return plugin == null ? null : pluginInfo.invokeMethod(plugin, i, type, argObjs);
    }

    final boolean checkContext() {
        if (this.context != null) {
            PluginContext context = this.context;
        }
        return false;
    }

    final void dispatchEvent(int i, Message2 param) {
        SparseArray<WebPlugin> pluginList = this.plugins;
        int count = pluginList.size();
        for (int i2 = 0; i2 < count; i2++) {
            // Every attached plugin receives every event, and each one decides which ids it
            // handles.
            pluginList.valueAt(i2).onMessage(i, param);
        }
    }

    final void destroy() {
        int count = this.plugins.size();
        for (int i = 0; i < count; i++) {
            this.plugins.valueAt(i).onDestroy();
        }
        this.plugins.clear();
        // Clearing the host marks the session detached, so PluginMessageHandler drops messages
        // still queued for it.
        this.host = null;
    }

    final void attachPlugin(PluginInfo pluginInfo) {
        // createInstance sets the plugin id and session first, so onAttach can already read host
        // values and translate scripts.
        WebPlugin pluginInstance = pluginInfo.createInstance(this);
        this.plugins.put(pluginInfo.id, pluginInstance);
        pluginInstance.onAttach();
    }

    final void detachPlugin(PluginInfo pluginInfo) {
        SparseArray<WebPlugin> pluginList = this.plugins;
        WebPlugin plugin = pluginList.get(pluginInfo.id);
        // onDetach runs while the plugin is still in the map, and onDestroy runs after it is
        // removed.
        plugin.onDetach();
        pluginList.remove(pluginInfo.id);
        plugin.onDestroy();
    }
}
