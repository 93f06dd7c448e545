package com.MelvaLor.Network.dns;

import com.MelvaLor.business.stat.collect.StatCategory;
import com.MelvaLor.business.stat.collect.record.StatCounter;

/**
 * Counts the DNS lookups on the current network that ended with an error (by error code) or with
 * addresses. The counts are reported as the "core_dns" stat when the network changes (reset).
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
}
