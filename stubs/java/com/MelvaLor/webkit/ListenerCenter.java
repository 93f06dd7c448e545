// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/**
 * Hands the core's named events (stats such as STATS_PEG_ACCUMULATE) on to the shell. The plain
 * engine has no shell listener for them, so they are dropped.
 */
public final class ListenerCenter {
    public static void dispatch(String event, int arg1, long arg2, long arg3) {
    }
}
