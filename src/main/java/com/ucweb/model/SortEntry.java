/*
 * Pairs a sort key with its value so TopNSorter can sort values by key.
 */
package com.ucweb.model;

public final class SortEntry<V> {
    public Comparable key;
    public V value;

    public SortEntry(Comparable key, V value) {
        this.key = key;
        this.value = value;
    }
}
