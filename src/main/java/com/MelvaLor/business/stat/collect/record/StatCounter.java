package com.MelvaLor.business.stat.collect.record;

import com.MelvaLor.business.stat.StatManager;
import com.MelvaLor.business.stat.collect.StatCategory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sums per key until flush (or commit). A counter built without a name adds its sums to
 * StatManager's global counters; a named one reports them as one record of that name.
 */
public class StatCounter {
    private final StatCategory category;
    private final String name;
    private final LinkedHashMap<String, Double> sums = new LinkedHashMap<String, Double>();

    public StatCounter() {
        this(null, null);
    }

    public StatCounter(StatCategory category, String name) {
        this.category = category;
        this.name = name;
    }

    public final synchronized void add(String key, long value) {
        record(key, value);
    }

    public final void increment(String key) {
        add(key, 1L);
    }

    public final synchronized void record(String key, double value) {
        Double old = this.sums.get(key);
        this.sums.put(key, old == null ? value : old + value);
    }

    public final synchronized void flush() {
        if (this.sums.isEmpty()) {
            return;
        }
        StatManager manager = StatManager.getInstance();
        if (this.name == null) {
            for (Map.Entry<String, Double> e : this.sums.entrySet()) {
                manager.addStat(e.getKey(), Math.round(e.getValue()));
            }
        } else {
            StatRecord record = new StatRecord();
            for (Map.Entry<String, Double> e : this.sums.entrySet()) {
                double v = e.getValue();
                if (v == Math.rint(v)) {
                    record.put(e.getKey(), (long) v);
                } else {
                    record.put(e.getKey(), v);
                }
            }
            manager.submit(this.category, this.name, StatRecord.format(record.fields));
        }
        this.sums.clear();
    }

    public final void commit() {
        flush();
    }
}
