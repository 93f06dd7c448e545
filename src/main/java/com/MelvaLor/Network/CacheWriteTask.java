/*
 * Runs an entry's saveToCache and posts message 152 with the entry to CacheEventHandler only when
 * the save returns true.
 */
package com.MelvaLor.Network;

public final class CacheWriteTask implements Runnable {
    private CacheEntry entry;
    CacheWriteTask(CacheEntry entry) {
        this.entry = entry;
    }

    @Override
    public final void run() {
        if (this.entry.saveToCache()) {
            CacheEventHandler.getInstance().obtainMessage(152, this.entry).sendToTarget();
        }

    }
}
