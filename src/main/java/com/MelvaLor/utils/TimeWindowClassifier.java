/*
 * Classifies a message interval against a static window. It returns 0 when no window is set or
 * there is no overlap, and 1 when the interval is fully inside. It returns 2 when the interval
 * overlaps a closed window without being contained, and 3 when it starts before an open window and
 * ends after its start.
 */
package com.MelvaLor.utils;

public final class TimeWindowClassifier {
    private static long windowStart = 0;
    private static long windowEnd = 0;
    public static int classify(long msgStart, long msgEnd) {
        // For an open window starting at 100: message 120-130 gives 1, 50-150 gives 3, and 50-90
        // gives 0.
        if (windowStart > 0 && windowEnd == 0) {
            if (windowStart <= msgStart)
                return 1; // 在窗口内
            else if (windowStart < msgEnd)
                return 3;
        } else if (windowStart > 0 && windowEnd > windowStart) {
            if (msgStart < windowEnd && msgEnd > windowStart) {
                if (windowStart <= msgStart && windowEnd >= msgEnd)
                    return 1; // 在窗口内
                else if (windowStart < msgEnd)
                    return 2;
                else
                    return 3;
            } else {
                return 0;
            }
        }
        return 0; // 其它情况
    }
}
