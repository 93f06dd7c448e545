/*
 * Resolves through the platform lookup while sharing work per host: a request that finds another
 * request for its host in the pending map waits on it and copies its outcome; otherwise it looks
 * the host up itself, wakes waiters and drops the map entry.
 */
package com.MelvaLor.Network.dns;

import com.MelvaLor.Network.NetworkConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

public final class PendingQueryStrategy extends DnsStrategy {
private HashMap<String, DnsRequest> pending = new HashMap(20);

@Override
public final InetAddress[] resolve(DnsRequest request) throws DnsException {
        request.markResolveTime();
        String host = request.getHost();
        DnsRequest pendedRequest = null;
        synchronized (this.pending) {
            if (this.pending.containsKey(host)) {
                pendedRequest = this.pending.get(host);
            }
        }
        if (pendedRequest != null) {
            awaitResult(pendedRequest);
            request.copyResultFrom(pendedRequest);
        } else {
            try {
                request.setAddresses(InetAddress.getAllByName(request.getHost()));
            } catch (UnknownHostException e) {
                // The failure is stored rather than thrown at once, so waiters are still woken
                // before the error surfaces.
                request.setError(NetworkConfig.getInstance().getNetworkType() == 0 ? 41 : 40, e.toString());
            }
            notifyWaiters(request);
            synchronized (this.pending) {
                this.pending.remove(request.getHost());
            }
        }
        if (request.getError() != null) {
            throw request.getError();
        }
        return request.getAddresses();
    }
}
