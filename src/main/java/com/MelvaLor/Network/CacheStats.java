/*
 * Accumulates cache counters between reports. Callers in the package bump the package-private
 * fields directly or through the record methods, and report flattens them into one StatRecord
 * under short keys, commits it through a StatRecordList, then zeroes everything for the next
 * period. Many values are sent as a total divided by its count, and only when that count is
 * positive, so an empty period never divides by zero. Byte totals are sent in KB and storage sizes
 * in MB. Only report and recordFileNotExist take the object's lock.
 */
package com.MelvaLor.Network;

import com.MelvaLor.business.stat.collect.StatCategory;
import com.MelvaLor.business.stat.collect.record.StatRecord;
import com.MelvaLor.business.stat.collect.record.StatRecordList;

public final class CacheStats {
    int totalLoads;
    int totalHits;
    int pageCount;
    int clearCount;
    int memHitCount;
    int[] loadCounts;
    int[] hitCounts;
    long[] hitSizes;
    int[] typeCounts;
    long[] typeTimes;
    long totalBytes;
    long pageDuration;
    long clearTime;
    int nlCount;
    long nlTime;
    int[] cacheCounts;
    long[] cacheSizes;
    int trimCount;
    long trimSize;
    int fileHitCount;
    long pageValueSize;
    int fileNotExistCount;
    long readSize;
    int networkCount;
    int transferTimes;
    long maxTransferTime;
    long cacheCreateTime;
    int memoryHits;
    int memoryCount;
    long updateTime;
    long updateCount;
    int addCount;
    long memoryCostTime;
    long deleteTime;
    int deleteCount;
    int diskWriteCount;
    long diskFlushTime;
    int hit0To3Count;
    int hit3To7Count;
    long memHitTime;
    int hit7To8Count;
    int hit8To10Count;
    int hit10To12Count;
    int hit12To15Count;
    int notCachedHitCount;
    int unusedMemCount;
    long createFailTime;
    long createFailCount;
    int bufferFails;
    boolean enabled;
    private StatRecordList recorder;
    int prefetchRequests;
    int prefetchHits;
    public CacheStats() {
        // Per-kind arrays have 17 slots, indices 0 to 16; report names slots 0, 1, 3, 4 and 6 and
        // folds the rest into remainders.
        this.loadCounts = new int[17];
        this.hitCounts = new int[17];
        this.hitSizes = new long[17];
        // Query timing arrays are indexed by the CacheManager.QUERY_* constants and sized by
        // QUERY_TYPE_COUNT.
        this.typeCounts = new int[CacheManager.QUERY_TYPE_COUNT];
        this.typeTimes = new long[CacheManager.QUERY_TYPE_COUNT];
        // Five slots each; report sends slots 0 to 3 always and slot 4 only when positive.
        this.cacheCounts = new int[5];
        this.cacheSizes = new long[5];
        this.enabled = false;
        this.recorder = new StatRecordList(StatCategory.CORE_STAT, "core_cache_opt");
    }

    public final void recordFileNotExist() {
        synchronized(this) {
            ++this.fileNotExistCount;
        }
    }

    /**
     * Unlike recordFileNotExist, this and the recorders that follow update without holding the
     * lock.
     */
    public final void recordUnusedMem() {
        ++this.unusedMemCount;
    }

    public final void recordDelete(long duration) {
        this.deleteTime += duration;
        ++this.deleteCount;
    }

    /**
     * type must lie between 0 and QUERY_TYPE_COUNT - 1, or the array access throws
     * ArrayIndexOutOfBoundsException. Time and count accumulate separately so that report can send
     * the average.
     */
    public final void recordOperation(int type, long duration) {
        this.typeTimes[type] += duration;
        ++this.typeCounts[type];
    }

    public final void recordClear() {
        ++this.clearCount;
    }

    /**
     * With false it does nothing and returns false. With true it builds, commits and resets the
     * period's counters, and returns true even if an exception interrupts it. In that case the
     * counters not yet reset keep their values into the next period.
     */
    public final synchronized boolean report(boolean report) {
        if (report) {
            try {
                long[] sizeInfo = CacheUtils.getStorageSizes();
                long count = CacheUtils.getEntryCount();
                StatRecordList reporter = this.recorder;
                StatRecord event = StatRecordList.newEntry();
                event.put("F", this.loadCounts[0] + this.loadCounts[1]);
                event.put("C", this.loadCounts[3]);
                event.put("J", this.loadCounts[4]);
                event.put("I", this.loadCounts[6]);
                // The remainder of totalLoads after the named slots; for example, 10 loads with
                // slot 0 at 2, slot 1 at 1 and slot 3 at 3 gives 4.
                event.put("O", this.totalLoads - this.loadCounts[0] - this.loadCounts[1] - this.loadCounts[3] - this.loadCounts[4] - this.loadCounts[6]);
                if (this.memHitCount > 0) {
                    event.put("h3", this.memHitCount);
                }
                event.put("hc", this.hitCounts[3]);
                event.put("hj", this.hitCounts[4]);
                event.put("hi", this.hitCounts[6]);
                // Slots 0 and 1 are combined into one figure, sent only when non-zero.
                int fileHits = this.hitCounts[0] + this.hitCounts[1];
                if (fileHits > 0) {
                    event.put("hf", fileHits);
                }
                // Hits outside the named slots are sent only when positive, so a negative
                // remainder is never reported.
                int netHits = this.totalHits - this.hitCounts[3] - this.hitCounts[4] - this.hitCounts[6] - fileHits;
                if (netHits > 0) {
                    event.put("ho", netHits);
                }
                // The storage size array is read at slots 0 to 2, each sent in whole MB only when
                // positive; 3145728 bytes is sent as 3.
                if (sizeInfo[0] > 0L) {
                    event.put("T0", sizeInfo[0] / 1048576L);
                }
                if (sizeInfo[1] > 0L) {
                    event.put("T1", sizeInfo[1] / 1048576L);
                }
                if (sizeInfo[2] > 0L) {
                    event.put("T2", sizeInfo[2] / 1048576L);
                }
                event.put("CC", count);
                // Hit sizes are byte totals divided by 1024, so 5000 bytes is sent as 4.
                event.put("chs", this.hitSizes[3] / 1024L);
                event.put("jhs", this.hitSizes[4] / 1024L);
                event.put("ihs", this.hitSizes[6] / 1024L);
                if (fileHits > 0) {
                    event.put("fhs", (this.hitSizes[0] + this.hitSizes[1]) / 1024L);
                }
                // totalBytes minus the sizes of the named slots, sent only when positive.
                long otherHitSize = this.totalBytes - this.hitSizes[3] - this.hitSizes[4] - this.hitSizes[6] - this.hitSizes[0] - this.hitSizes[1];
                if (otherHitSize > 0L) {
                    event.put("ohs", otherHitSize / 1024L);
                }
                if (this.pageCount > 0) {
                    event.put("P", this.pageCount);
                    // Average page duration, for example 900 over 3 pages gives 300; pageValueSize
                    // is sent in KB alongside it.
                    event.put("pd", this.pageDuration / this.pageCount);
                    event.put("pvs", this.pageValueSize / 1024L);
                }
                // Each query type's average time is sent only for types that ran at least once in
                // the period.
                if (this.typeCounts[CacheManager.QUERY_INSERT] > 0) {
                    event.put("qit", this.typeTimes[CacheManager.QUERY_INSERT] / this.typeCounts[CacheManager.QUERY_INSERT]);
                }
                if (this.typeCounts[CacheManager.QUERY_SELECT] > 0) {
                    event.put("qst", this.typeTimes[CacheManager.QUERY_SELECT] / this.typeCounts[CacheManager.QUERY_SELECT]);
                }
                if (this.typeCounts[CacheManager.QUERY_DELETE] > 0) {
                    event.put("qdt", this.typeTimes[CacheManager.QUERY_DELETE] / this.typeCounts[CacheManager.QUERY_DELETE]);
                }
                if (this.typeCounts[CacheManager.QUERY_UPDATE] > 0) {
                    event.put("qut", this.typeTimes[CacheManager.QUERY_UPDATE] / this.typeCounts[CacheManager.QUERY_UPDATE]);
                }
                if (this.typeCounts[CacheManager.QUERY_TRANSACTION] > 0) {
                    event.put("qtrt", this.typeTimes[CacheManager.QUERY_TRANSACTION] / this.typeCounts[CacheManager.QUERY_TRANSACTION]);
                }
                if (this.clearCount > 0) {
                    event.put("clt", this.clearTime / this.clearCount);
                }
                if (this.nlCount > 0) {
                    event.put("nlc", this.nlCount);
                    event.put("nlt", this.nlTime / this.nlCount);
                }
                event.put("cc", this.cacheCounts[0]);
                event.put("cj", this.cacheCounts[2]);
                event.put("ci", this.cacheCounts[3]);
                event.put("cf", this.cacheCounts[1]);
                if (this.cacheCounts[4] > 0) {
                    event.put("co", this.cacheCounts[4]);
                }
                event.put("ccs", this.cacheSizes[0] / 1024L);
                event.put("cjs", this.cacheSizes[2] / 1024L);
                event.put("cis", this.cacheSizes[3] / 1024L);
                event.put("cfs", this.cacheSizes[1] / 1024L);
                if (this.cacheSizes[4] > 0L) {
                    event.put("cos", this.cacheSizes[4] / 1024L);
                }
                if (this.fileHitCount > 0) {
                    event.put("fh", this.fileHitCount);
                }
                if (this.trimCount > 0) {
                    event.put("tc", this.trimCount);
                }
                if (this.trimSize > 0L) {
                    event.put("ts", this.trimSize / 1024L);
                }
                event.put("nc", this.networkCount);
                event.put("rs", this.readSize / 1024L);
                if (this.fileNotExistCount > 0) {
                    event.put("fne", this.fileNotExistCount);
                }
                if (this.transferTimes > 0) {
                    event.put("tt", this.transferTimes);
                }
                if (this.maxTransferTime > 0L) {
                    event.put("mtt", this.maxTransferTime);
                }
                if (this.cacheCreateTime > 0L) {
                    event.put("cct", this.cacheCreateTime);
                }

                // memoryHits is sent even when zero, while memoryCount gates both mtc and the
                // memoryCostTime average.
                event.put("mhit", this.memoryHits);
                if (this.memoryCount > 0) {
                    event.put("mtc", this.memoryCount);
                }

                if (this.updateCount > 0L) {
                    event.put("umt", this.updateTime / this.updateCount);
                }

                if (this.memoryCount > 0) {
                    event.put("mctt", this.memoryCostTime / this.memoryCount);
                }

                if (this.deleteCount > 0) {
                    event.put("delt", this.deleteTime / this.deleteCount);
                }

                if (this.diskWriteCount > 0) {
                    event.put("dcwr", this.diskWriteCount);
                }

                if (this.diskFlushTime > 0L) {
                    event.put("dft", this.diskFlushTime);
                }

                event.put("add", this.addCount);
                if (this.hit0To3Count > 0) {
                    event.put("hit0to3", this.hit0To3Count);
                }
                if (this.hit3To7Count > 0) {
                    event.put("hit3to7", this.hit3To7Count);
                }
                if (this.hit7To8Count > 0) {
                    event.put("hit7to8", this.hit7To8Count);
                }
                if (this.hit8To10Count > 0) {
                    event.put("hit8to10", this.hit8To10Count);
                }
                if (this.hit10To12Count > 0) {
                    event.put("hit10to12", this.hit10To12Count);
                }
                if (this.hit12To15Count > 0) {
                    event.put("hit12to15", this.hit12To15Count);
                }
                // memHitTime is cleared as soon as it is sent, before the general reset below.
                if (this.memHitTime > 0L) {
                    event.put("ihmt", this.memHitTime);
                    this.memHitTime = 0L;
                }
                if (this.unusedMemCount > 0) {
                    event.put("unm", this.unusedMemCount);
                }
                if (this.notCachedHitCount > 0) {
                    event.put("nch", this.notCachedHitCount);
                }
                if (this.createFailCount > 0L) {
                    event.put("ccf", this.createFailTime / this.createFailCount);
                }
                if (this.bufferFails > 0) {
                    event.put("bf", this.bufferFails);
                }
                if (this.prefetchRequests > 0) {
                    event.put("prqst", this.prefetchRequests);
                }
                if (this.prefetchHits > 0) {
                    event.put("phit", this.prefetchHits);
                }
                // The record is added and committed before any counter is cleared, so a failure
                // while building it leaves the period's data in place.
                this.recorder.add(event);
                if (report) {
                    this.recorder.commit();
                }

                // Every counter and array slot goes back to zero, including all 17 per-kind slots
                // and the query and cache-size arrays.
                this.totalLoads = 0;

                int sizes;
                for(sizes = 0; sizes <= 16; ++sizes) {
                    this.loadCounts[sizes] = 0;
                    this.hitCounts[sizes] = 0;
                    this.hitSizes[sizes] = 0L;
                }

                this.clearCount = 0;
                this.totalHits = 0;
                this.pageCount = 0;
                this.totalBytes = 0L;
                this.memHitCount = 0;

                for(sizes = 0; sizes < this.typeCounts.length; ++sizes) {
                    this.typeCounts[sizes] = 0;
                    this.typeTimes[sizes] = 0L;
                }

                this.pageDuration = 0L;
                this.clearTime = 0L;
                this.nlCount = 0;
                this.nlTime = 0L;
                this.trimCount = 0;
                this.trimSize = 0L;
                this.transferTimes = 0;
                this.cacheCreateTime = 0L;
                this.maxTransferTime = 0L;
                this.pageValueSize = 0L;
                this.fileNotExistCount = 0;
                this.readSize = 0L;
                this.networkCount = 0;
                this.fileHitCount = 0;
                this.memoryHits = 0;
                this.memoryCount = 0;
                this.updateTime = 0L;
                this.updateCount = 0L;
                this.addCount = 0;
                this.memoryCostTime = 0L;
                this.deleteTime = 0L;
                this.deleteCount = 0;
                this.diskWriteCount = 0;
                this.diskFlushTime = 0L;
                this.hit0To3Count = 0;
                this.hit3To7Count = 0;
                this.hit7To8Count = 0;
                this.hit8To10Count = 0;
                this.hit10To12Count = 0;
                this.hit12To15Count = 0;
                this.memHitTime = 0L;
                this.notCachedHitCount = 0;
                this.unusedMemCount = 0;
                this.createFailTime = 0L;
                this.createFailCount = 0L;
                this.bufferFails = 0;
                this.prefetchRequests = 0;
                this.prefetchHits = 0;

                for(sizes = 0; sizes < this.cacheSizes.length; ++sizes) {
                    this.cacheSizes[sizes] = 0L;
                    this.cacheCounts[sizes] = 0;
                }
            } catch (Exception ignored) {
                return true;
            }

            return true;
        } else {
            return false;
        }
    }
}
