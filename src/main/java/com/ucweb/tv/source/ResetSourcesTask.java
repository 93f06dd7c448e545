/*
 * Lifecycle callback that drops the SourceChangeManager singleton so the next getInstance creates
 * a fresh one; it returns true.
 */
package com.ucweb.tv.source;

import com.ucweb.core.LifecycleCallback;

final class ResetSourcesTask extends LifecycleCallback {
    @Override
    public final boolean shouldRemove() {
        SourceChangeManager.instance = null;
        return true;
    }
}
