package com.MelvaLor.Network.dns;

/**
 * One finished attempt of a request, kept in its history: the mode, the server used (an address,
 * or whether the main DNS was used), blocking or not, the error if any, when it started
 * (SystemClock.uptimeMillis) and the request's timing figures.
 */
final class DnsHistoryEntry {
    final ResolveMode mode;
    final Object server;
    final boolean blocking;
    final DnsException error;
    final long startTime;
    final String stats;

    DnsHistoryEntry(DnsRequest request, ResolveMode mode, Object server, boolean blocking, DnsException error,
            long startTime, String stats) {
        this.mode = mode;
        this.server = server;
        this.blocking = blocking;
        this.error = error;
        this.startTime = startTime;
        this.stats = stats;
    }

    @Override
    public final String toString() {
        return "mode=" + this.mode + ",dns=" + this.server + ",blocking=" + this.blocking + ",error="
                + (this.error == null ? "none" : this.error.toString()) + "," + this.stats;
    }
}
