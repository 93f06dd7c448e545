package com.MelvaLor.utils;

public class WPTPerformanceLog {

    /**
     * Always false, so any logging gated on it never runs.
     */
    public static boolean isEnabled(){
        return false;
    }

    /**
     * Marks a point of the page load for the performance log; does nothing while logging is off.
     */
    public static void mark() {
        if (isEnabled()) {
            nativeWPT_JAVA_LOG("mark");
        }
    }

    private static native void nativeWPT_JAVA_LOG(String message);
}
