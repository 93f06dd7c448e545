package com.MelvaLor.metadata;

/**
 * Contract for types that expose a title and a summary.
 */
public interface Described {
    public String getTitle();

    public String getSummary();
}
