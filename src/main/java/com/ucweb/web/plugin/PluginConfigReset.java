/*
 * Lifecycle hook that drops the PluginConfig singleton, so the next getInstance builds a fresh
 * one.
 */
package com.ucweb.web.plugin;

import com.ucweb.core.LifecycleCallback;

final class PluginConfigReset extends LifecycleCallback {
    @Override
    public final boolean isDone() {
        PluginConfig.instance = null;
        return true;
    }
}
