package com.MelvaLor.Network.dns;

/**
 * Builds the shared AsyncDnsResolver, and so its receiver thread, on first use.
 */
final class ResolverHolder {
    static final AsyncDnsResolver instance = new AsyncDnsResolver((byte) 0);
}
