/*
 * Clears the WebContainerRegistry singleton when polled, so the next getInstance builds a new one.
 */
package com.ucweb.tv.ui.widget;

import com.ucweb.core.LifecycleCallback;

final class RegistryResetTask extends LifecycleCallback {
    @Override
    public final boolean shouldRemove() {
        WebContainerRegistry.instance = null;
        return true;
    }
}
