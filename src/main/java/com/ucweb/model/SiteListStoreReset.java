/*
 * Clears the shared SiteListStore so the next getInstance builds anew.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class SiteListStoreReset extends LifecycleCallback {
    @Override
    public final boolean isDone() {
        SiteListStore.instance = null;
        return true;
    }
}
