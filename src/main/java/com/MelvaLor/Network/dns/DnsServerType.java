/*
 * Selects the main or secondary system DNS server.
 */
package com.MelvaLor.Network.dns;

public enum DnsServerType {
MAIN_DNS_SERVER,
SUB_DNS_SERVER;
}
