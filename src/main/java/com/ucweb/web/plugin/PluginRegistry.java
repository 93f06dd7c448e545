/*
 * Process-wide table of plugin classes plus one PluginSession per web core type. Registering a
 * class enables it and creates an instance in every existing session, and each new session
 * instantiates every enabled class, so the order of registration and session creation does not
 * matter. Unregistering only disables and detaches; the class keeps its id.
 */
package com.ucweb.web.plugin;

import android.util.SparseArray;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.core.Message2;

import java.util.HashMap;

public final class PluginRegistry {
    static PluginRegistry instance;
    final HashMap<Class<?>, Integer> classIds;
    final SparseArray<PluginInfo> pluginInfos;
    private final SparseArray<PluginSession> sessions;

    public static PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
            LifecycleDispatcher.addCallback(new PluginRegistryCleaner());
        }
        return instance;
    }

    private PluginRegistry() {
        this.classIds = new HashMap();
        this.pluginInfos = new SparseArray();
        this.sessions = new SparseArray();
        // PrimeScriptPlugin is registered first on every new registry, so it always receives id 1.
        registerPlugin(PrimeScriptPlugin.class, null);
    }

    public final int registerPlugin(Class<?> cls, MessageHandler messageHandler) {
        PluginInfo pluginInfo;
        // A known class reuses its PluginInfo and id, and the handler argument is then ignored.
        if (this.classIds.containsKey(cls)) {
            pluginInfo = this.pluginInfos.get(this.classIds.get(cls).intValue());
        } else {
            // Ids run 1, 2, 3… in registration order and are not reused, because classIds keeps
            // disabled classes too.
            int size = this.classIds.size() + 1;
            this.classIds.put(cls, Integer.valueOf(size));
            PluginInfo pluginInfo2 = new PluginInfo(size, cls, messageHandler);
            this.pluginInfos.append(size, pluginInfo2);
            pluginInfo = pluginInfo2;
        }
        // An already enabled class is not attached to the sessions a second time.
        if (pluginInfo.isEnabled()) {
            return pluginInfo.id;
        }
        pluginInfo.setEnabled(true);
        SparseArray sparseArray = this.sessions;
        int size2 = sparseArray.size();
        for (int i = 0; i < size2; i++) {
            ((PluginSession) sparseArray.valueAt(i)).attachPlugin(pluginInfo);
        }
        return pluginInfo.id;
    }

    public final boolean unregisterPlugin(Class<?> cls) {
        if (this.classIds.containsKey(cls)) {
            PluginInfo pluginInfo = this.pluginInfos.get(this.classIds.get(cls).intValue());
            if (pluginInfo.isEnabled()) {
                pluginInfo.setEnabled(false);
                SparseArray sparseArray = this.sessions;
                int size = sparseArray.size();
                for (int i = 0; i < size; i++) {
                    ((PluginSession) sparseArray.valueAt(i)).detachPlugin(pluginInfo);
                }
            }
            // True whenever the class was ever registered, even if it was already disabled.
            return true;
        }
        return false;
    }

    public final void addSession(PluginHost pluginHost) {
        // Sessions are keyed by core type, so the map holds at most one per type.
        this.sessions.append(pluginHost.getCoreType(), new PluginSession(pluginHost, this));
    }

    public final void removeSession(int coreType) {
        int index = this.sessions.indexOfKey(coreType);
        if (index >= 0) {
            // The session is destroyed before removal, so its plugins receive onDestroy and
            // messages still queued for it are dropped.
            this.sessions.valueAt(index).destroy();
            this.sessions.remove(coreType);
        }
    }

    public final void dispatchEvent(int coreType, int messageId, Message2 param) {
        PluginSession pluginSession = this.sessions.get(coreType);
        if (pluginSession != null) {
            pluginSession.dispatchEvent(messageId, param);
        }
    }

    public final boolean hasSessionContext(int coreType) {
        PluginSession pluginSession = this.sessions.get(coreType);
        return pluginSession != null ? pluginSession.checkContext() : false;
    }

    public final boolean processCommand(int coreType, int pluginId, int i, Message2 param, Message2 param2) {
        PluginSession pluginSession = this.sessions.get(coreType);
        return pluginSession != null ? pluginSession.processCommand(pluginId, i, param, param2) : false;
    }

    final boolean sendToPlugin(int pluginId, int i, Message2 param) {
        // Uses the handler stored at first registration; the result is false whatever the handler
        // does.
        MessageHandler messageHandler = this.pluginInfos.get(pluginId).handler;
        if (messageHandler != null) {
            messageHandler.handleMessage(i, param, null);
        }
        return false;
    }

    final SparseArray<PluginInfo> getPluginInfos() {
        return this.pluginInfos;
    }

    final PluginInfo getPluginInfo(int pluginId) {
        return this.pluginInfos.get(pluginId);
    }
}
