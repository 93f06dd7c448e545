/*
 * Holds one tag's counters for Tracer, both starting at zero, along with the Tracer that created
 * it.
 */
package com.MelvaLor.utils;

final class TracerRecord {
    final Tracer owner;
    int liveCount;
    int peakCount;

    TracerRecord(Tracer tracer) {
        owner = tracer;
        liveCount = 0;
        peakCount = 0;
    }
}
