/*
 * Keeps a per-tag live-count table shared by all instances and guarded by locking on the table
 * itself. finalize decrements the count for the instance's tag, first creating a zero-count record
 * if the tag is new. trace and traceWithDetail build a one-line text naming a caller's stack frame
 * and an optional detail.
 */
package com.MelvaLor.utils;

import java.util.HashMap;

public final class Tracer {
    private String tag;
    private String detail;

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
        TracerRecord record = null;
        int liveCount = 0;
        synchronized (liveCounts) {
            if (!liveCounts.containsKey(tag))
                liveCounts.put(tag, new TracerRecord(this));
            record = liveCounts.get(tag);
            // Post-decrement: liveCount gets the value from before this instance is subtracted, so
            // a new tag yields 0 and its record then holds -1.
            liveCount = record.liveCount--;
        }
        String info = detail;
        info = "Tracer finalize, tracer remaining " + liveCount;
    }

    private static HashMap<String, TracerRecord> liveCounts = new HashMap<>();

    public static void trace(String tag) {
        buildTraceMessage(tag, null);
    }

    public static void traceWithDetail(String tag, String detail) {
        buildTraceMessage(tag, detail);
    }

    private static void buildTraceMessage(String tag, String detail0) {
        if (tag != null)
            tag = tag.trim();
        if (tag != null && tag.length() == 0)
            ;

        StringBuilder sb = new StringBuilder(64);
        StackTraceElement stack[] = Thread.currentThread().getStackTrace();
        // A fixed depth, so the frame picked depends on how many frames the runtime and this class
        // place above it; adding another wrapper call shifts it.
        StackTraceElement st = stack[4];
        sb.append("-- ").append(st.toString());
        if (detail0 != null)
            sb.append(" - ").append(detail0);
        sb.append(" --").toString();
    }
}
