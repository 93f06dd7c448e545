package com.MelvaLor.utils;

public class WPTPerformanceLog {

    /**
     * Always false, so any logging gated on it never runs.
     */
    public static boolean isEnabled(){
        return false;
    }

    private static native void nativeWPT_JAVA_LOG(String paramString);
}
