/*
 * Request priority levels with numeric codes; LOWER requests never get the delayed retry in
 * DnsRequest.
 */
package com.MelvaLor.Network.dns;

public enum Priority {
HIGH(0),
NORMAL(1),
LOWER(2);

private final int code;

private Priority(int code) {
        this.code = code;
    }

public final int getCode() {
        return this.code;
    }
}
