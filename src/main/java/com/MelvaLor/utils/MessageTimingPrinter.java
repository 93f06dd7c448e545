/*
 * Times each message a Looper dispatches by pairing the logger's begin line, which starts with
 * ">", with the end line that follows it. For messages that TimeWindowClassifier puts in class 0,
 * the wall-clock duration is counted into a per-thread bucket. When a bucket reaches its limit,
 * its count goes to a StatCounter, which is committed after every six such additions. Slow
 * messages have handler details parsed from the begin line and are sent to HandlerStat, together
 * with how many messages ran since the last report. All state lives in plain fields, updated by
 * the looper's own thread.
 */
package com.MelvaLor.utils;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.MelvaLor.business.stat.HandlerStat;
import com.MelvaLor.webkit.utils.StatEnv;

import java.util.concurrent.ConcurrentHashMap;

final class MessageTimingPrinter implements Printer {

    /**
     * Stays -1 when no thread name matches: no bucket is counted then, but slow messages are still
     * reported at 4000 ms.
     */
    private int threadType = -1; // 0 MainThread, 1 WebCoreThread, 2
                                 // WebWorkThread, 3 CacheRemoverThread

    private com.MelvaLor.business.stat.collect.record.StatCounter statReporter = new com.MelvaLor.business.stat.collect.record.StatCounter();
    /**
     * A bucket is reported once its count reaches its limit. For example, bucket 0 reports after
     * 1000 messages of at most 100 ms, and bucket 2 reports every 2 messages.
     */
    private static final int[] bucketLimits = {1000, 20, 2, 1, 1, 1, 1000, 2, 1, 1};
    private static final String[] bucketNames = {"cxr_kd_01", "cxr_kd_02", "cxr_kd_03", "cxr_kd_04", "cxr_kd_05", "cxr_kd_06", "cxr_kd_07",
            "cxr_kd_08", "cxr_kd_09", "cxr_kd_10"};
    private int reportCount = 0;
    private int[] bucketCounts = new int[10];

    private String lastMessage = "";
    private long startTime = 0;
    private long endTime = 0;
    private Looper looper;
    private long threadStartTime = 0;
    private long threadEndTime = 0;
    private int messageCount = 0;

    private ConcurrentHashMap<String, Long> timings = new ConcurrentHashMap<String, Long>();

    public MessageTimingPrinter(Looper looper) {
        this.looper = looper;
        if (looper == Looper.getMainLooper()) {
            threadType = 0;
        } else if ("WebViewCoreThread".equals(looper.getThread().getName())) {
            threadType = 1;
        } else if ("WebViewWorkerThread".equals(looper.getThread().getName())) {
            threadType = 2;
        } else if ("CacheRemoverThread".equals(looper.getThread().getName())) {
            threadType = 3;
        }
    }

    @Override
    public final void println(String s) {
        // Any line not starting with '>' is treated as the end of the message begun by the last
        // '>' line.
        if (s.startsWith(">")) {
            startTime = System.currentTimeMillis();
            threadStartTime = SystemClock.currentThreadTimeMillis();
            lastMessage = s;
        } else {
            endTime = System.currentTimeMillis();
            threadEndTime = SystemClock.currentThreadTimeMillis();
            long time = endTime - startTime;
            if (LooperMonitor.enabled == false) {
                // Clearing the flag stops monitoring lazily: the printer removes itself at the
                // next message end.
                looper.setMessageLogging(null);
            } else {
                int x = TimeWindowClassifier.classify(startTime, endTime);
                if (x == 0) {
                    int index = -1;
                    if (threadType == 0) {
                        // Range ends overlap and the first matching test wins, so exactly 100 ms
                        // lands in bucket 0 and 1000 ms in bucket 1. A negative duration matches
                        // no bucket.
                        if (time >= 0 && time <= 100L)
                            index = 0;
                        else if (time >= 100L && time <= 1000L)
                            index = 1;
                        else if (time >= 1000L && time <= 2000L)
                            index = 2;
                        else if (time >= 2000L && time <= 5000L)
                            index = 3;
                        else if (time >= 5000L && time <= 20000L)
                            index = 4;
                        else if (time >= 20000L)
                            index = 5;
                    } else if (threadType == 1) {
                        // On the core thread, 1000 ms goes to bucket 6, 2000 ms to bucket 7 and
                        // 5000 ms to bucket 8.
                        if (time >= 0 && time <= 1000L)
                            index = 6;
                        else if (time >= 1000L && time <= 2000L)
                            index = 7;
                        else if (time >= 2000L && time <= 5000L)
                            index = 8;
                        else if (time >= 5000L)
                            index = 9;
                    }
                    if (index >= 0 && index < 10) {
                        bucketCounts[index]++;
                        // For example, the 20th message in bucket 1 adds 20 under its name and
                        // then resets that bucket's count.
                        if (bucketCounts[index] >= bucketLimits[index]) {
                            statReporter.add(bucketNames[index], bucketCounts[index]);
                            bucketCounts[index] = 0;
                            reportCount++;
                            if (reportCount >= 6) {
                                statReporter.commit();
                                reportCount = 0;
                            }
                        }
                    }

                    // Counts class-0 messages since the last slow-message report; the count is
                    // reset after each report.
                    messageCount++;
                    boolean isMainThread = threadType == 0;
                    if ((time >= 2000L && isMainThread) || (time >= 4000L && !isMainThread)) {
                        long threadTime = threadEndTime - threadStartTime;
                        HandlerMessageInfo info = null;
                        String text = lastMessage;
                        if (text == null || "".equals(text)) {
                            info = null;
                        } else {
                            int mH, cH;
                            info = new HandlerMessageInfo();
                            // parse the looper's dispatch log line
                            mH = text.indexOf(":");
                            // Looper begin lines read like '>>>>> Dispatching to Handler (a.B)
                            // {1f} c.D@2e: 5'. That yields what "5" (two characters after the
                            // first colon), handlerClass "a.B" (inside the first parentheses) and
                            // callbackClass "c.D" (from two after '}' up to '@'). Each field is
                            // left empty when its markers are missing or out of order.
                            if (mH == -1 || (mH + 2 >= text.length())) {
                                info.what = "";
                            } else {
                                info.what = text.substring(mH + 2);
                            }
                            mH = text.indexOf("(");
                            cH = text.indexOf(")");
                            if (mH == -1 || cH == -1 || (mH + 1) >= cH) {
                                info.handlerClass = "";
                            } else {
                                info.handlerClass = text.substring(mH + 1, cH);
                            }
                            mH = text.indexOf("}");
                            cH = text.indexOf("@");
                            if (mH == -1 || cH == -1 || (mH + 2) >= cH) {
                                info.callbackClass = "";
                            } else {
                                info.callbackClass = text.substring(mH + 2, cH);
                            }
                            info.threadName = looper.getThread().getName();
                            info.pid = android.os.Process.myPid();
                        }
                        // Durations are cast to int for reporting, and x is always 0 in this
                        // branch.
                        if (info != null)
                            HandlerStat.getInstance().reportHandler(info.handlerClass, info.callbackClass, (int) time, (int) threadTime, info.what, StatEnv.getEnvState(), StatEnv.getEnvStage(), StatEnv.getEnvStatus(), messageCount, x, info.pid,
                                    info.threadName);
                        messageCount = 0;
                    }

                }
            }

        }
    }

}
