package com.MelvaLor.metadata;

/**
 * Contract for types that report a count through getCount.
 */
public interface Countable {
    public int getCount();
}
