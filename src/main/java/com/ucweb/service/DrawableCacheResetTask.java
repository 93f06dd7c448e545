/*
 * Lifecycle callback that nulls the SilentDownloadCache singleton, so the next getInstance creates
 * a new one.
 */
package com.ucweb.service;

import com.ucweb.core.LifecycleCallback;

final class DrawableCacheResetTask extends LifecycleCallback {
    @Override
    public final boolean shouldRemove() {
        SilentDownloadCache.instance = null;
        return true;
    }
}
