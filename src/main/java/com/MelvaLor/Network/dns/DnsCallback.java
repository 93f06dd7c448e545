package com.MelvaLor.Network.dns;

/**
 * Told when a non-blocking request has its result or its error.
 */
public interface DnsCallback {
    void onResolved(DnsRequest request);
}
