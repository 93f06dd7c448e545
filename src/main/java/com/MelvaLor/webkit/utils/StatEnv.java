package com.MelvaLor.webkit.utils;

/**
 * The engine's state, stage and status codes that go with a handler stat. The engine that sets
 * them was not part of the first commit, so they keep their start value 0.
 */
public final class StatEnv {
    static volatile int envState;
    static volatile int envStage;
    static volatile int envStatus;

    private StatEnv() {
    }

    public static int getEnvState() {
        return envState;
    }

    public static int getEnvStage() {
        return envStage;
    }

    public static int getEnvStatus() {
        return envStatus;
    }
}
