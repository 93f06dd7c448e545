package com.MelvaLor.Network.dns;

import com.MelvaLor.business.stat.collect.StatCategory;
import com.MelvaLor.business.stat.collect.record.StatCounter;

/**
 * Counts DNS and connect outcomes on the current network: lookups that ended with an error (by
 * error code) or with addresses, HTTP-DNS failures, and connects made with a cached address. The
 * counts are reported as the "core_dns" stat when the network changes (reset).
 */
public final class DnsFailureRecorder {
    private static final DnsFailureRecorder instance = new DnsFailureRecorder();
    private final StatCounter counts = new StatCounter(StatCategory.CORE_STAT, "core_dns");

    private DnsFailureRecorder() {
    }

    public static DnsFailureRecorder getInstance() {
        return instance;
    }

    /** One finished lookup. */
    public final void record(DnsRequest request) {
        DnsException error = request.getError();
        if (error != null) {
            this.counts.increment("err" + error.getErrorId());
        } else if (request.getAddresses() != null && request.getAddresses().length > 0) {
            this.counts.increment("ok");
        }
    }

    /** An HTTP-DNS query failed. */
    public final void recordFailure() {
        this.counts.increment("ucdns_err");
    }

    public final void onCachedAddress(boolean fromUcDns) {
        this.counts.increment(fromUcDns ? "cache_ucdns" : "cache");
    }

    public final void onCachedAddressFailed(boolean fromUcDns) {
        this.counts.increment(fromUcDns ? "cache_ucdns_err" : "cache_err");
    }

    public final void onConnectAttempt() {
        this.counts.increment("conn");
    }

    public final void onConnectFailed() {
        this.counts.increment("conn_err");
    }

    public final void onNoNetwork() {
        this.counts.increment("no_net");
    }

    /** The network changed: the counts so far are reported and start again. */
    public final void reset() {
        this.counts.flush();
    }
}
