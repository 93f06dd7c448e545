/*
 * Lifecycle hook that tears down the PluginRegistry singleton.
 */
package com.ucweb.web.plugin;

import android.util.SparseArray;

import com.ucweb.core.LifecycleCallback;

final class PluginRegistryCleaner extends LifecycleCallback {
    @Override
    public final boolean isDone() {
        // Dropping the instance makes the next getInstance build a new registry, which registers
        // PrimeScriptPlugin again.
        PluginRegistry.instance = null;
        return true;
    }

    @Override
    public final boolean shouldRemove() {
        if (PluginRegistry.instance != null) {
            PluginRegistry registry = PluginRegistry.instance;
            SparseArray sparseArray = registry.pluginInfos;
            // Unregistering each class detaches its instances from every session before the tables
            // are cleared, so the next registration starts ids again at 1.
            for (int size = sparseArray.size() - 1; size >= 0; size--) {
                registry.unregisterPlugin(((PluginInfo) sparseArray.valueAt(size)).pluginClass);
            }
            registry.classIds.clear();
            registry.pluginInfos.clear();
        }
        return false;
    }
}
