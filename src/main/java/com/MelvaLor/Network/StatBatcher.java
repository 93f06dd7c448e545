/*
 * Accumulates scaled counter values for NetworkStatManager and flushes them on every 30th
 * countAndFlush call, whose true result tells the caller to flush its own list.
 */
package com.MelvaLor.Network;

import com.MelvaLor.business.stat.collect.record.StatCounter;

final class StatBatcher {
    private StatCounter stat;
    private int pendingCount;
    final NetworkStatManager owner;

    StatBatcher(NetworkStatManager networkStatManager) {
        this.owner = networkStatManager;
        this.stat = new StatCounter();
        this.pendingCount = 0;
    }

    public final synchronized void addValue(String key, long value) {
        // Values are divided by 1000, so 1000 records 1.0.
        this.stat.record(key, value / 1000.0F);
    }

    public final boolean countAndFlush() {
        this.pendingCount++;
        if (this.pendingCount < 30) {
            return false;
        }
        this.stat.flush();
        this.pendingCount = 0;
        return true;
    }
}
