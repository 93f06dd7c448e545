package com.MelvaLor.Network.dns;

/**
 * When a failed lookup is tried again. Lookups start with the own UDP resolver. A blocking lookup
 * that fails there falls back once to the platform resolver; a non-blocking one (which must not
 * block the resolver thread) gets one more UDP attempt. Not the same class as
 * com.MelvaLor.Network.RetryPolicy, which limits HTTP retries.
 */
final class RetryPolicy {
    private static final RetryPolicy instance = new RetryPolicy();

    private RetryPolicy() {
    }

    static RetryPolicy getInstance() {
        return instance;
    }

    final ResolveMode getDefaultMode() {
        return ResolveMode.ASYNC_DNS_RESOLVE;
    }

    /** Whether the failed request goes round again; a blocking one is switched to the platform resolver. */
    final boolean shouldRetry(DnsRequest request) {
        if (request.isCancelled() || request.getMode() != ResolveMode.ASYNC_DNS_RESOLVE) {
            return false;
        }
        if (request.isBlocking()) {
            request.setMode(ResolveMode.SYSTEM_DNS_RESOLVE);
            return true;
        }
        return request.getHistoryCount() < 2;
    }

    /** Queues a timed-out UDP request to be resolved again on the resolver thread. */
    static void scheduleRetry(DnsRequest request) {
        DnsResolveCenter.resolveDelayed(request, 0);
    }
}
