/*
 * Lifecycle callback that clears the StoragePathManager singleton; isDone returns true.
 */
package com.ucweb.service;

import com.ucweb.core.LifecycleCallback;

final class SingletonResetTask extends LifecycleCallback {
    @Override
    public final boolean isDone() {
        StoragePathManager.instance = null;
        return true;
    }
}
