package com.MelvaLor.business.stat.collect.record;

import com.MelvaLor.business.stat.StatManager;
import com.MelvaLor.business.stat.collect.StatCategory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One stat entry: named fields in insertion order. put replaces a field; accumulate adds a number
 * to it or appends text to it. A record built with a category and a name reports itself (send,
 * flush) and starts empty again; a record from StatRecordList.newRecord() is added to the
 * list instead.
 */
public class StatRecord {
    private final StatCategory category;
    private final String name;
    final LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();

    public StatRecord() {
        this(null, null);
    }

    public StatRecord(StatCategory category, String name) {
        this.category = category;
        this.name = name;
    }

    public final synchronized void put(String key, String value) {
        this.fields.put(key, value == null ? "" : value);
    }

    public final void put(String key, long value) {
        put(key, Long.toString(value));
    }

    public final void put(String key, double value) {
        put(key, Double.toString(value));
    }

    /** Adds value to the number held under key (a missing or non-numeric value counts as 0). */
    public final synchronized void accumulate(String key, long value) {
        this.fields.put(key, Long.toString(parseLong(this.fields.get(key)) + value));
    }

    /** Appends value to the text held under key. */
    public final synchronized void accumulate(String key, String value) {
        String old = this.fields.get(key);
        this.fields.put(key, old == null ? value : old + value);
    }

    public final synchronized boolean isEmpty() {
        return this.fields.isEmpty();
    }

    /** Reports the fields to StatManager and clears them. Nothing is sent while empty. */
    public final synchronized void send() {
        if (this.fields.isEmpty()) {
            return;
        }
        StatManager.getInstance().submit(this.category, this.name, format(this.fields));
        this.fields.clear();
    }

    public final void flush() {
        send();
    }

    /** "k1=v1`k2=v2" */
    static String format(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (sb.length() > 0) {
                sb.append('`');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    static long parseLong(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
