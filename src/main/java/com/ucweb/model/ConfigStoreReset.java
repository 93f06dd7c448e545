/*
 * Clears the shared ConfigStore so the next getInstance builds anew.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class ConfigStoreReset extends LifecycleCallback {
    @Override
    public final boolean isDone() {
        ConfigStore.instance = null;
        return true;
    }
}
