/*
 * Lifecycle callback that empties the VideoRecordStore singleton's listeners and records and drops
 * the instance so getInstance builds a new one. It returns true.
 */
package com.ucweb.tv.source;

import com.ucweb.core.LifecycleCallback;

final class ClearRecordsTask extends LifecycleCallback {
    @Override
    public final boolean shouldRemove() {
        VideoRecordStore.instance.listeners.clear();
        VideoRecordStore.instance.records.clear();
        VideoRecordStore.instance = null;
        return true;
    }
}
