package com.MelvaLor.metadata;

/**
 * Contract for types that expose a name through getName.
 */
public interface NamedItem {
    public String getName();
}
