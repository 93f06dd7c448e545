/*
 * Reports flip and swipe gestures as one record per call, each flushed right away. The cap lives
 * in a static counter, so it is shared by the whole process and never resets.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.collect.StatCategory;
import com.MelvaLor.business.stat.collect.record.StatRecord;
import com.MelvaLor.business.stat.collect.record.StatRecordList;

public final class FlipSwipeStat
{
    private StatRecordList flipStat;
    private int freeCount;
    private static int count = 0;
    private static FlipSwipeStat instance = new FlipSwipeStat();

    private FlipSwipeStat()
    {
        freeCount = 0;
        flipStat = new StatRecordList(
                StatCategory.CORE_STAT,
                "u3xr_flip_swiping_stat");
    }

    public static FlipSwipeStat getInstance()
    {
        return instance;
    }

    public final void reportFlip(int type, boolean loop, int n, int rv, int v,
            int et, int st, int rd, int d)
    {
        // at most 15 reports per process
        if (count < 15) {
            count++;
            StatRecord item = StatRecordList.newRecord();
            item.put("TP", type);
            // The boolean loop flag is stored as 1 or 0.
            if (loop) {
                item.put("L", 1);
            } else {
                item.put("L", 0);
            }
            item.put("N", n);
            item.put("RV", rv);
            item.put("V", v);
            item.put("ET", et);
            item.put("ST", st);
            item.put("RD", rd);
            item.put("D", d);
            flipStat.add(item);
            freeCount++;
            // freeCount is 1 after the increment, so this test always passes and each record is
            // flushed on its own.
            if (freeCount > 0) {
                flipStat.flush();
                freeCount = 0;
            }
        }
    }
}
