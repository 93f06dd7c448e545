package com.MelvaLor.Network;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the address last resolved for each host (at most 64 hosts, least recently recorded
 * dropped first) and whether it came from HTTP-DNS. The DNS resolvers record into it; nothing in
 * the first commit reads it back yet.
 */
public final class HostResolveRecorder {
    private static final int MAX_HOSTS = 64;

    private static final LinkedHashMap<String, Object[]> hosts = new LinkedHashMap<String, Object[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Object[]> eldest) {
            return size() > MAX_HOSTS;
        }
    };

    private HostResolveRecorder() {
    }

    public static void record(String host, InetAddress address, boolean fromUcDns) {
        if (host == null || address == null) {
            return;
        }
        synchronized (hosts) {
            hosts.put(host, new Object[] { address, Boolean.valueOf(fromUcDns) });
        }
    }
}
