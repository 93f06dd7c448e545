/*
 * Receives native method timings and reports them to HandlerStat as WebViewCoreThread entries. The
 * duration is finish minus start, the CPU time is used as thread time, the message count is 0, the
 * pid is -1 and the window class comes from TimeWindowClassifier.
 */
package com.MelvaLor.utils;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.business.stat.HandlerStat;
import com.MelvaLor.webkit.utils.StatEnv;

/**
 * 运行时下层报告的统计
 */
public class MsgRunTimeStat {

    @Jni
    public static void stat(String className, String methodName, long methodStartTime, long methodFinishTime, long threadCPUTime) {
        HandlerStat.getInstance().reportHandler(className, methodName, (int) (methodFinishTime - methodStartTime), (int) (threadCPUTime),
                "", StatEnv.getEnvState(), StatEnv.getEnvStage(), StatEnv.getEnvStatus(), 0, TimeWindowClassifier.classify(methodStartTime, methodFinishTime), -1, "WebViewCoreThread");
    }
}
