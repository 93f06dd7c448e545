/*
 * Holds one URL's hit count for NetworkStatManager. increment adds a hit, and checkLimit, given a
 * window in minutes and a hit limit, decides whether the limit was reached, firing at most once
 * per window.
 */
package com.MelvaLor.Network;

// Counts hits within a time window and flags once the hit limit is reached.
public final class RequestThrottle {
    final NetworkStatManager owner;
    private long windowStart;
    private int count;
    private boolean blocked;

    RequestThrottle(NetworkStatManager networkStatManager) {
        this.owner = networkStatManager;
        this.windowStart = System.currentTimeMillis();
        this.count = 0;
        this.blocked = false;
    }

    public final void increment() {
        this.count++;
    }

    public final boolean isBlocked() {
        return this.blocked;
    }

    /**
     * Once the window has passed, the current hit starts a new window at count 1 and the call
     * returns false; with a 5-minute window, the first call after five minutes resets.
     */
    public final boolean checkLimit(int windowMinutes, int hitLimit) {
        if (this.blocked && System.currentTimeMillis() - this.windowStart < 60000 * windowMinutes) {
            return false;
        }
        if (System.currentTimeMillis() - this.windowStart < 60000 * windowMinutes) {
            if (this.count >= hitLimit) {
                this.blocked = true;
                return true;
            }
            return false;
        }
        this.windowStart = System.currentTimeMillis();
        this.count = 0;
        this.blocked = false;
        increment();
        return false;
    }
}
