/*
 * Lifecycle callback that drops the shared ThumbnailCache so the next getInstance builds a new
 * one.
 */
package com.ucweb.util;

import com.ucweb.core.LifecycleCallback;

final class ThumbnailCacheReset extends LifecycleCallback {
    @Override
    public final boolean isDone() {
        ThumbnailCache.instance = null;
        return true;
    }
}
