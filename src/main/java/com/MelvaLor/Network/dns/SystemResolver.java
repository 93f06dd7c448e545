package com.MelvaLor.Network.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves through the platform resolver (InetAddress.getAllByName), blocking the caller.
 */
final class SystemResolver extends DnsStrategy {
    static final SystemResolver INSTANCE = new SystemResolver();

    private SystemResolver() {
    }

    @Override
    public final InetAddress[] resolve(DnsRequest request) throws DnsException {
        try {
            InetAddress[] result = InetAddress.getAllByName(request.getHost());
            request.setAddresses(result);
            return result;
        } catch (UnknownHostException e) {
            throw request.setError(3, e);
        }
    }
}
