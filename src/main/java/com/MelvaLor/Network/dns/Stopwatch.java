/*
 * Measures elapsed milliseconds of uptime since construction or the last reset.
 */
package com.MelvaLor.Network.dns;

import android.os.SystemClock;

public final class Stopwatch {
private long startTime = 0;

public Stopwatch() {
        reset();
    }

public final void reset() {
        this.startTime = SystemClock.uptimeMillis();
    }

public final long elapsedMillis() {
        return SystemClock.uptimeMillis() - this.startTime;
    }
}
