package com.MelvaLor.Network.footprint;

import android.os.SystemClock;

import com.MelvaLor.Network.NetworkConfig;
import com.MelvaLor.webkit.utils.LevelLogWriter;

import java.util.Arrays;

/**
 * Estimates request timeout values based on measured response times.
 * Uses a sliding window of samples and adaptive smoothing to compute
 * timeout thresholds.
 */
public class TimeoutEstimator extends TimeoutBase {

    /**
     * Created lazily by getInstance under the class lock and never replaced.
     */
    private static TimeoutEstimator instance = null;

    /** Timestamp for next scheduled recalculation */
    private long nextCheckTime = 0;
    /** Timestamp for forced recalculation */
    private long forceUpdateTime = 0;
    /** Current estimated timeout in milliseconds */
    private long estimatedTimeout = 0;
    /** Current percentage score (0-100) */
    private int progressPercent = 0;
    /** Number of timeouts since the last recalculation */
    private int failureCount = 0;
    /** Smoothing factor for exponential moving average (0.0-1.0) */
    private float smoothingFactor = 0.5f;
    /** Sample window */
    private long[] samples = new long[300];
    /** Current sample count in window */
    private int sampleCount = 0;
    /** Whether the sample window has wrapped around */
    private boolean sampleWindowFull = false;
    /** Progress update listener */
    private ProgressListener listener = null;
    /** History: recorded values divided by 100 */
    private int[] percentHistory = new int[3];
    /** History: elapsed times */
    private int[] elapsedHistory = new int[3];
    /** Last recording time (ms) */
    private long lastRecordTime = 0;
    /** History write index (circular) */
    private int historyIndex = 0;

    public TimeoutEstimator() {
        super();
    }

    /**
     * Return the global singleton instance.
     *
     * @return the TimeoutEstimator singleton
     */
    public static synchronized TimeoutEstimator getInstance() {
        if (instance == null) {
            instance = new TimeoutEstimator();
            // The listener must be set before initForNetworkType, because updateProgress calls
            // listener.setPercent without a null check.
            instance.setListener(ProgressListener.getInstance());
            instance.initForNetworkType();
        }
        return instance;
    }

    private synchronized void setListener(ProgressListener listener) {
        // The listener may be set only once, and never to null.
        assert this.listener == null && listener != null;
        this.listener = listener;
    }

    /**
     * Records a timed-out request as a sample at the maximum timeout.
     */
    public final synchronized void onTimeout() {
        // A timed-out request counts as a sample at the 13000 ms cap, which pulls the median up.
        // It is also counted in failureCount for the forced update.
        Long beta = 13000L; // maximum timeout cap (100%)
        addSample(beta);
        failureCount++;
        LevelLogWriter.isLogEnabled();
    }

    /**
     * Add a new response time sample and trigger re-estimation if needed.
     *
     * @param elapsedMs the measured round-trip time in milliseconds
     */
    public final synchronized void addSample(Long elapsedMs) {
        // Zero and negative samples are ignored. A null sample throws NullPointerException when
        // unboxed.
        if (elapsedMs <= 0) return;

        // Cap individual samples
        if (elapsedMs > 13000L) {
            elapsedMs = 13000L;
        }

        // Circular buffer: wrap around when full
        if (sampleCount == 300) {
            sampleCount = 0;
            sampleWindowFull = true;
        }

        samples[sampleCount] = elapsedMs;
        sampleCount++;

        LevelLogWriter.isLogEnabled();

        // Check if it's time to recalculate
        assert nextCheckTime > 0;
        long now = SystemClock.uptimeMillis();

        // Recalculation happens at most once per deadline set by updateDeadlines, which is 30 s
        // after the previous one.
        if (now < nextCheckTime) return;

        // Need at least 15 samples, or full window, or force update
        if (!sampleWindowFull && sampleCount < 15 && now < forceUpdateTime) return;

        // Compute median of sample window
        long median;
        // Before the forced deadline the estimate follows the sample median. After it, the
        // estimate follows failureCount alone.
        if (now < forceUpdateTime) {
            int windowSize = sampleWindowFull ? 300 : sampleCount;
            Arrays.sort(samples, 0, windowSize);

            // Example: with 4 samples midIndex is 1, so the median averages samples[1] and
            // samples[2]. With 5 samples it is samples[2]. The sum is divided as a long, so 100
            // and 101 give 100.
            int midIndex = (windowSize / 2) - 1;
            LevelLogWriter.isLogEnabled();

            if (windowSize % 2 == 0) {
                median = Math.round((samples[midIndex] + samples[midIndex + 1]) / 2);
            } else {
                median = samples[midIndex + 1];
            }
            // Reset all state
            sampleCount = 0;
            sampleWindowFull = false;
            failureCount = 0;
        } else {
            // Force update: failure-driven timeout adjustment
            if (failureCount >= 2) {
                // Two or more timeouts jump a sub-cap estimate straight to 13000, or grow it by
                // 20% (14000 becomes 16800). Otherwise it shrinks by 10% (1000 becomes 900).
                median = (estimatedTimeout < 13000L) ? 13000L : (long) (estimatedTimeout * 1.2f);
            } else {
                median = (long) (estimatedTimeout * 0.9f);
            }

            LevelLogWriter.isLogEnabled();

            sampleCount = 0;
            sampleWindowFull = false;
            failureCount = 0;
        }

        // Exponential moving average smoothing
        estimatedTimeout = Math.round(estimatedTimeout + (median - estimatedTimeout) * smoothingFactor);

        // Transition from adaptive to fixed smoothing after first recalculation
        if (smoothingFactor == 0.5f) {
            smoothingFactor = 0.3f;
        }

        updateProgress();
        LevelLogWriter.isLogEnabled();
        updateDeadlines();

        if (listener != null) {
            listener.notifyChanged();
        }
    }

    public final void resetEstimate() {
        initForNetworkType();
    }

    /**
     * Keeps the last three calls in a three-slot ring. Each entry stores the timeout divided by
     * 100 (2500 becomes 25) and the ms since the previous call. The first call measures from boot,
     * because lastRecordTime starts at 0.
     */
    public final synchronized void recordSample(int currentTimeout) {
        // Store the value divided by 100 in history
        percentHistory[historyIndex] = currentTimeout / 100;

        int elapsed = (int) (SystemClock.elapsedRealtime() - lastRecordTime);
        elapsedHistory[historyIndex] = elapsed;
        lastRecordTime = SystemClock.elapsedRealtime();

        // The index cycles 0, 1, 2, 0.
        historyIndex = ++historyIndex % 3;
    }

    public final synchronized int getMaxCount() {
        // The history arrays start as zeros, so -1 is returned only if negative values were
        // recorded.
        int counter = -1;
        for (int i = 0; i < 3; i++) {
            if (percentHistory[i] > counter) {
                counter = percentHistory[i];
            }
        }
        return counter;
    }

    public final synchronized String getStatsString() {
        String result = "";
        for (int i = 0; i < 3; i++) {
            result += "ct" + i + ":" + percentHistory[i] + ";";
        }
        for (int i = 0; i < 3; i++) {
            // Elapsed times are reported in units of 100 ms.
            result += "s" + i + ":" + elapsedHistory[i] / 100 + ";";
        }
        return result;
    }

    private void updateDeadlines() {
        // uptimeMillis does not advance during deep sleep, so both deadlines stretch across sleep.
        nextCheckTime = SystemClock.uptimeMillis() + 30000; // next check after 30 seconds
        forceUpdateTime = SystemClock.uptimeMillis() + 240000; // force update after 4 minutes
    }

    private void resetSamples() {
        sampleCount = 0;
        sampleWindowFull = false;
        failureCount = 0;
    }

    /**
     * Clears the window and resets the smoothing factor to 0.5. The estimate is seeded by network
     * type, and unknown types get the default.
     */
    private void initForNetworkType() {
        resetSamples();
        smoothingFactor = 0.5f;

        int networkType = NetworkConfig.getInstance().getNetworkType();
        switch (networkType) {
            case 1:
                estimatedTimeout = 719;
                break;
            case 2:
                estimatedTimeout = 1254;
                break;
            default:
                estimatedTimeout = 184;
                break;
        }

        updateProgress();
        updateDeadlines();
    }

    private void updateProgress() {
        if (estimatedTimeout >= 13000L) {
            progressPercent = 100;
            listener.setPercent(progressPercent);
        } else {
            // Example: 719 / 13000 * 100 = 5.53, floored to 5.
            progressPercent = (int) Math.floor((double) estimatedTimeout / 13000.0d * 100.0d);
            listener.setPercent(progressPercent);
        }
    }
}
