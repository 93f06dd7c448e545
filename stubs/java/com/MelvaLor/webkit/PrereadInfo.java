// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** Where the main resource of a page was loaded from. */
public enum PrereadInfo {
    UNKNOWN, NETWORK, CACHE;

    /** The location for the core's number; numbers it does not know read as UNKNOWN. */
    public static PrereadInfo fromValue(int value) {
        PrereadInfo[] values = values();
        return value >= 0 && value < values.length ? values[value] : UNKNOWN;
    }
}
