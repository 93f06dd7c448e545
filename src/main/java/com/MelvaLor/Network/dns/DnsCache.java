/*
 * Keeps host-to-address results in access order and drops the least recently used entry once an
 * insertion brings the size to 32.
 */
package com.MelvaLor.Network.dns;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;

final class DnsCache extends LinkedHashMap<String, InetAddress[]> {
        DnsCache() {
            super(4, 0.75f, true);
        }

        @Override
        protected final boolean removeEldestEntry(Map.Entry<String, InetAddress[]> eldest) {
            return size() == 32;
        }
    }
