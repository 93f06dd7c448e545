package com.ucweb.service;

/**
 * The user-behaviour statistics of the native stats service under the names the TV controller
 * calls: each call is StatsReporter's.
 */
public final class UserBehaviorStats {
    private static UserBehaviorStats instance = null;

    public static UserBehaviorStats getInstance() {
        if (instance == null) {
            instance = new UserBehaviorStats();
        }
        StatsReporter.getInstance();
        return instance;
    }

    /** Sets the ux plan, the statistics switch and the save interval. */
    public static boolean configure(int uxPlan, int statisticSwitch, int saveInterval, int value) {
        return StatsReporter.reportEvent(uxPlan, statisticSwitch, saveInterval, value);
    }

    public static boolean start() {
        return StatsReporter.startTimer();
    }

    public static boolean stop() {
        return StatsReporter.stopTimer();
    }

    public static boolean record(int eventType) {
        return StatsReporter.recordEvent(eventType);
    }
}
