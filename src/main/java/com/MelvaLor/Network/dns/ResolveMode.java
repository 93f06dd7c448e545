package com.MelvaLor.Network.dns;

/**
 * How a host is resolved: by the platform resolver, or by the own UDP resolver (AsyncDnsResolver).
 */
public enum ResolveMode {
    SYSTEM_DNS_RESOLVE,
    ASYNC_DNS_RESOLVE
}
