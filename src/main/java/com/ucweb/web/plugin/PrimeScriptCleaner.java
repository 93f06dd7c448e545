/*
 * Lifecycle hook that empties the shared script cache, so the next onAttach rebuilds and
 * retranslates the script.
 */
package com.ucweb.web.plugin;

import com.ucweb.core.LifecycleCallback;

final class PrimeScriptCleaner extends LifecycleCallback {
    @Override
    public final boolean shouldRemove() {
        PrimeScriptPlugin.scripts.clear();
        return false;
    }
}
