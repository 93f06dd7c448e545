package com.MelvaLor.business.stat.collect.record;

import com.MelvaLor.business.stat.StatManager;
import com.MelvaLor.business.stat.collect.StatCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A named list of stat records waiting to be reported. When key fields are given, a record whose
 * key fields equal those of a waiting record is merged into it: numeric fields are summed and
 * other fields appended, so "c" counts the repeats. flush reports every waiting
 * record to StatManager and empties the list.
 */
public class StatRecordList {
    private final StatCategory category;
    private final String name;
    private final String[] keyFields;
    private final List<StatRecord> records = new ArrayList<StatRecord>();

    public StatRecordList(StatCategory category, String name, String... keyFields) {
        this.category = category;
        this.name = name;
        this.keyFields = keyFields;
    }

    public static StatRecord newRecord() {
        return new StatRecord();
    }

    public static StatRecord newEntry() {
        return newRecord();
    }

    public final synchronized void add(StatRecord record) {
        if (record == null || record.isEmpty()) {
            return;
        }
        StatRecord same = findSame(record);
        if (same == null) {
            StatRecord copy = new StatRecord();
            copy.fields.putAll(record.fields);
            this.records.add(copy);
            return;
        }
        for (Map.Entry<String, String> e : record.fields.entrySet()) {
            if (isKey(e.getKey())) {
                continue;
            }
            String old = same.fields.get(e.getKey());
            if (old != null && isNumber(old) && isNumber(e.getValue())) {
                same.accumulate(e.getKey(), Long.parseLong(e.getValue()));
            } else {
                same.accumulate(e.getKey(), e.getValue());
            }
        }
    }

    public final synchronized int size() {
        return this.records.size();
    }

    public final synchronized void flush() {
        for (StatRecord record : this.records) {
            StatManager.getInstance().submit(this.category, this.name, StatRecord.format(record.fields));
        }
        this.records.clear();
    }

    private StatRecord findSame(StatRecord record) {
        if (this.keyFields == null || this.keyFields.length == 0) {
            return null;
        }
        for (StatRecord waiting : this.records) {
            boolean same = true;
            for (String key : this.keyFields) {
                String a = waiting.fields.get(key);
                String b = record.fields.get(key);
                if (a == null ? b != null : !a.equals(b)) {
                    same = false;
                    break;
                }
            }
            if (same) {
                return waiting;
            }
        }
        return null;
    }

    private boolean isKey(String field) {
        for (String key : this.keyFields) {
            if (key.equals(field)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isNumber(String value) {
        if (value == null || value.length() == 0 || value.length() > 18) {
            return false;
        }
        for (int i = value.charAt(0) == '-' && value.length() > 1 ? 1 : 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
