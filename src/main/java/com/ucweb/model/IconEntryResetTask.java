/*
 * Drops the IconEntryManager singleton, so the next getInstance reloads table 50; always returns
 * true.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class IconEntryResetTask extends LifecycleCallback {
    IconEntryResetTask() {
    }

    @Override
    public final boolean isDone() {
        IconEntryManager.instance = null;
        return true;
    }
}
