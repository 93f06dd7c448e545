/*
 * Keeps counters and text values in one Bundle, keyed by the decimal string of an integer id.
 */
package com.ucweb.tv.mediaplayer;

import android.os.Bundle;

/**
 * 播放统计的信息收集器
 */
public final class StatsCollector {
    
    private Bundle counts = null;
    
    public StatsCollector() {
        this.counts = new Bundle();
    }
    
    /**
     * 给某个统计项+1
     */
    public final void increment(Integer countKeyId) {
        final String countKey = countKeyId.toString();
        // A missing key starts at 0, so two calls with id 5 leave "5" mapped to 2.
        int countNumber = this.counts.getInt(countKey, 0);
        ++countNumber;
        this.counts.putInt(countKey, countNumber);
    }
    
    /**
     * 给某个统计字符信息项储存相关信息
     */
    public final void putString(Integer countKeyId, String value) {
        final String countKey = countKeyId.toString();
        this.counts.putString(countKey, value);
    }
    
    public final Bundle getBundle() {
        // The live Bundle is returned, so later updates show up in it.
        return this.counts;
    }
}
