// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit.helper;

import android.os.Trace;

/** Trace sections around engine work. */
public final class TraceHelper {
    public static void begin(String section) {
        Trace.beginSection(section);
    }

    public static void end() {
        Trace.endSection();
    }
}
