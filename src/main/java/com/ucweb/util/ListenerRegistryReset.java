/*
 * Lifecycle callback that drops the shared ListenerRegistry so a fresh one is built on the next
 * getInstance.
 */
package com.ucweb.util;

import com.ucweb.core.LifecycleCallback;

final class ListenerRegistryReset extends LifecycleCallback {
    @Override
    public final boolean isDone() {
        ListenerRegistry.instance = null;
        return true;
    }
}
