/*
 * Base for resolvers that fill a DnsRequest; waiters block on the request's monitor until
 * notifyWaiters runs.
 */
package com.MelvaLor.Network.dns;

import java.net.InetAddress;

public abstract class DnsStrategy {
public abstract InetAddress[] resolve(DnsRequest dnsRequest) throws DnsException;

protected static void notifyWaiters(DnsRequest request) {
        synchronized (request) {
            request.notifyAll();
        }
    }

/**
 * Waits once, only when no result exists yet; interruption ends it silently.
 */
protected static void awaitResult(DnsRequest request) {
        try {
            synchronized (request) {
                if (!request.hasResult()) {
                    request.wait();
                }
            }
        } catch (InterruptedException e) {
        }
    }
}
